/*
 * Renders the scenario's dependencies as text and stores the text as the value of the given XML
 * node. write() takes the target TGDs and EGDs from the extractor and adds the extractor's new
 * target predicates to the unfolder's list. It then prints sections for source-to-target TGDs,
 * target TGDs, EGDs and denial constraints. Every dependency is one line of premise literals, an
 * arrow, and either bracketed alternatives or "#fail". Variable names come from the numFreshXmlVar
 * counter and a per-dependency map, and both restart for each dependency.
 */
package cymeria.app;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cymeria.DenialConstraint;
import cymeria.DisjunctiveEmbeddedDependency;
import cymeria.Literal;
import cymeria.CymeRia;
import cymeria.Variable;
import cymeria.VariableEquality;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.w3c.dom.Node;

class LunaticDependenciesWriter {

	// Writes the dependencies as text into the given CDATA node.
	// 1) Take the target TGDs and EGDs from the EGD extractor.
	// 2) Write ST TGDs, target TGDs, target EGDs and DCs.

	private CymeRia unfolder;
	/**
	 * Supplies target TGDs, EGDs and new target predicates, while the unfolder supplies the
	 * source-to-target mapping and the denials.
	 */
	private EgdExtractor egdExtractor;
	private Node cdataNode;
	/**
	 * When true, predicate and attribute names are written in lower case, and the flag is also
	 * passed to the hash-predicate parser.
	 */
	private boolean dbms;
	/**
	 * Maps each predicate name to its attribute names in argument order, so a literal's i-th
	 * variable is labelled with the i-th attribute.
	 */
	private Map<String,List<String>> relations;

	/**
	 * Number for the next fresh $x name; reset to 1 per dependency, advanced by writeVariable and
	 * replaced by the hash-predicate parser's result.
	 */
	private int numFreshXmlVar;
	
	public LunaticDependenciesWriter(CymeRia unfolder, EgdExtractor egdExtractor, Node cdataNode, boolean dbms, Map<String,List<String>> relations) {
		this.unfolder = unfolder;
		this.egdExtractor = egdExtractor;
		this.cdataNode = cdataNode;
		this.dbms = dbms;
		this.relations = relations;
	}

	/**
	 * Text builds up in memory and the node value is set only after every section is printed, so a
	 * RecognitionException from a hash predicate leaves the node unchanged.
	 */
	public void write() throws RecognitionException {
		StringWriter dependenciesWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(dependenciesWriter);

		List<DisjunctiveEmbeddedDependency> tEgds = new LinkedList<DisjunctiveEmbeddedDependency>();
		List<DisjunctiveEmbeddedDependency> tTgds = new LinkedList<DisjunctiveEmbeddedDependency>();
		// Must run before writing, because it also registers the extractor's new target predicates
		// with the unfolder.
		extractEgds(unfolder.getTargetDEDs(), tEgds, tTgds);
		writeDependencies(unfolder.getSourceToTargetMapping(), tTgds, tEgds, unfolder.getTargetDenials(), writer);
		
		cdataNode.setNodeValue(dependenciesWriter.toString());

	}

	private void extractEgds(List<DisjunctiveEmbeddedDependency> tDeds, List<DisjunctiveEmbeddedDependency> tEgds, List<DisjunctiveEmbeddedDependency> tTgds) {
		tEgds.addAll(egdExtractor.getEgds());
		tTgds.addAll(egdExtractor.getTgds());
		unfolder.getNewTargetPredicates().addAll(egdExtractor.getNewTargetPredicates());
	}
	
	
	/**
	 * The ST TGD header is printed even for an empty list, while the other three headers appear
	 * only when their list has entries.
	 */
	private void writeDependencies(List<DisjunctiveEmbeddedDependency> stTgds, List<DisjunctiveEmbeddedDependency> tTgds, List<DisjunctiveEmbeddedDependency> tEgds, List<DenialConstraint> tDenials, PrintWriter writer) throws RecognitionException {
		writer.println();
		writer.println("DED-STTGDs:");
		for (DisjunctiveEmbeddedDependency tgd : stTgds) {
			writeTgd(tgd, writer);
		}
		if (!tTgds.isEmpty()) {
			writer.println("DED-ExtTGDs:");
			for (DisjunctiveEmbeddedDependency tgd : tTgds) {
				writeTgd(tgd, writer);
			}
		}
		if (!tEgds.isEmpty()) {
			writer.println("DED-EGDs:");
			for (DisjunctiveEmbeddedDependency egd : tEgds) {
				writeEgd(egd, writer);
			}
		}
		if (!tDenials.isEmpty()) {
			writer.println("DCs:");
			for (DenialConstraint d : tDenials) {
				writeDenial(d, writer);
			}
		}
	}
	
	/**
	 * Example: premise R(a: $x1) with alternatives [S(b: $x1)] and [T(c: $x2)] gives "R(a: $x1) ->
	 * [S(b: $x1)] | [T(c: $x2)]." One usedVars map spans the premise and all alternatives, so a
	 * shared variable keeps its name.
	 */
	private void writeDed(DisjunctiveEmbeddedDependency ded, PrintWriter writer) throws RecognitionException {
		
		// Names restart at $x1 in every dependency, so a name is unique only within its own line.
		numFreshXmlVar = 1;	
		Map<Variable, String> usedVars = new HashMap<Variable, String>();
		
		writeLiteralList(ded.getPremise(), writer, usedVars);
		writer.print(" -> ");
		
		//Logical OR management: each alternative of the conclusion is written
		//in brackets, and the alternatives are separated by "|".
	
		writer.print("[");

		int i = 0;
		for (List<Literal> alt : ded.getConclusion()) {
			writeLiteralList(alt, writer, usedVars);
		
			// The separator follows every alternative but the last; an empty conclusion prints
			// just "[" and "].".
			if (i < ded.getConclusion().size() - 1)
			{
				writer.print("] | [");
			}
			i++;
		}		
		
		writer.println("].");
	}
	
	/**
	 * TGDs and EGDs share one format; only the section header tells them apart.
	 */
	private void writeTgd(DisjunctiveEmbeddedDependency tgd, PrintWriter writer) throws RecognitionException {
		writeDed(tgd, writer);
	}
	
	private void writeEgd(DisjunctiveEmbeddedDependency egd, PrintWriter writer) throws RecognitionException {
		writeDed(egd, writer);
	}
	
	/**
	 * A denial has no conclusion, so its premise is followed by " -> #fail.", with names
	 * restarting at $x1 as in writeDed.
	 */
	private void writeDenial(DenialConstraint d, PrintWriter writer) throws RecognitionException {
		
		numFreshXmlVar = 1;	
		Map<Variable, String> usedVars = new HashMap<Variable, String>();
		
		writeLiteralList(d.getPremise(), writer, usedVars);
		writer.println(" -> #fail.");
	}
	
	/**
	 * Only the first literal is flagged, so it gets no leading separator; each later literal
	 * prints its own ", " or " ".
	 */
	private void writeLiteralList(List<Literal> literals, PrintWriter writer, Map<Variable, String> usedVars) throws RecognitionException {
		int i = 0;
		for (Literal lit : literals) {
			writeLiteral(lit, writer, usedVars, i == 0);
			i++;
		}
	}
	
	private void writeLiteral(Literal lit, PrintWriter writer, Map<Variable, String> usedVars, boolean isFirst) throws RecognitionException {
		if (lit.isVariableEquality()) {
			writeVariableEquality((VariableEquality)lit, writer, usedVars, isFirst);
		} else {
			writeRelationalLiteral(lit, writer, usedVars, isFirst);
		}
	}
	
	private void writeVariableEquality(VariableEquality eq, PrintWriter writer, Map<Variable, String> usedVars, boolean isFirst) {
		if (!isFirst) {
			writer.print(", ");
		}
		writeVariable(eq.getLeft(), writer, usedVars);
		writer.print(" == ");
		writeVariable(eq.getRight(), writer, usedVars);
	}
	
	/**
	 * Writes one of four forms: a parsed hash-predicate string, a negated "and not exists(...)"
	 * block, an isNull/isNotNull call in braces without attribute labels, or a plain "Pred(attr:
	 * $x1, ...)" call.
	 */
	private void writeRelationalLiteral(Literal lit, PrintWriter writer, Map<Variable, String> usedVars, boolean isFirst) throws RecognitionException {
		// A "#" predicate is rendered by the hash-predicate grammar. It gets copies of usedVars
		// and relations; the names it assigns are copied back with the counter, so later
		// literals reuse them and later fresh names do not collide.
		if (lit.getPredicateName().startsWith("#")) {
			ANTLRStringStream stringStream = new ANTLRStringStream(lit.getPredicateName());
			HashPredicateLexer hashpredLexer = new HashPredicateLexer(stringStream);
			CommonTokenStream tokens = new CommonTokenStream(hashpredLexer);
			HashPredicateParser hashpredParser = new HashPredicateParser(tokens);
			HashMap<Variable, String> hashUsedVars = new HashMap<Variable, String>(usedVars);
			// The relations map is passed as a freshly built HashMap with ArrayList values.
			HashPredicateParser.hashPred_return hp_ret = hashpredParser.hashPred(lit.getVariables().iterator(), hashUsedVars, toHashMapWithArrayListValues(relations), dbms, numFreshXmlVar);
			
			usedVars.putAll(hashUsedVars);
			numFreshXmlVar = hp_ret.newNumFreshVar;
			// A not-exists result is joined with a space rather than a comma, matching the negated
			// branch below.
			if (!isFirst) {
				if (!hp_ret.isNotExists)
					writer.print(", ");
				else
					writer.print(" ");
			}
			writer.print(hp_ret.str);
		} else {
			boolean notexists = false;
			boolean isnull = false;
			// Negation is checked first, so a negated isNull literal is written as a not-exists
			// block with attribute labels.
			if (lit.isNegated()) {
				notexists = true;
				if (!isFirst) {
					writer.print(" ");
				}
				writer.print("and not exists(");
			} else if(lit.getPredicateName().equals("isNull") || lit.getPredicateName().equals("isNotNull")){
				if (!isFirst) {
					writer.print(", ");
				}
				writer.print("{");
				isnull = true;
			} else {
				if (!isFirst) {
					writer.print(", ");
				}
			}
			// Example: with dbms set, predicate "Person" is written "person(".
			if (dbms)  
				writer.print(lit.getPredicateName().toLowerCase() + "(");
			else	
				writer.print(lit.getPredicateName() + "(");
			List<String> attrs = null;
			if(!isnull){
				// Every other predicate written must have an entry here with at least as many
				// attributes as the literal has variables.
				attrs = relations.get(lit.getPredicateName());
			}
			int i = 0;
			int arity = lit.getVariables().size();
			for (Variable var : lit.getVariables()) {
				if(!isnull){
					// Example: relations maps R to [id, name], so R(x, y) with both variables new
					// prints "R(id: $x1, name: $x2)".
					String attr = attrs.get(i);
					if (dbms)
						attr = attr.toLowerCase();
					writer.print(attr+": ");
				}
				writeVariable(var, writer, usedVars);
				if (i < arity - 1) {
					writer.print(", ");
				}
				i++;
			}
			writer.print(")");
			// Null tests close with a brace, and not-exists adds the second parenthesis, e.g. "
			// and not exists(R(a: $x1))".
			if (isnull) {
				writer.print("}");
			} else if (notexists) {
				writer.print(")");
			}
		}
	}
	
	private void writeVariable(Variable var, PrintWriter writer, Map<Variable, String> usedVars) {
		//Fresh variables are named $x1, $x2, ... in order of first use.
		String varName;
		// A variable seen earlier in the same dependency reuses its first name; HashMap matches
		// keys by Variable's equals and hashCode.
		if (usedVars.containsKey(var)) {
			varName = usedVars.get(var);
		} else {
			varName = "$x" + numFreshXmlVar;
			numFreshXmlVar++;
			usedVars.put(var, varName);
		}
		writer.print(varName);
	}

	/**
	 * Copies each attribute list into a new ArrayList, and is rebuilt for every hash predicate
	 * written.
	 */
	private static HashMap<String, ArrayList<String>> toHashMapWithArrayListValues(Map<String, List<String>> relations) {
		HashMap<String, ArrayList<String>> result = new HashMap<>(relations.size());
		for (Map.Entry<String, List<String>> entry : relations.entrySet()) {
			result.put(entry.getKey(), new ArrayList<>(entry.getValue()));
		}
		return result;
	}

}
