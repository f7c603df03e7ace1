/*
 * Writes dependency literals straight to a PrintWriter on one line, in the same text form that the
 * pretty printer builds as boxes. Subclasses fill relations, reset numFreshXmlVar and pass a fresh
 * usedVars map for each dependency, then call writeLiteralList for premises and conclusions. Each
 * literal goes through writeLiteral to the equality or relational writer, and writeVariable names
 * variables from the shared map and counter.
 */
package lorreno;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymeria.Literal;
import cymeria.Variable;
import cymeria.VariableEquality;
import cymeria.app.HashPredicateLexer;
import cymeria.app.HashPredicateParser;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public abstract class MappingWriter {
    
    /**
     * When true, predicate and attribute names are lowercased.
     */
    protected boolean dbms = false;
    /**
     * Predicate name to attribute names in argument order; it is not set here, so a subclass must
     * assign it before any relational literal is written.
     */
    protected Map<String, List<String>> relations;
    /**
     * Counter for fresh names such as $x2; callers reset it for each dependency.
     */
    protected int numFreshXmlVar;


    /**
     * The first literal is written without a leading comma; every later one writes its own
     * separator first.
     */
    protected void writeLiteralList(List<Literal> literals, PrintWriter writer, Map<Variable, String> usedVars) throws RecognitionException {
        int i = 0;
        for (Literal lit : literals) {
            writeLiteral(lit, writer, usedVars, i == 0);
            i++;
        }
    }
    
    protected void writeLiteral(Literal lit, PrintWriter writer, Map<Variable, String> usedVars, boolean isFirst) throws RecognitionException {
        if (lit.isVariableEquality()) {
            writeVariableEquality((VariableEquality) lit, writer, usedVars, isFirst);
        } else {
            writeRelationalLiteral(lit, writer, usedVars, isFirst);
        }
    }

    /**
     * Writes for example "$x1 == $x2", preceded by ", " unless it is first.
     */
    protected void writeVariableEquality(VariableEquality eq, PrintWriter writer, Map<Variable, String> usedVars, boolean isFirst) {
        if (!isFirst) {
            writer.print(", ");
        }
        writeVariable(eq.getLeft(), writer, usedVars);
        writer.print(" == ");
        writeVariable(eq.getRight(), writer, usedVars);
    }
    
    /**
     * Writes the literal in place: plain literals as "R(attr: $x1, ...)", negated ones as "and not
     * exists(...)" joined by a space, isNull and isNotNull tests in braces without labels, and "#"
     * predicates as the text returned by the hash predicate parser.
     */
    protected void writeRelationalLiteral(Literal lit, PrintWriter writer, Map<Variable, String> usedVars, boolean isFirst) throws RecognitionException {
        if (lit.getPredicateName().startsWith("#")) {
            // hash predicate
            ANTLRStringStream stringStream = new ANTLRStringStream(lit.getPredicateName());
            HashPredicateLexer hashpredLexer = new HashPredicateLexer(stringStream);
            CommonTokenStream tokens = new CommonTokenStream(hashpredLexer);
            HashPredicateParser hashpredParser = new HashPredicateParser(tokens);
            // The parser works on a copy of usedVars. The names it adds are copied back with its
            // returned counter, so later literals see them.
            HashMap<Variable, String> hashUsedVars = new HashMap<Variable, String>(usedVars);
            HashPredicateParser.hashPred_return hp_ret = hashpredParser.hashPred(lit.getVariables().iterator(),
                    hashUsedVars, toHashMapWithArrayListValues(relations), dbms, numFreshXmlVar);
            usedVars.putAll(hashUsedVars);
            numFreshXmlVar = hp_ret.newNumFreshVar;
            // A hash literal the parser marks as isNotExists is joined with a space, like a
            // negated plain literal.
            if (!isFirst) {
                if (hp_ret.isNotExists) {
                    writer.print(" ");
                } else {
                    writer.print(", ");
                }
            }
            writer.print(hp_ret.str);
        } else {
            boolean notexists = false;
            boolean isnull = false;
            if (lit.isNegated()) {
                // negated literal, make it a 'and not exists(...)'
                notexists = true;
                if (!isFirst) {
                    writer.print(" ");
                }
                writer.print("and not exists(");
            } else if (lit.getPredicateName().equals("isNull") || lit.getPredicateName().equals("isNotNull")) {
                // null test literal, wrap it in braces
                if (!isFirst) {
                    writer.print(", ");
                }
                writer.print("{");
                isnull = true;
            } else {
                // normal literal, separate complete list with commas
                if (!isFirst) {
                    writer.print(", ");
                }
            }
            if (dbms) {
                writer.print(lit.getPredicateName().toLowerCase() + "(");
            } else {
                writer.print(lit.getPredicateName() + "(");
            }

            // attrs stays null for null tests; otherwise the i-th argument is labelled with the
            // i-th attribute name of the predicate.
            List<String> attrs = null;
            if (!isnull) {
                attrs = relations.get(lit.getPredicateName());
            }
            int i = 0;
            int arity = lit.getVariables().size();
            for (Variable var : lit.getVariables()) {
                if (!isnull) {
                    String attr = attrs.get(i);
                    if (dbms) {
                        attr = attr.toLowerCase();
                    }
                    writer.print(attr + ": ");
                }
                writeVariable(var, writer, usedVars);
                if (i < arity - 1) {
                    writer.print(", ");
                }
                i++;
            }

            // After the argument list, a null test closes its brace and a negation closes the
            // parenthesis of "not exists(".
            writer.print(")");
            if (isnull) {
                writer.print("}");
            } else if (notexists) {
                writer.print(")");
            }
        }
    }
    
    /**
     * A known variable prints its stored name; a new one takes "$x" plus the counter, which is
     * then advanced, so within one dependency each variable keeps a single name.
     */
    protected void writeVariable(Variable var, PrintWriter writer, Map<Variable, String> usedVars) {
        String varName;
        if (usedVars.containsKey(var)) {
            // variable has been used before
            varName = usedVars.get(var);
        } else {
            // variable has not been used yet
            varName = "$x" + numFreshXmlVar;
            numFreshXmlVar++;
            usedVars.put(var, varName);
        }
        writer.print(varName);
    }

    /**
     * Copies relations into a HashMap of ArrayLists, the concrete types the hash predicate
     * parser's parameter uses, copying each list as well.
     */
    protected static HashMap<String, ArrayList<String>> toHashMapWithArrayListValues(Map<String, List<String>> relations) {
        HashMap<String, ArrayList<String>> result = new HashMap<String, ArrayList<String>>(relations.size());
        for (Map.Entry<String, List<String>> entry : relations.entrySet()) {
            result.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        return result;
    }

}
