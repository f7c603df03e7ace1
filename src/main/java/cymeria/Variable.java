package cymeria;

/**
 * A variable, compared by identity.
 */
public class Variable {

}
