package cymeria;

/**
 * A relation symbol: a name and the number of its arguments.
 */
public class Predicate {
    private String name;
    private int arity;

    /**
     * Creates a new predicate.
     * @param name the name of the predicate
     * @param arity the number of its arguments
     */
    public Predicate(String name, int arity) {
        this.name = name;
        this.arity = arity;
    }

    /**
     * Returns the name of the predicate.
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the number of arguments of the predicate.
     * @return the arity
     */
    public int getArity() {
        return arity;
    }
}
