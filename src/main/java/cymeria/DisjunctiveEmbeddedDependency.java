package cymeria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A premise implies a disjunction of alternatives, each a conjunction of literals. An empty
 * conclusion list means the premise must not hold.
 */
public class DisjunctiveEmbeddedDependency implements Dependency {
    private List<Literal> premise;
    private List<List<Literal>> conclusion;

    /**
     * Creates a new disjunctive embedded dependency.
     * @param premise
     * @param conclusion
     */
    public DisjunctiveEmbeddedDependency(List<Literal> premise, List<List<Literal>> conclusion) {
        this.premise = premise;
        // Only the outer conclusion list is copied. The premise list and each alternative are
        // shared with the caller.
        this.conclusion = new ArrayList<>(conclusion);
    }

    /**
     * Returns a list of literals for premise.
     * @return list of literals
     */
    public List<Literal> getPremise() {
        return premise;
    }

    /**
     * Returns a list of literals for list of conclusion.
     * @return list of lists of literals
     */
    public List<List<Literal>> getConclusion() {
        return conclusion;
    }

    /**
     * Checks if the conclusion has form   (x=y | false)
     * @return true if the depedency is an equality-generating dependency
     */
    public boolean isEGD()
    {
        List<Literal> alternative;
        boolean result = false;
        for(Iterator<List<Literal>> i1 = this.conclusion.iterator(); i1.hasNext(); )
        {
            alternative = i1.next();
            for(Iterator<Literal> i2 = alternative.iterator(); i2.hasNext(); )
            {
                Literal lit = i2.next();
                if(!lit.isVariableEquality()) return false;
                else result = true;
            }
        }
        // True only when at least one literal exists and every one is a variable equality. An
        // empty conclusion gives false.
        return result;
    }

    /**
     * Checks if the conclusion has literals and none of them is a variable equality
     * @return true if it is a relational tuple generating dependency
     */
    public boolean isTGD()
    {
        List<Literal> alternative;
        boolean result = false;
        for(Iterator<List<Literal>> i1 = this.conclusion.iterator(); i1.hasNext(); )
        {
            alternative = i1.next();
            for(Iterator<Literal> i2 = alternative.iterator(); i2.hasNext(); )
            {
                Literal lit = i2.next();
                if(lit.isVariableEquality()) return false;
                else result = true;
            }
        }
        // True only when at least one literal exists and none is a variable equality. An empty
        // conclusion makes both this and isEGD false.
        return result;
    }

    @Override
    public List<Literal> getLiterals() {
        List<Literal> result = new LinkedList<>();
        // Premise first, then each alternative in order. The grouping into alternatives is lost.
        result.addAll(this.premise);
        for (List<Literal> alt: this.conclusion) {
            result.addAll(alt);
        }
        return result;
    }

    @Override
    public String toString() {
        // Names are shared across the premise and all alternatives, e.g. "p(x1) -> q(x1, x2) |
        // r(x1)". An empty conclusion leaves nothing after the arrow.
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
        int j = 0;
        for (List<Literal> alt : conclusion) {
            i = 0;
            for (Literal lit: alt) {
                conclusionStr.append(lit.toString(usedVars));
                if (i < alt.size()-1) {
                    conclusionStr.append(", ");
                }
                i++;
            }
            if (j < conclusion.size()-1) {
                conclusionStr.append(" | ");
            }
            j++;
        }
        return premiseStr.toString() + " -> " + conclusionStr.toString();
    }

    /**
     * Removes duplicate literals from the premise and conclusion and returns a new DisjunctiveEmbeddedDependency.
     * @return a simplified DED
     */
    public DisjunctiveEmbeddedDependency simplify() {
        // One name map covers the premise and all alternatives, so alternatives render comparably.
        // Of alternatives with identical renderings only the first is kept.
        Map<Variable,String> usedVars = new HashMap<>();
        List<Literal> newPremise = SimplifyHelper.simplify(this.premise, usedVars);
        List<List<Literal>> newConclusion = new LinkedList<>();
        Set<String> altStrSet = new HashSet<>();
        for (List<Literal> alt : this.conclusion) {
            List<Literal> newAlt = SimplifyHelper.simplify(alt, usedVars);
            if (altStrSet.add(ToStringHelper.literalListToString(newAlt, usedVars))) {
                newConclusion.add(newAlt);
            }
        }
        return new DisjunctiveEmbeddedDependency(newPremise, newConclusion);
    }
}
