/*
 * Turns a list of literals into one string by joining each literal's text with no separator. The
 * two-argument form takes a shared variable-name map, so names stay consistent across several
 * calls.
 */
package cymeria;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ToStringHelper {
    public static String literalListToString(List<Literal> literals)
    {
        Map<Variable,String> usedVars = new HashMap<>();
        return ToStringHelper.literalListToString(literals, usedVars);
    }

    public static String literalListToString(List<Literal> literals, Map<Variable,String> usedVars)
    {
        StringBuilder sb = new StringBuilder();
        for (Iterator<Literal> i = literals.iterator(); i.hasNext(); ) {
            Literal lit = i.next();
            sb.append(lit.toString(usedVars));
        }
        return sb.toString();
    }
}
