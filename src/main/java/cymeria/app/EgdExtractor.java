package cymeria.app;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cymeria.DisjunctiveEmbeddedDependency;
import cymeria.Literal;
import cymeria.CymeRia;
import cymeria.Predicate;
import cymeria.VariableEquality;

public class EgdExtractor {


	/**
	 * The unfolder used by this EgdExtractor.
	 */
	private CymeRia unfolder;
	
	/**
	 * A map of all target relations and their variables. For each newly created predicate for which
	 * the EgdExtractor needs to produce a fresh auxiliary dependency, an entry will be added
	 * to this Map.
	 */
	private Map<String, List<String>> relations;
	
	/**
	 * A list of target EGDs. This list is populated by the extract() method.
	 */
	private List<DisjunctiveEmbeddedDependency> tEgds;
	
	/**
	 * A list of target TGDs. This list is populated by the extract() method,
	 * by rewriting dependencies into pairs of TGDs and EGDs, when appropriate, hence
	 * newly added TGDs also appear in this list.
	 */
	private List<DisjunctiveEmbeddedDependency> tTgds;
	
	/**
	 * When {@link #rewriteDedIntoTgdAndEgd(DisjunctiveEmbeddedDependency)} is called, a new
	 * predicate is created to turn an equality in a TGD into a constraint in an EGD.
	 * This list will contain all these newly created target predicates, which may be needed
	 * by other objects.
	 */
	private List<Predicate> newTargetPredicates;
	
	
	/**
	 * relations may be null. New predicates are then still registered with the unfolder, but they
	 * are left out of relations and newTargetPredicates.
	 */
	public EgdExtractor(CymeRia unfolder, Map<String, List<String>> relations) {
		
		this.unfolder = unfolder;
		this.relations = relations;
		
		this.tEgds = new LinkedList<DisjunctiveEmbeddedDependency>();
		this.tTgds = new LinkedList<DisjunctiveEmbeddedDependency>();
		this.newTargetPredicates = new LinkedList<Predicate>();
	}
	
	
	/**
	 * Extract the egds from the given dependencies. The results are available
	 * through {@link #getEgds()} and {@link #getTgds()}.
	 * @param tDeds The target dependencies from which egds are
	 * to be extracted. These may contain DisjunctiveEmbeddedDependencies that 
	 * are neither EGDs nor TGDs, so they will be rewritten.
	 */
	public void extract(List<DisjunctiveEmbeddedDependency> tDeds) {
		
		for (DisjunctiveEmbeddedDependency ded : tDeds) {
			// isEGD is tested first, so a dependency that satisfies both tests counts as an EGD.
			// Results accumulate across calls to extract.
			if (ded.isEGD()) {
				this.tEgds.add(ded);
			}
			else if (ded.isTGD()) {
				this.tTgds.add(ded);
			}
			else {
				rewriteDedIntoTgdAndEgd(ded);
			}
		}
	}
	
	/**
	 * Get the EGDs extracted by applying this object to a set of dependencies.
	 * @return A list of EGDs.
	 */
	public List<DisjunctiveEmbeddedDependency> getEgds() {
		return this.tEgds;
	}
	
	
	/**
	 * Get the TGDs extracted by applying this object to a set of dependencies.
	 * @return A list of TGDs.
	 */
	public List<DisjunctiveEmbeddedDependency> getTgds() {
		return this.tTgds;
	}
	
	
	/**
	 * Given a dependency that is neither an EGD nor a TGD, but a combination of them,
	 * for atoms in the conclusion with "=" rewrite the equality for a new atom
	 * (over a newly introduced "TGD_" predicate) over the same arguments, make a TGD from the premise
	 * to that new atom, and an EGD from that new atom to the equality.
	 * @param ded A DisjunctiveEmbeddedDependency that needs to be rewritten. It needs to
	 * contain at least one atom with "=" in its conclusion.
	 */
	private void rewriteDedIntoTgdAndEgd(DisjunctiveEmbeddedDependency ded) {
		
		// Go over the atoms of the conclusion of this dependency and replace
		// variable equalities by an auxiliary literal, and create an EGD from that 
		// auxiliary literal to the variable equality. Make a list of the new
		// conclusion and finally create a new TGD.
		List<List<Literal>> newConclusion = new LinkedList<List<Literal>>();
		// Alternatives are rewritten one by one. Their count and order are kept, and non-equality
		// literals keep their position.
		for (List<Literal> alt : ded.getConclusion()) {
			
			List<Literal> newAlt = new LinkedList<Literal>();
			
			// Go over one alternative of the conclusion. Replace all
			// variable equalities in that conclusion.
			for (Literal lit : alt) {
				
				// If a variable equality is found, make a fresh literal and add
				// it to the new conclusion.
				if (lit.isVariableEquality()) {
					
					// Create the auxiliary literal. This also means that a new predicate
					// is needed and added to the relations map and the list of new predicates.
					Literal newLit = makeAuxiliaryLiteral((VariableEquality) lit);
					// Every equality gets its own fresh predicate, even when the same pair of
					// variables occurs again.
					newAlt.add(newLit);
					
					// Create a new auxiliary EGD.
					List<Literal> auxEgdPremise = new LinkedList<Literal>();
					auxEgdPremise.add(newLit);
					List<List<Literal>> auxEgdConclusion = new LinkedList<List<Literal>>();
					List<Literal> auxAlt = new LinkedList<Literal>();
					auxAlt.add(lit);
					auxEgdConclusion.add(auxAlt);
					DisjunctiveEmbeddedDependency newEgd 
						= new DisjunctiveEmbeddedDependency(auxEgdPremise, auxEgdConclusion);
					// The auxiliary EGD has the new literal as its premise and the original
					// equality as its single-alternative conclusion.
					this.tEgds.add(newEgd);
				}
				
				// Else this literal is just ordinary, and can be added to the new conclusion.
				else {
					newAlt.add(lit);
				}
			}
			newConclusion.add(newAlt);
		}
		
		// Create the auxiliary TGD.
		DisjunctiveEmbeddedDependency newTgd = new DisjunctiveEmbeddedDependency(ded.getPremise(), newConclusion);
		// The premise is reused unchanged; only the conclusion is rewritten. EGDs from this
		// rewrite were already appended before this TGD.
		this.tTgds.add(newTgd);
	}
	
	
	/**
	 * Create an auxiliary literal for a given variable equality. Also register a new predicate
	 * and add it to the relations map, if available.
	 * @param eq The equality for which an auxiliary literal must be created.
	 * @return A literal over a newly created predicate, always with two arguments,
	 * with the variables in the supplied variable equality. The fresh predicate is registered.
	 */
	private Literal makeAuxiliaryLiteral(VariableEquality eq) {
		
		// Generate a new predicate name.
		String newPredicateName = "TGD_"+(this.unfolder.getNewTargetPredicates().size() + 1);
		
		// Create a new predicate object and register it with the unfolder.
		Predicate newPredicate = new Predicate(newPredicateName, 2);
		// The name is derived from the unfolder's list size before this add, so the first
		// predicate is TGD_1, then TGD_2. Names stay distinct only while that list only grows, and
		// the numbering is shared by everything using the same unfolder.
		this.unfolder.getNewTargetPredicates().add(newPredicate);
		
		// Augment RELATIONS, if available.
		if (this.relations != null) {
			LinkedList<String> attrs = new LinkedList<String>();
			// The arity is 2, giving the attributes ["attr1", "attr2"].
			for (int i = 1; i <= newPredicate.getArity(); i++) {
				attrs.add("attr"+i);
			}
			// put replaces any existing relation with the same name.
			this.relations.put(newPredicateName, attrs);
			this.newTargetPredicates.add(newPredicate);
		}
		
		// Return an literal over the (fresh) predicate over the same variables as eq.
		return new Literal(false, newPredicateName, eq.getVariables());
	}
	
	
	/**
	 * Get all newly created target predicates.
	 * The new target predicates are created when {@link #rewriteDedIntoTgdAndEgd(DisjunctiveEmbeddedDependency)} is called
	 * and a relations map is available.
	 * @return A list of Predicate objects. 
	 */
	public List<Predicate> getNewTargetPredicates() {
		// Returns the live list, which grows with later extract calls.
		return this.newTargetPredicates;
	}
}
