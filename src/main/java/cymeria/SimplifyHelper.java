package cymeria;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Deduplicates literal lists by rendering, keeping the first of each.
 */
class SimplifyHelper {
    /**
     * Removes duplicate literals from the premise and/or conclusion.
     * @return a simplified list of premise or conclusion
     */
    public static List<Literal> simplify(List<Literal> literals) {
        // A fresh name map, so duplicates are judged within this list only.
        Map<Variable,String> usedVars = new HashMap<>();
        return SimplifyHelper.simplify(literals, usedVars);
    }

    /**
     * Removes duplicate literals from the premise and/or conclusion.
     * @return a simplified list of premise or conclusion
     */
    public static List<Literal> simplify(List<Literal> literals, Map<Variable,String> usedVars) {
        List<Literal> result = new LinkedList<>();
        Set<String> litStrSet = new HashSet<>();
        for (Iterator<Literal> i = literals.iterator(); i.hasNext(); ) {
            Literal lit = i.next();
            // p(a, b), p(a, b) collapse to one. p(a, b), p(c, d) render as p(x1, x2) and p(x3,
            // x4), so both stay.
            if (litStrSet.add(lit.toString(usedVars))) {
                result.add(lit);
            }
        }
        return result;
    }
}
