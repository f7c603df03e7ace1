package cymeria;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Representation of an equality between two variables. 
 */
public class VariableEquality extends Literal {

	/**
	 * The variable on the left-hand side of the equation.
	 */
	private Variable left;
	
	/**
	 * The variable on the right-hand side of the equation.
	 */
	private Variable right;
		
	/**
	 * Constructor for the class VariableEquality.
	 * @param left The variable on the left-hand side of the equality.
	 * @param right The variable on the right-hand side of the equality.
	 */
	public VariableEquality(Variable left, Variable right) {
	    // The argument list passed to Literal holds left first, then right. Code that reads the
	    // literal's variables depends on this order.
	    super(false, "=", varList(left, right));
	    this.left = left;
	    this.right = right;
    }

	/** 
	 * Make a list of two variables out of the left-hand side and right-hand side of this equation.
	 * @param left The variable left of the equality sign.
	 * @param right The variable right of the equality sign.
	 * @return A list containing the left- and right-hand side of the variable equality.
	 */
	private static List<Variable> varList(Variable left, Variable right) {
		// Order matters: the left side goes first, then the right side.
		List<Variable> vars = new LinkedList<Variable>();
		vars.add(left);
		vars.add(right);
	    return vars;
    }
	
	
	/**
	 * Get the left side of the equality.
	 * @return The variable at the left side of the equality.
	 */
	public Variable getLeft() {
		return this.left;
	}
	
	
	/**
	 * Get the right side of the equality.
	 * @return The variable at the right side of the equality.
	 */
	public Variable getRight() {
		return this.right;
	}
	
	
	/**
	 * Turn the variable equality into String according to the renaming of variables as specified
	 * by the parameter.
	 * @param usedVars A map containing mappings from Variables to Strings representing these
	 * variables.
	 * @return A String representation of this literal.
	 */
	@Override
	public String toString(Map<Variable, String> usedVars) {
		// Only looks up existing names. A variable with no entry in usedVars prints as "null", so
		// both sides must already be named by earlier literals.
		return usedVars.get(this.left)+" = "+usedVars.get(this.right);
	}
	
	
	/** 
	 * See if this literal is a variable equality.
	 * @return Always returns true.
	 */
	@Override
	public boolean isVariableEquality() {
		return true;
	}
}
