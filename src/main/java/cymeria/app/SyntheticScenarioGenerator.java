/*
 * Builds a synthetic scenario of SO-TGDs, each mapping two source relations to two view relations,
 * and a view definition for every view those mention. Symbols are a prefix plus a running counter
 * (S1, V1, T1, ...), so every generated relation name is distinct. generate resets all state
 * first, so the getters reflect only the last run. Above level zero a view body also gets two
 * negated view literals, each defined recursively one level lower.
 */
package cymeria.app;

import java.util.LinkedList;
import java.util.List;

import cymeria.Literal;
import cymeria.TupleGeneratingDependency;
import cymeria.Variable;
import cymeria.ViewDefinition;

public class SyntheticScenarioGenerator {

	private List<TupleGeneratingDependency> soMapping;
	private List<ViewDefinition> ontology;

	/**
	 * Count of numbers used so far for each kind; the next symbol is the prefix plus counter+1.
	 */
	private int sourceSymbols;
	private int viewSymbols;
	private int targetSymbols;

	private String sourcePrefix;
	private String viewPrefix;
	private String targetPrefix;
	
	public List<TupleGeneratingDependency> getSoTgds() {
		return soMapping;
	}
	
	public List<ViewDefinition> getViewDefinitions() {
		return ontology;
	}
	
	public int getNumberOfSourceSymbols() {
		return sourceSymbols;
	}
	
	public int getNumberOfViewSymbols() {
		return viewSymbols;
	}
	
	public int getNumberOfTargetSymbols() {
		return targetSymbols;
	}
	
	public String getSourceSymbolPrefix() {
		return sourcePrefix;
	}
	
	public String getViewSymbolPrefix() {
		return viewPrefix;
	}
	
	public String getTargetSymbolPrefix() {
		return targetPrefix;
	}
	
	private void init() {
		this.soMapping = new LinkedList<TupleGeneratingDependency>();
		this.ontology = new LinkedList<ViewDefinition>();
		sourceSymbols = 0;
		viewSymbols = 0;
		targetSymbols = 0;
		sourcePrefix = "S";
		viewPrefix = "V";
		targetPrefix = "T";
	}
	
	// 20% of the size is generated for each negation level from 0 to 4.
	public void generate(int size) {
		init();
		// Integer division: size 50 gives 10 per level, and sizes under 5 give 0 and produce
		// nothing.
		int num = (size * 20) / 100; 
		generate(num, 0);
		generate(num, 1);
		generate(num, 2);
		generate(num, 3);
		generate(num, 4);
	}

	private void generate(int numSoTgds, int negLevel) {
		for (int i = 0; i < numSoTgds; i++) {
			generateSoTgd(negLevel);
		} 
	}

	private void generateSoTgd(int negLevel) {
		// x0..x2 fill S1 and x3..x5 fill S2; the views reuse x0, x1, x3 and x4 and share x6, which
		// appears in no source literal.
		Variable[] x = new Variable[7];
		for (int i = 0; i < x.length; i++) {
			x[i] = new Variable();
		}

		// --------- SOURCE LITERALS ----------
		List<Variable> s1vars = new LinkedList<Variable>();
		for (int i = 0; i < 3; i++)
			s1vars.add(x[i]);
		// Names are taken before the counters advance, so the first call uses S1, S2, V1 and V2.
		Literal s1 = new Literal(false, sourcePrefix+(sourceSymbols+1), s1vars);

		List<Variable> s2vars = new LinkedList<Variable>();
		for (int i = 3; i < 6; i++)
			s2vars.add(x[i]);
		Literal s2 = new Literal(false, sourcePrefix+(sourceSymbols+2), s2vars);

		// --------- VIEW LITERALS ----------
		List<Variable> v1vars = new LinkedList<Variable>();
		for (int i = 0; i < 2; i++)
			v1vars.add(x[i]);
		v1vars.add(x[6]);
		Literal v1 = new Literal(false, viewPrefix+(viewSymbols+1), v1vars);

		List<Variable> v2vars = new LinkedList<Variable>();
		v2vars.add(x[6]);
		for (int i = 3; i < 5; i++)
			v2vars.add(x[i]);
		Literal v2 = new Literal(false, viewPrefix+(viewSymbols+2), v2vars);

		// -------- TUPLE GENERATING DEPENDENCY --------
		List<Literal> premise = new LinkedList<Literal>();
		premise.add(s1);
		premise.add(s2);
		List<Literal> conclusion = new LinkedList<Literal>();
		conclusion.add(v1);
		conclusion.add(v2);
		TupleGeneratingDependency tgd = new TupleGeneratingDependency(premise, conclusion);

		// --------- UPDATE COUNTERS ---------
		soMapping.add(tgd);
		sourceSymbols += 2;
		viewSymbols += 2;

		// --------- GENERATE VIEW DEFINITIONS ---------
		generateView(v1.getPredicateName(), negLevel);
		generateView(v2.getPredicateName(), negLevel);
	}

	private void generateView(String name, int negLevel) {
		// Head V(x0,x1,x2), body T_a(x0,x1,x3), T_b(x3,x4,x2), and above level zero negated views
		// over (x1,x3,x4) and (x0,x3,x2).
		Variable[] x = new Variable[5];
		for (int i = 0; i < x.length; i++)
			x[i] = new Variable();

		// --------- VIEW HEAD ----------
		List<Variable> v1vars = new LinkedList<Variable>();
		for (int i = 0; i < 3; i++)
			v1vars.add(x[i]);
		Literal v1 = new Literal(false, name, v1vars);

		// --------- TARGET LITERALS ----------
		List<Variable> t1vars = new LinkedList<Variable>();
		for (int i = 0; i < 2; i++)
			t1vars.add(x[i]);
		t1vars.add(x[3]);
		Literal t1 = new Literal(false, targetPrefix+(targetSymbols+1), t1vars);

		List<Variable> t2vars = new LinkedList<Variable>();
		for (int i = 3; i < 5; i++)
			t2vars.add(x[i]);
		t2vars.add(x[2]);
		Literal t2 = new Literal(false, targetPrefix+(targetSymbols+2), t2vars);

		// --------- OTHER VIEW LITERALS ----------
		List<Variable> v2vars = new LinkedList<Variable>();
		v2vars.add(x[1]);
		v2vars.add(x[3]);
		v2vars.add(x[4]);
		Literal v2 = new Literal(true, viewPrefix+(viewSymbols+1), v2vars);

		List<Variable> v3vars = new LinkedList<Variable>();
		v3vars.add(x[0]);
		v3vars.add(x[3]);
		v3vars.add(x[2]);
		Literal v3 = new Literal(true, viewPrefix+(viewSymbols+2), v3vars);
	
		// --------- VIEW DEF'S BODY ---------
		List<Literal> body = new LinkedList<Literal>();
		body.add(t1);
		body.add(t2);
		if (negLevel > 0) {
			body.add(v2);
			body.add(v3);
		}

		// --------- VIEW DEFINITION ---------
		ViewDefinition vdef = new ViewDefinition(v1, body);

		// --------- UPDATE COUNTERS ---------
		ontology.add(vdef);
		targetSymbols += 2;
		// The view counter advances by 2 even at level 0, where the negated literals are dropped,
		// so numbers are skipped and getNumberOfViewSymbols exceeds the number of views.
		viewSymbols += 2;

		// --------- RECURSIVE CALLS --------
		if (negLevel > 0) {
			generateView(v2.getPredicateName(), negLevel-1);
			generateView(v3.getPredicateName(), negLevel-1);
		}
	}

}
