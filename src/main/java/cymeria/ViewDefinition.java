package cymeria;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A view definition of a (target) predicate with variables in terms of a conjunction of 
 * (source) literals.
 */
public class ViewDefinition {

	/**
	 * A view defintion (from source to target) consisting of:
	 * 
	 * - head: a literal (representing a target predicate).
	 * - body: a list of (source) literals.
	 */
	private Literal head;
	/**
	 * The body list is stored as given, not copied, so later changes by the caller show up here.
	 */
	private List<Literal> body;
	
	
	/**
	 * Constructor for ViewDefinition.
	 * @param head A literal over a target predicate.
	 * @param body A list of literals over source predicates.
	 */
	public ViewDefinition(Literal head, List<Literal> body) {
		// The head is serialized before the body, so it uses the usedVars map first.
		this.head = head;
		this.body = body;
	}
	
	
	/**
	 * Get the head of this view definition.
	 * @return The literal representing the head of the view definition.
	 */
	public Literal getHead() {
		return this.head;
	}
	
	
	/**
	 * Get the body of this view definition.
	 * @return A list of literal representing the body of the view definition.
	 */
	public List<Literal> getBody() {
		return this.body;
	}
	

	/**
	 * Turn the view definition into a printable String.
	 * @return A String representation of the view definition.
	 */
	@Override
	public String toString() {
		    
		// Keep a map of all used variables and the names that replace them,
		// shared between the head and the body literals.
		Map<Variable, String> usedVars = new HashMap<Variable, String>();
		
		// Serialize the head literal.
		String strHead = this.head.toString(usedVars);
				
		// Serialize, one by one, the literals in the body.
		StringBuilder sbBody = new StringBuilder();
		int i = 0;
		for (Literal lit : this.body) {
			sbBody.append(lit.toString(usedVars));
			// The separator goes only between literals. Three literals print as "a, b, c", and an
			// empty body prints as "H :- ".
			if (i < this.body.size()-1) {
				sbBody.append(", ");
			}
			i++;
		}
		String strBody = sbBody.toString();
		
		// Put the head and body string together.
		return strHead + " :- " + strBody;
	}
}
