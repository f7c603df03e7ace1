/*
 * Parses one dependency line at a time into a TGD, a view definition or an EGD. Each public method
 * splits the line once at its separator and reads both sides with parseLiterals, sharing one
 * name-to-Variable map across the two sides. The premise is always read first, so the conclusion
 * reuses its Variables and only new names, such as existential ones, get fresh ones. Any line that
 * breaks the format raises an IllegalArgumentException that quotes the whole line.
 */
package cymeria.app;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cymeria.EqualityGeneratingDependency;
import cymeria.Literal;
import cymeria.TupleGeneratingDependency;
import cymeria.Variable;
import cymeria.VariableEquality;
import cymeria.ViewDefinition;

/**
 * Reads back the one-line dependencies that TxtWritingHelper writes, in the form of their
 * toString(): "S1(x1, x2), S2(x2, x3) -> V1(x1, x4)", "V1(x1, x2) :- T1(x1, x3), not(V3(x3, x2))"
 * and "V1(x1, x2), V1(x1, x3) -> x2 = x3". A name stands for one Variable within its line.
 */
class TxtReadingHelper {

	/**
	 * Groups: 1 is an optional "not(" prefix, 2 is the predicate name, 3 is the argument text, and
	 * 4 is the optional closing parenthesis of the not. Arguments cannot hold parentheses.
	 */
	private static final Pattern LITERAL = Pattern.compile("\\s*(not\\(\\s*)?(\\w+)\\(([^()]*)\\)\\s*(\\))?\\s*");
	/**
	 * Must match the whole conclusion: a name, one "=", and a name. "x1 == x2" fails because the
	 * second "=" is not a word character.
	 */
	private static final Pattern EQUALITY = Pattern.compile("\\s*(\\w+)\\s*=\\s*(\\w+)\\s*");
	/**
	 * Each argument must be one or more word characters, so an empty name such as the one in
	 * "P(x1, )" is refused.
	 */
	private static final Pattern NAME = Pattern.compile("\\w+");

	public static TupleGeneratingDependency parseTGD(String line) {
		String[] sides = split(line, "->");
		Map<String, Variable> variables = new HashMap<String, Variable>();
		List<Literal> premise = parseLiterals(sides[0], variables, line);
		return new TupleGeneratingDependency(premise, parseLiterals(sides[1], variables, line));
	}

	/**
	 * The head and body share the variable map, so a head name used in the body is the same
	 * Variable.
	 */
	public static ViewDefinition parseView(String line) {
		String[] sides = split(line, ":-");
		Map<String, Variable> variables = new HashMap<String, Variable>();
		List<Literal> head = parseLiterals(sides[0], variables, line);
		// The head must be exactly one literal and cannot be negated. "not(V(x1)) :- T(x1)" is
		// refused here.
		if (head.size() != 1 || head.get(0).isNegated()) {
			throw malformed(line);
		}
		return new ViewDefinition(head.get(0), parseLiterals(sides[1], variables, line));
	}

	public static EqualityGeneratingDependency parseEGD(String line) {
		String[] sides = split(line, "->");
		Map<String, Variable> variables = new HashMap<String, Variable>();
		List<Literal> premise = parseLiterals(sides[0], variables, line);
		Matcher m = EQUALITY.matcher(sides[1]);
		if (!m.matches()) {
			throw malformed(line);
		}
		return new EqualityGeneratingDependency(premise, new VariableEquality(
				variable(m.group(1), variables, line), variable(m.group(2), variables, line)));
	}

	private static String[] split(String line, String separator) {
		// A limit of -1 keeps trailing empty strings, so "S(x1) ->" gives an empty second side
		// that parseLiterals then refuses. A line with two separators gives three sides and is
		// refused.
		String[] sides = line.split(separator, -1);
		if (sides.length != 2) {
			throw malformed(line);
		}
		return sides;
	}

	/**
	 * Reads a comma-separated list of literals, each "P(x1, x2)" or "not(P(x1, x2))".
	 */
	private static List<Literal> parseLiterals(String text, Map<String, Variable> variables, String line) {
		List<Literal> literals = new LinkedList<Literal>();
		Matcher m = LITERAL.matcher(text);
		int pos = 0;
		while (true) {
			// lookingAt anchors at the region start, so each literal must begin right after the
			// previous comma. Leading white space is taken by the pattern.
			m.region(pos, text.length());
			// "not(" and the extra ")" must both be present or both be absent. "not(V(x1)" has
			// group 1 but no group 4 and is refused, and so is "V(x1))".
			if (!m.lookingAt() || (m.group(1) == null) != (m.group(4) == null)) {
				throw malformed(line);
			}
			List<Variable> vars = new LinkedList<Variable>();
			// Blank argument text gives a literal with no arguments, not one with a single empty
			// name.
			if (!m.group(3).trim().isEmpty()) {
				for (String name : m.group(3).split(",")) {
					vars.add(variable(name.trim(), variables, line));
				}
			}
			literals.add(new Literal(m.group(1) != null, m.group(2), vars));
			pos = m.end();
			if (pos == text.length()) {
				return literals;
			}
			// After a literal, the text must either end or go on with a comma. "V(x1), " passes
			// this check, but the next round finds no literal in " " and refuses it.
			if (text.charAt(pos) != ',') {
				throw malformed(line);
			}
			pos++;
		}
	}

	private static Variable variable(String name, Map<String, Variable> variables, String line) {
		if (!NAME.matcher(name).matches()) {
			throw malformed(line);
		}
		return variables.computeIfAbsent(name, n -> new Variable());
	}

	/**
	 * Returns the exception rather than throwing it, so callers write "throw malformed(line)" and
	 * the compiler sees that control stops there.
	 */
	private static IllegalArgumentException malformed(String line) {
		return new IllegalArgumentException("Malformed dependency: " + line);
	}
}
