/*
 * Prints one size measure for a mapping, where each literal counts as a node and each extra
 * literal sharing a variable counts as an edge. Literals come from every ST TGD, target EGD and
 * target TGD, and from each denial's premise only.
 */
package cymeria.app;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cymeria.DenialConstraint;
import cymeria.Dependency;
import cymeria.Literal;
import cymeria.Variable;
import cymeria.ViewDefinition;

class MappingStatisticsHelper {

	// Counts literals as nodes and variable-sharing links between literals as edges.
	static <T extends Dependency, E extends Dependency> void printMappingStatistics(
			List<T> stTGDs, List<E> tEGDs, List<T> tTGDs, List<DenialConstraint> tDenials,
			List<ViewDefinition> tViewDefinitions) {
		int nodes = 0;
		int edges = 0;

		// The three lists are merged only so one loop covers them; their order does not change the
		// totals.
		List<Dependency> deps = depList(stTGDs, tEGDs, tTGDs);
		for (Dependency d : deps) {
			List<Literal> lits = d.getLiterals();
			nodes += lits.size();
			edges += computeEdges(lits);
		}
		
		for (DenialConstraint dc : tDenials) {
			nodes += dc.getPremise().size();
			edges += computeEdges(dc.getPremise());
		}
		System.out.println("Mapping statistics: " + nodes + " nodes, " + edges + " edges");
	}

	private static <T extends Dependency, E extends Dependency> List<Dependency> depList(List<T> stTGDs,
			List<E> tEGDs, List<T> tTGDs) {
		List<Dependency> result = new LinkedList<>();
		result.addAll(stTGDs);
		result.addAll(tEGDs);
		result.addAll(tTGDs);
		return result;
	}
	
	// For each variable, every literal beyond the first one containing it adds an edge.
	private static int computeEdges(List<Literal> literals) {
		Map<Variable,Set<Literal>> varToLits = new HashMap<>();
		for (Literal lit : literals) {
			for (Variable var : lit.getVariables()) {
				Set<Literal> lits;
				if (!varToLits.containsKey(var))
					lits = new HashSet<Literal>();
				else
					lits = varToLits.get(var);
				lits.add(lit);
				varToLits.put(var, lits);
			}
		}
		int edges = 0;
		for (Map.Entry<Variable,Set<Literal>> entry : varToLits.entrySet()) {
			// Example: x appears in literals A and B, y in A only, so x adds 1 and y adds 0,
			// giving 1. A variable repeated in one literal counts it once, since the set holds
			// each literal once.
			edges += entry.getValue().size() - 1;
		}
		return edges;
	}

}
