package cymeria;

import java.util.List;

/**
 * Common view of a dependency: every literal of premise and conclusion in one list.
 */
public interface Dependency {
    /**
     * Returns a list of literals in the dependency.
     * @return a list of literals
     */
    public List<Literal> getLiterals();
}
