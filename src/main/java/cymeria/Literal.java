package cymeria;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Literal {
    private boolean negated;
    private String predicateName;
    private List<Variable> variables;

    /**
     * Creates a relAtom from a list of variables.
     * @param negated
     * @param predicateName
     * @param variables
     */
    public Literal(boolean negated, String predicateName, List<Variable> variables) {
        this.negated = negated;
        this.predicateName = predicateName;
        this.variables = variables;
    }

    public boolean isNegated() {
        return negated;
    }

    /**
     * Returns a predicate name.
     * @return the name of a predicate
     */
    public String getPredicateName() {
        return predicateName;
    }

    /**
     * Returns a list of variables for atom.
     * @return list of variables
     */
    public List<Variable> getVariables() {
        return variables;
    }

    /**
     * Unfolds source-to-target view into formed literals.
     * @param uv union view predicate corresponding to literal
     * @return alternative list of literals
     */
    public List<List<Literal>> unfold(UnionView uv)
    {
        // Each definition gives one alternative. Example: V(a, b) with definition V(u, v) :- R(u,
        // w), S(w, v) yields [R(a, f), S(f, b)], where f is a new Variable.
        Literal unfolded;
        List<Literal> alternative;
        List<List<Literal>> alternatives = new LinkedList<>();
        for(Iterator<ViewDefinition> i1 = uv.getDefinitions().iterator(); i1.hasNext();)
        {
            ViewDefinition v = i1.next();
            alternative = new LinkedList<>();
            // 1. Make substitution dictionary for the new variables in body
            HashMap<Variable,Variable> oldToNewDict = new HashMap<>();
            // Head variables map to this literal's variables by position. The literal must have at
            // least as many variables as the head, or next() throws.
            Iterator<Variable> iter = this.variables.iterator();
            for(Iterator<Variable> i2 = v.getHead().getVariables().iterator(); i2.hasNext();)
            {
                Variable litVar = iter.next();
                Variable viewVar = i2.next();
                oldToNewDict.put(viewVar,litVar);
            }
            // 2. Unfold the body of the definition
            for(Iterator<Literal> i2 = v.getBody().iterator(); i2.hasNext();)
            {
                Literal lit = i2.next();
                LinkedList<Variable> newVars = new LinkedList<>();
                for(Iterator<Variable> i3 = lit.getVariables().iterator(); i3.hasNext();)
                {
                    Variable var = i3.next();
                    if(oldToNewDict.containsKey(var)) {
                        newVars.add( oldToNewDict.get(var) );
                    } else {
                        // A body-only variable gets one fresh variable per definition, reused at
                        // its later occurrences so joins inside the body survive.
                        Variable freshVar = new Variable();
                        oldToNewDict.put( var,freshVar );
                        newVars.add(freshVar);
                    }
                }
                unfolded = new Literal(lit.isNegated(), lit.getPredicateName(), newVars);
                alternative.add(unfolded);
            }
            alternatives.add(alternative);
        }
        return alternatives;
    }

    /**
     * Unseen variables are named x1, x2, ... in order of first sight and recorded in usedVars, so
     * calls sharing the map agree. Example: p(a, b, a) on an empty map gives "p(x1, x2, x1)", or
     * "not(p(x1, x2, x1))" when negated.
     */
    public String toString(Map<Variable,String> usedVars) {
        StringBuilder literalStr = new StringBuilder();
        String varName;
        literalStr.append(predicateName);
        literalStr.append("(");
        int i = 0;
        for (Variable var: variables) {
            if (usedVars.containsKey(var)) {
                literalStr.append(usedVars.get(var));
            } else {
                varName = "x" + (usedVars.size()+1);
                literalStr.append(varName);
                usedVars.put(var, varName);
            }
            if (i < variables.size()-1) {
                literalStr.append(", ");
            }
            i++;
        }
        literalStr.append(")");
        if (this.negated) {
            return "not(" + literalStr.toString() + ")";
        } else {
            return literalStr.toString();
        }
    }

    /**
     * Checks if this atom has form   x=y
     * @return true if the atom is a VariableEquality atom
     */
    public boolean isVariableEquality()
    {
        // Always false for a plain literal. Only an overriding subclass can report an equality.
        return false;
    }
}
