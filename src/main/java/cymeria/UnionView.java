package cymeria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A class modeling a union of one or more view definitions over the same
 * target (head) predicate.
 */
public class UnionView {
	
	/**
	 * Invariant: the list is non-empty and every definition has the same head predicate name.
	 * getPredicateName reads only the first entry.
	 */
	private List<ViewDefinition> definitions;
	
	
	/**
	 * Constructor.
	 * @param definitions A list of view definitions; either a list with one single definition,
	 * or a list of view definitions over the same head predicate. The list is copied.
	 */
	public UnionView(List<ViewDefinition> definitions) {
		this.definitions = new ArrayList<ViewDefinition>(definitions);
	}
	
	/**
	 * Get all definitions of this union view.
	 * @return A list of view definitions.
	 */
	public List<ViewDefinition> getDefinitions() {
		// Returns the internal copy, so changes through it alter this union view but not the list
		// passed to the constructor.
		return definitions;
	}
	
	/**
	 * Get the name of the predicate defined by this union view.
	 * @return The name of the target predicate defined in this union view.
	 */
	public String getPredicateName() {
		// Throws IndexOutOfBoundsException if the union view was built from an empty list.
		return this.definitions.get(0).getHead().getPredicateName();
	}
	
	
	/**
	 * Turn a list of view definitions into a list of union views.
	 * If two view definitions have the same head predicate name,
	 * they are grouped into a union view.
	 * @param definitions A list of view definitons. The heads of these definitions
	 * may be over the same predicate name.
	 * @return A list of union views. Each view definition in the input list
	 * is contained in exactly one of the union views in this list.
	 */
	public static List<UnionView> makeFromDefinitions(List<ViewDefinition> definitions) {
		
		// Group the view definitions according to their head predicate name
		Map<String, List<ViewDefinition>> predicateToViewDefs = new HashMap<String, List<ViewDefinition>>();
		for (ViewDefinition vd : definitions) {
			if (predicateToViewDefs.containsKey(vd.getHead().getPredicateName())) {
				// The head predicate name already appears in a previously processed view definition,
				// thus this view definition needs to be added to the group corresponding to that
				// head predicate name.
				predicateToViewDefs.get(vd.getHead().getPredicateName()).add(vd);
			}
			else {
				// The head predicate name of this view definition is not in the map, thus this view definition
				// starts a new group. Note that we could just use "predicateToViewDefs.put", but
				// that would override earlier added view definitions with the same head predicate name!
				List<ViewDefinition> vds = new LinkedList<ViewDefinition>();
				vds.add(vd);
				predicateToViewDefs.put(vd.getHead().getPredicateName(), vds);
			}
		}
		
		// Create one list of view definitions for each set in the map, and make
		// a union view of these view definitions.
		List<UnionView> result = new LinkedList<UnionView>();
		// HashMap iteration order is unspecified, so the union views are not in input order.
		// Within each group, definitions keep their input order. An empty input gives an empty
		// result.
		for (Map.Entry<String, List<ViewDefinition>> entry : predicateToViewDefs.entrySet()) {
			result.add(new UnionView(entry.getValue()));
		}
		
		return result;
	}
}
