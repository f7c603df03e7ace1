package cymeria;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A premise implies one variable equality. The conclusion is stored in literal lists, so
 * VariableEquality is a Literal.
 */
public class EqualityGeneratingDependency implements Dependency {
    private List<Literal> premise;
    private VariableEquality conclusion;

    /**
     * Creates a new equality-generating dependency.
     * @param premise A conjunctive query of source-to-target view or equality predicates
     * @param conclusion
     */
    public EqualityGeneratingDependency(List<Literal> premise, VariableEquality conclusion) {
        this.premise = premise;
        this.conclusion = conclusion;
    }

    /**
     * Returns a list of literals for premise.
     * @return list of literals
     */
    public List<Literal> getPremise() {
        return premise;
    }

    /**
     * Returns an equality of variables.
     * @return an equality
     */
    public VariableEquality getConclusion() {
        return conclusion;
    }

    @Override
    public String toString() {
        // The conclusion is rendered with the premise's name map, so its variables print with the
        // same names.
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
        return premiseStr.toString() + " -> " + conclusion.toString(usedVars);
    }

    @Override
    public List<Literal> getLiterals() {
        List<Literal> result = new LinkedList<>();
        // Premise literals first, then the equality as the last element.
        result.addAll(premise);
        result.add(conclusion);
        return result;
    }
}
