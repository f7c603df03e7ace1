/*
 * Lays out mapping dependencies as text that wraps near a 100-column limit. writeTgd,
 * writeViewDef, writeDed and writeDenial each turn one dependency into a list of string boxes (one
 * per literal, plus separators and punctuation) through writeLiteralList, writeLiteral and
 * writeVariable. They then feed the boxes to print, which decides for each box whether to stay on
 * the current line or start an indented continuation line. Variable naming is shared state: a map
 * from variables to names plus the counter numFreshXmlVar, both reset at the start of every
 * dependency so names restart at $x1 each time.
 */
package lorreno;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cymeria.DenialConstraint;
import cymeria.DisjunctiveEmbeddedDependency;
import cymeria.Literal;
import cymeria.TupleGeneratingDependency;
import cymeria.Variable;
import cymeria.VariableEquality;
import cymeria.ViewDefinition;
import cymeria.app.HashPredicateLexer;
import cymeria.app.HashPredicateParser;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class MappingPrettyPrinter {

    /**
     * Column at which continuation lines start, before the per-level indent is added.
     */
    private int basecolumn;
    /**
     * Column the first line of each dependency is taken to start at; currentColumn returns to it
     * after every println.
     */
    private int basecolumnFirstline;
    /**
     * Number of wraps since the last println; each wrap adds one level, so a long dependency steps
     * further right with every continuation line.
     */
    private int indentLevel = 0;
    private int indentLength;
    private int currentColumn;
    /**
     * Soft limit: a box may end past it when most of the box still fits, see print.
     */
    private int maxColumn = 100;
    private PrintWriter writer;
    /**
     * When true, predicate and attribute names are lowercased in the output.
     */
    protected boolean dbms = false;
    /**
     * Maps each predicate name to its attribute names in argument order; the i-th argument of a
     * literal is labelled with the i-th name.
     */
    protected Map<String, List<String>> relations;
    /**
     * Next number used to build a fresh variable name such as $x3.
     */
    protected int numFreshXmlVar;

    /**
     * If both base columns are equal, continuation lines are pushed one indent further so they
     * stand apart from the first line; with (0, 0, 4) basecolumn becomes 4, so the first wrap
     * starts at column 8 and the second at 12.
     */
    public MappingPrettyPrinter(int basecolumn, int basecolumnFirstline, int indentLength, PrintWriter writer,
            Map<String, List<String>> relations) {
        super();
        this.basecolumn = basecolumn;
        this.basecolumnFirstline = basecolumnFirstline;
        this.indentLength = indentLength;
        this.writer = writer;
        this.relations = relations;
        this.currentColumn = this.basecolumnFirstline;
        if (this.basecolumn == this.basecolumnFirstline) {
            this.basecolumn += this.indentLength;
        }
    }

    /**
     * Places one box. Boxes of a single visible character such as ".", "]" or "[" never wrap;
     * other boxes stay on the line when they fit, or when the part that fits is at least as long
     * as the part that overflows.
     */
    public void print(String box) {
        final int boxlen = box.length();
        // print closing brackets and punctuation in the current line
        if (box.trim().length() == 1) {
            printInCurrent(box,boxlen);
            return;
        }
                
        // print in the current line anyway
        if (currentColumn + boxlen <= maxColumn) {
            printInCurrent(box,boxlen);
            return;
        }
        int remainingFreeCharsCurrent = maxColumn - currentColumn;
        int remainingFreeCharsNew = currentColumn + boxlen - maxColumn;
        
        // print in the current line
        if (remainingFreeCharsCurrent >= remainingFreeCharsNew) {
            printInCurrent(box,boxlen);
            return;
        }
                
        // print in a new line anyway
        printInNew(box,boxlen);
    }

    private void printInCurrent(String box, final int boxlen) {
        writer.print(box);
        currentColumn += boxlen;
    }
    
    /**
     * Starts a continuation line one level deeper than the last; leading blanks are dropped so
     * separator boxes like ", " or " -> " do not begin the new line with spaces.
     */
    private void printInNew(String box, final int boxlen) {
        writer.println();
        indentLevel++;
        indent();
        final String ltrim = box.replaceAll("^\\s+","");
        writer.print(ltrim);
        currentColumn += ltrim.length();
    }

    /**
     * Writes the spaces for the current level and sets currentColumn to match, so print measures
     * the rest of the line from there.
     */
    private void indent() {
        for (int i = 0; i < basecolumn + indentLevel * indentLength; i++)
            writer.print(" ");
        currentColumn = basecolumn + indentLevel * indentLength;
    }

    /**
     * Ends the line and resets indentLevel, so the next dependency starts unindented at
     * basecolumnFirstline.
     */
    public void println() {
        writer.println();
        indentLevel = 0;
        currentColumn = basecolumnFirstline;
    }

    public void println(String box) {
        print(box);
        println();
    }
    
    /**
     * Premise and conclusion share usedVars, so a variable in both keeps one name; the counter is
     * reset so names start at $x1 for each dependency. The boxes read premise, " -> ", conclusion,
     * ".".
     */
    public void writeTgd(TupleGeneratingDependency tgd) throws RecognitionException {
        numFreshXmlVar = 1;
        Map<Variable, String> usedVars = new HashMap<Variable, String>();
        String[] premiseArr = writeLiteralList(tgd.getPremise(), usedVars);
        String[] conclusionArr = writeLiteralList(tgd.getConclusion(), usedVars);
        List<String> boxes = new LinkedList<String>();
        boxes.addAll(Arrays.asList(premiseArr));
        boxes.add(" -> ");
        boxes.addAll(Arrays.asList(conclusionArr));
        boxes.add(".");
        for(String box : boxes ) {
            print(box);
        }
        println();
    }
    
    /**
     * Works like writeTgd with head, " :- " and body; the head is passed as a first literal so it
     * gets no leading separator, and naming its variables first gives them the lowest numbers.
     */
    public void writeViewDef(ViewDefinition v) throws RecognitionException {
        numFreshXmlVar = 1;
        Map<Variable, String> usedVars = new HashMap<Variable, String>();
        String[] headArr = writeLiteral(v.getHead(), usedVars, true);
        String[] bodyArr = writeLiteralList(v.getBody(), usedVars);
        List<String> boxes = new LinkedList<String>();
        boxes.addAll(Arrays.asList(headArr));
        boxes.add(" :- ");
        boxes.addAll(Arrays.asList(bodyArr));
        boxes.add(".");
        for(String box : boxes ) {
            print(box);
        }
        println();
    }
    
    /**
     * Alternatives are put in brackets and separated by " | "; for two alternatives A and B the
     * boxes read premise -> [ A ] | [ B ] ., and with no alternatives the conclusion is just [].
     */
    public void writeDed(DisjunctiveEmbeddedDependency ded) throws RecognitionException {
        numFreshXmlVar = 1;
        Map<Variable, String> usedVars = new HashMap<Variable, String>();
        List<String> boxes = new LinkedList<String>();
        String[] premiseArr = writeLiteralList(ded.getPremise(), usedVars);
        boxes.addAll(Arrays.asList(premiseArr));
        boxes.add(" -> ");
        boxes.add("[");
        int i = 0;
        for(List<Literal> alt : ded.getConclusion()) {
            String[] altArr = writeLiteralList(alt, usedVars);
            boxes.addAll(Arrays.asList(altArr));
            if (i<ded.getConclusion().size()-1) {
                boxes.add("]");
                boxes.add(" | ");
                boxes.add("[");
            }
            i++;
        }
        boxes.add("]");
        boxes.add(".");
        for(String box : boxes ) {
            print(box);
        }
        println();
    }
    
    /**
     * A denial has no conclusion of its own; its premise is followed by the fixed conclusion
     * #fail.
     */
    public void writeDenial(DenialConstraint d) throws RecognitionException {
        numFreshXmlVar = 1;
        Map<Variable, String> usedVars = new HashMap<Variable, String>();
        List<String> boxes = new LinkedList<String>();
        String[] premiseArr = writeLiteralList(d.getPremise(), usedVars);
        boxes.addAll(Arrays.asList(premiseArr));
        boxes.add(" -> ");
        boxes.add("#fail");
        boxes.add(".");
        for(String box : boxes ) {
            print(box);
        }
        println();
    }

    /**
     * Only the first literal is written without a leading separator box; each later literal brings
     * its own separator, and the boxes of all literals are joined in order.
     */
    protected String[] writeLiteralList(List<Literal> literals, Map<Variable, String> usedVars) throws RecognitionException {
        List<String> result = new LinkedList<String>();
        int i = 0;
        for (Literal lit : literals) {
            final String[] arr = writeLiteral(lit, usedVars, i == 0);
            result.addAll(Arrays.asList(arr));
            i++;
        }
        return result.toArray(new String[0]);
    }
    
    /**
     * Sends equalities to writeVariableEquality and every other literal, hash predicates included,
     * to writeRelationalLiteral.
     */
    protected String[] writeLiteral(Literal lit, Map<Variable, String> usedVars, boolean isFirst) throws RecognitionException {
        String [] result;
        if (lit.isVariableEquality()) {
            result = writeVariableEquality((VariableEquality) lit, usedVars, isFirst);
        } else {
            result = writeRelationalLiteral(lit, usedVars, isFirst);
        }
        return result;
    }

    /**
     * Emits an optional ", " box and then one box such as "$x1 == $x2"; both sides are named
     * through writeVariable, so an unseen variable takes the next fresh number.
     */
    protected String[] writeVariableEquality(VariableEquality eq, Map<Variable, String> usedVars, boolean isFirst) {
        List<String> result = new LinkedList<String>();
        if (!isFirst) {
            result.add(", ");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(writeVariable(eq.getLeft(), usedVars)[0]);
        sb.append(" == ");
        sb.append(writeVariable(eq.getRight(), usedVars)[0]);
        result.add(sb.toString());
        return result.toArray(new String[0]);
    }
    
    /**
     * Returns the separator and the literal as separate boxes, so a wrap can fall between literals
     * but never inside one.
     */
    protected String[] writeRelationalLiteral(Literal lit, Map<Variable, String> usedVars, boolean isFirst) throws RecognitionException {
        List<String> result = new LinkedList<String>();
        // Predicate names beginning with "#" are parsed by the hash predicate grammar, which
        // builds the literal's text itself and reports whether it is a negation.
        if (lit.getPredicateName().startsWith("#")) {
            // hash predicate
            ANTLRStringStream stringStream = new ANTLRStringStream(lit.getPredicateName());
            HashPredicateLexer hashpredLexer = new HashPredicateLexer(stringStream);
            CommonTokenStream tokens = new CommonTokenStream(hashpredLexer);
            HashPredicateParser hashpredParser = new HashPredicateParser(tokens);
            // The parser gets a copy of usedVars; the names it assigns are copied back and its
            // counter is taken back, so later literals reuse them and later fresh names continue
            // from it. The relation map is rebuilt as HashMap/ArrayList for its parameter on every
            // such literal.
            HashMap<Variable, String> hashUsedVars = new HashMap<Variable, String>(usedVars);
            HashPredicateParser.hashPred_return hp_ret = hashpredParser.hashPred(lit.getVariables().iterator(),
                    hashUsedVars, toHashMapWithArrayListValues(relations), dbms, numFreshXmlVar);
            usedVars.putAll(hashUsedVars);
            numFreshXmlVar = hp_ret.newNumFreshVar;
            // Like a negated plain literal, a hash literal flagged isNotExists is joined with a
            // space instead of a comma.
            if (!isFirst) {
                if (hp_ret.isNotExists) {
                    result.add(" ");
                } else {
                    result.add(", ");
                }
            }
            result.add(hp_ret.str);
        } else {
            boolean notexists = false;
            boolean isnull = false;
            StringBuilder sb = new StringBuilder();
            // A negated literal becomes "and not exists(...)" joined by a space instead of a
            // comma; the extra closing parenthesis is added after the argument list.
            if (lit.isNegated()) {
                notexists = true;
                if (!isFirst) {
                    result.add(" ");
                }
                sb.append("and not exists(");
            } else if (lit.getPredicateName().equals("isNull") || lit.getPredicateName().equals("isNotNull")) {
                if (!isFirst) {
                    result.add(", ");
                }
                sb.append("{");
                isnull = true;
            } else if (!isFirst) {
                result.add(", ");
            }
            if (dbms) {
                sb.append(lit.getPredicateName().toLowerCase());
                sb.append("(");
            } else {
                sb.append(lit.getPredicateName());
                sb.append("(");
            }

            // attrs stays null for null tests; for other literals the predicate must be in
            // relations with at least as many attribute names as the literal has arguments.
            List<String> attrs = null;
            if (!isnull) {
                attrs = relations.get(lit.getPredicateName());
            }
            int i = 0;
            int arity = lit.getVariables().size();
            // Example: R(a, b) with relations mapping R to [id, name] and no names used yet gives
            // "R(id: $x1, name: $x2)".
            for (Variable var : lit.getVariables()) {
                if (!isnull) {
                    String attr = attrs.get(i);
                    if (dbms) {
                        attr = attr.toLowerCase();
                    }
                    sb.append(attr);
                    sb.append(": ");
                }
                sb.append(writeVariable(var, usedVars)[0]);
                if (i < arity - 1) {
                    sb.append(", ");
                }
                i++;
            }

            // Closes the argument list, then the brace of a null test or the extra parenthesis of
            // "not exists(".
            sb.append(")");
            if (isnull) {
                sb.append("}");
            } else if (notexists) {
                sb.append(")");
            }
            result.add(sb.toString());
        }
        return result.toArray(new String[0]);
    }
    
    /**
     * Returns a one-element array. A variable seen before in this dependency gets its stored name;
     * a new one takes "$x" plus the counter, which then goes up, so the third new variable is $x3.
     */
    protected String[] writeVariable(Variable var, Map<Variable, String> usedVars) {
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
        return new String[]{varName};
    }

    /**
     * Each value list is copied into its own ArrayList, so the parser gets lists separate from
     * those in relations.
     */
    protected static HashMap<String, ArrayList<String>> toHashMapWithArrayListValues(Map<String, List<String>> relations) {
        HashMap<String, ArrayList<String>> result = new HashMap<String, ArrayList<String>>(relations.size());
        for (Map.Entry<String, List<String>> entry : relations.entrySet()) {
            result.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        return result;
    }

}
