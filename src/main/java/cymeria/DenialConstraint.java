package cymeria;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A conjunction of literals that must never hold. It prints as the premise followed by "-> false".
 */
public class DenialConstraint {
    private List<Literal> premise;

    /**
     * Creates a new denial constraint.
     * @param premise
     */
    public DenialConstraint(List<Literal> premise) {
        this.premise = premise;
    }

    /**
     * Returns a list of literals for premise.
     * @return list of literals
     */
    public List<Literal> getPremise() {
        return premise;
    }

    @Override
    public String toString() {
        // One name map serves the whole premise, so a variable shared by two literals prints with
        // the same name, e.g. "p(x1, x2), q(x2) -> false".
        Map<Variable,String> usedVars = new HashMap<>();
        StringBuilder premiseStr = new StringBuilder();
        int i = 0;
        for (Literal lit : premise) {
            premiseStr.append(lit.toString(usedVars));
            if (i < premise.size()-1) {
                premiseStr.append(", ");
            }
            i++;
        }
        return premiseStr.toString() + " -> false";
    }

    /**
     * Removes duplicate literals from the premise and returns a new DenialConstraint.
     * @return
     */
    public DenialConstraint simplify() {
        // Literals are compared by their rendering with one shared name map, so only literals over
        // the same variables in the same places count as duplicates. The first is kept.
        List<Literal> newPremise = SimplifyHelper.simplify(this.premise);
        return new DenialConstraint(newPremise);
    }
}
