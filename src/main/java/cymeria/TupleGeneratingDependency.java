/*
 * Holds a tuple-generating dependency as a premise conjunction and a conclusion conjunction. Both
 * are stored as the lists passed in and returned without copying. toString prints both sides with
 * a single variable-name map, and getLiterals joins both sides into one new list.
 */
package cymeria;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TupleGeneratingDependency implements Dependency {
    private List<Literal> premise;
    private List<Literal> conclusion;

    /**
     * Creates a new tuple generating dependency.
     * @param premise
     * @param conclusion
     */
    public TupleGeneratingDependency(List<Literal> premise, List<Literal> conclusion) {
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
     * Returns a list of literals for conclusion.
     * @return list of literals
     */
    public List<Literal> getConclusion() {
        return conclusion;
    }

    @Override
    public String toString() {
        // One map for both sides gives a shared variable the same name on each side; for example,
        // P(a,b) -> Q(b,c) prints as P(x1, x2) -> Q(x2, x3).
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
        StringBuilder conclusionStr = new StringBuilder();
        i = 0;
        for (Literal lit: conclusion) {
            conclusionStr.append(lit.toString(usedVars));
            if (i < conclusion.size()-1) {
                conclusionStr.append(", ");
            }
            i++;
        }
        return premiseStr.toString() + " -> " + conclusionStr.toString();
    }

    @Override
    public List<Literal> getLiterals() {
        // A new list is built on every call, with the premise literals placed before the
        // conclusion literals.
        List<Literal> result = new LinkedList<>();
        result.addAll(this.premise);
        result.addAll(this.conclusion);
        return result;
    }
}
