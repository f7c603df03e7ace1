/*
 * Tests the text path end to end. It writes scenario files, runs unfoldTxt and checks the st and
 * target files line by line. It also checks that each kind of line reads back through
 * TxtReadingHelper as written, and that broken lines are refused with their text in the message.
 */
package cymeria.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cymeria.TupleGeneratingDependency;
import cymeria.ViewDefinition;

class UnfoldTxtTest {

	/**
	 * JUnit gives each test a fresh directory, so the fixed names so.txt and st.txt never clash
	 * between tests.
	 */
	@TempDir
	Path dir;

	private String file(String name) {
		return dir.resolve(name).toString();
	}

	@Test
	void synthScenarioUnfoldsIntoTargetDependencies() throws Exception {
		SyntheticScenarioGenerator generator = new SyntheticScenarioGenerator();
		generator.generate(10);
		// The files are written with TxtWritingHelper, so the reader parses exactly what toString
		// produces.
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file("so.txt")))) {
			for (TupleGeneratingDependency sotgd : generator.getSoTgds())
				TxtWritingHelper.writeTxtTGD(writer, sotgd);
		}
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file("ontology.txt")))) {
			for (ViewDefinition vdef : generator.getViewDefinitions())
				TxtWritingHelper.writeTxtViewDefinition(writer, vdef);
		}
		new Main().unfoldTxt(file("so.txt"), file("ontology.txt"), file("st.txt"), file("target.txt"));

		List<String> st = Files.readAllLines(dir.resolve("st.txt"));
		// There is one st line per SO-TGD, in the same number.
		assertEquals(generator.getSoTgds().size(), st.size());
		for (String line : st) {
			assertTrue(line.matches("S\\d+\\(.*\\) -> (T\\d+|TGD_\\d+)\\(.*"), line);
			// After unfolding, no line may still contain a V.
			assertTrue(!line.contains("V"), line);
		}
		// The last SO-TGD's conclusion must end with a new TGD_ atom added by the unfolding.
		assertTrue(st.get(st.size() - 1).contains(", TGD_"), st.get(st.size() - 1));
		List<String> target = Files.readAllLines(dir.resolve("target.txt"));
		// At least one target DED has alternatives separated by "|".
		assertTrue(target.stream().anyMatch(line -> line.matches("TGD_\\d+\\(.*\\) -> T\\d+\\(.* \\| T\\d+\\(.*")));
		// Denials are written after the DEDs, so the last target line must be a denial ending in
		// "false".
		assertTrue(target.get(target.size() - 1).matches("TGD_\\d+\\(.*\\), T\\d+\\(.*\\) -> false"), target.get(target.size() - 1));
		assertTrue(target.stream().noneMatch(line -> line.contains("V")));
	}

	@Test
	void handMadeScenarioUnfoldsAsWorkedOut() throws Exception {
		// The mapping holds a "//" line and a blank line, and the ontology holds an indented "//"
		// line. All of them must be skipped after trimming.
		Files.writeString(dir.resolve("so.txt"), "// mapping\nS(x1, x2) -> V(x1, x3)\n\n");
		Files.writeString(dir.resolve("ontology.txt"), "V(x1, x2) :- T(x1, x2), not(W(x2))\n"
				+ "  // W is a projection of U\nW(x1) :- U(x1, x2)\nV(x1, x2), V(x1, x3) -> x2 = x3\n");
		new Main().unfoldTxt(file("so.txt"), file("ontology.txt"), file("st.txt"), file("target.txt"));

		// Worked case: V(x1, x3) becomes T(x1, x3), and the negated W(x3) is moved into the new
		// predicate TGD_1(x3).
		assertEquals(List.of("S(x1, x2) -> T(x1, x3), TGD_1(x3)"), Files.readAllLines(dir.resolve("st.txt")));
		// The EGD on V becomes a DED over T whose other alternatives are the U atoms behind W. The
		// denial forbids TGD_1 together with U.
		assertEquals(List.of("T(x1, x2), T(x1, x3) -> x2 = x3 | U(x2, x4) | U(x3, x5)", "TGD_1(x1), U(x1, x2) -> false"),
				Files.readAllLines(dir.resolve("target.txt")));
	}

	@Test
	void eachKindOfLineReadsBackAsWritten() {
		String tgd = "S1(x1, x2, x3), S2(x4, x5, x6) -> V1(x1, x2, x7), V2(x7, x4, x5)";
		assertEquals(tgd, TxtReadingHelper.parseTGD(tgd).toString());
		String view = "V1(x1, x2, x3) :- T1(x1, x2, x4), T2(x4, x5, x3), not(V3(x2, x4, x5))";
		assertEquals(view, TxtReadingHelper.parseView(view).toString());
		String egd = "V1(x1, x2, x3), V1(x1, x4, x5) -> x2 = x4";
		assertEquals(egd, TxtReadingHelper.parseEGD(egd).toString());
	}

	@Test
	void malformedLinesAreRefused() {
		// Each line breaks a different rule: an unclosed literal, no "->", a trailing comma, and a
		// "not(" without its closing parenthesis.
		for (String line : new String[] {"S(x1 -> V(x1)", "S(x1) V(x1)", "S(x1) -> V(x1), ", "S(x1) -> not(V(x1)"}) {
			IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> TxtReadingHelper.parseTGD(line));
			assertTrue(e.getMessage().contains(line));
		}
		assertThrows(IllegalArgumentException.class, () -> TxtReadingHelper.parseView("not(V(x1)) :- T(x1)"));
		assertThrows(IllegalArgumentException.class, () -> TxtReadingHelper.parseEGD("V(x1), V(x2) -> x1 == x2"));
	}
}
