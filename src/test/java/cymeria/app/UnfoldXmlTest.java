/*
 * Tests the XML path. Each test copies or writes a scenario into a temporary directory, unfolds it
 * through CommandLineInterpreter or UnfoldXmlController.save, and checks the text of the
 * "-unfolded.xml" file. The checks cover the written dependencies, the target schema for generate,
 * dbms and xml targets, the usage message for bad command lines, and the error raised by a syntax
 * error in the dependencies.
 */
package cymeria.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UnfoldXmlTest {

	/**
	 * The path is relative to the working directory. WindowJobsTest reads the same example.
	 */
	public static final Path EXAMPLE = Paths.get("examples", "employees.xml");

	@TempDir
	Path dir;

	/**
	 * Uses the first occurrence of each marker. If the close marker is missing, indexOf gives -1
	 * and substring throws.
	 */
	public static String between(String text, String open, String close) {
		return text.substring(text.indexOf(open) + open.length(), text.indexOf(close));
	}

	/**
	 * The generate target schema lists just the relations of the written dependencies, but the
	 * source ones. Returns them.
	 */
	public static Set<String> assertSchemaListsUsedRelations(String scenario) {
		// Takes every word followed by "(" in the dependencies, then drops the example's source
		// relations and the "exists" of "not exists(".
		Set<String> used = relations("(\\w+)\\(", between(scenario, "<dependencies>", "</dependencies>"));
		used.removeAll(Set.of("Emp", "Dept", "Fired", "exists"));
		// In the target section, a relation is a word at the start of a line followed by "(". Set
		// equality means that no used relation is missing and no unused one is listed.
		assertEquals(used, relations("\n(\\w+)\\(", between(scenario, "<target>", "</target>")));
		return used;
	}

	/**
	 * A TreeSet merges repeated names and sorts them, so an assertion failure shows both sets in
	 * the same order.
	 */
	private static Set<String> relations(String regex, String text) {
		Set<String> names = new TreeSet<String>();
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			names.add(m.group(1));
		}
		return names;
	}

	@Test
	void unfoldWritesDependenciesOverTheTargetSchema() throws Exception {
		// The copy puts the output beside it in the temporary directory instead of in examples.
		Path scenario = Files.copy(EXAMPLE, dir.resolve("employees.xml"));
		new CommandLineInterpreter(new String[] {"-unfold", scenario.toString()}, new Main()).interpret();

		// The output name comes from the scenario's: employees.xml gives employees-unfolded.xml.
		String out = Files.readString(dir.resolve("employees-unfolded.xml"));
		// Source atoms, the comparison and the not exists stay as they are. The view atoms become
		// target atoms, and TGD_1 takes column names attr1 onward as addRelations gives them.
		assertTrue(out.contains("DED-STTGDs:\nEmp(name: $x1, dept: $x2, salary: $x3), Dept(id: $x2, city: $x4), $x3 > 1000"
				+ " and not exists(Fired(name: $x1)) -> [Employee(name: $x1, dept: $x5), Office(dept: $x5, city: $x4),"
				+ " Contract(name: $x1), TGD_1(attr1: $x1)].\n"), out);
		assertTrue(out.contains("DED-EGDs:\nTGD_2(attr1: $x1, attr2: $x2) -> [$x1 == $x2].\n"), out);
		assertTrue(out.contains("DCs:\nTGD_1(attr1: $x1), Blacklist(name: $x1) -> #fail.\n"), out);
		// The new TGD_1 and TGD_2 must be entered in the target schema like the original target
		// relations.
		assertEquals(Set.of("Blacklist", "Boss", "Contract", "Employee", "Office", "TGD_1", "TGD_2"),
				assertSchemaListsUsedRelations(out));
	}

	@Test
	void wrongCommandLinesPrintTheUsage() throws Exception {
		// The finally block restores System.out even if interpret throws, so later tests print
		// normally.
		PrintStream stdout = System.out;
		// These cases are no arguments, a missing file, one file too many and an unknown flag, and
		// each must print the usage.
		for (String[] args : new String[][] {{}, {"-unfold"}, {"-unfold", "a.xml", "b.xml"}, {"-bogus"}}) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			System.setOut(new PrintStream(buffer, true));
			try {
				new CommandLineInterpreter(args, new Main()).interpret();
			} finally {
				System.setOut(stdout);
			}
			assertTrue(buffer.toString().contains("-unfold <scenario.xml>"), String.join(" ", args));
		}
	}

	/** The example with its generate target replaced. */
	private Path scenarioWithTarget(String name, String target) throws Exception {
		String example = Files.readString(EXAMPLE);
		// Cuts from "<target>" up to "</target>", so the replacement keeps the closing tag and
		// only the body of the first target changes.
		String generate = example.substring(example.indexOf("<target>"), example.indexOf("</target>"));
		return Files.writeString(dir.resolve(name), example.replace(generate, "<target>" + target));
	}

	@Test
	void dbmsAndXmlTargetsGetTheirSchema() throws Exception {
		// An empty init-db section is enough for save to choose the dbms writer.
		new UnfoldXmlController(scenarioWithTarget("dbms.xml", "<init-db><![CDATA[]]></init-db>").toString()).save();
		String dbms = Files.readString(dir.resolve("dbms-unfolded.xml"));
		assertTrue(dbms.contains("create schema target;"), dbms);
		// The dbms output writes relation names in lower case, as in tgd_2 and blacklist.
		assertTrue(dbms.contains("create table tgd_2 (\nattr1 text,\nattr2 text\n) with oids;"), dbms);
		assertTrue(dbms.contains("\ntgd_1(attr1: $x1), blacklist(name: $x1) -> #fail.\n"), dbms);

		new UnfoldXmlController(scenarioWithTarget("xml.xml", "<xml><xml-schema>old.xsd</xml-schema></xml>").toString()).save();
		assertTrue(Files.readString(dir.resolve("xml-unfolded.xml")).contains("<xml-schema>xml-unfolded-schema.xsd</xml-schema>"));
		String xsd = Files.readString(dir.resolve("xml-unfolded-schema.xsd"));
		// The XSD is named after the output file plus "-schema.xsd" and declares a Tuple element
		// for each new predicate.
		assertTrue(xsd.contains("<xs:element name=\"TGD_2Tuple\""), xsd);
		assertTrue(xsd.contains("<xs:element name=\"attr2\" nillable=\"false\" type=\"xs:string\"/>"), xsd);
	}

	@Test
	void hashPredicatesAreWrittenBack() throws Exception {
		Path scenario = Files.writeString(dir.resolve("hash.xml"), "<scenario><target><generate><![CDATA[]]></generate></target>"
				+ "<dependencies><![CDATA[STTGDs:\n"
				+ "R(a: $x, b: 5, c: #NULL#, d: $y), 3 <= $x, $x != $y, {isNotNull($y)}"
				+ " and not exists(Q(a: $x, b: \"k\"), $x > 2.5) -> V(a: $x).\n"
				+ "S(a: $x) and not exists(Q(a: $x, b: $z), Q(a: $z, b: $x), $z != 7) -> W(a: $x, b: $z).\n"
				+ "Views:\nV(a: $x) :- T(a: $x).\nW(a: $x, b: $y) :- U(a: $x, b: $y).\n]]></dependencies></scenario>");
		new UnfoldXmlController(scenario.toString()).save();
		String out = Files.readString(dir.resolve("hash-unfolded.xml"));
		// Worked case: variables are renumbered in order of first use, so $x becomes x1 and $y
		// becomes x4. The constant 5 and #NULL# become x2 and x3, with "$x2 == 5" and
		// "{isNull($x3)}" placed before the original comparisons.
		assertTrue(out.contains(
				"\nR(a: $x1, b: $x2, c: $x3, d: $x4), $x2 == 5, {isNull($x3)}, 3 <= $x1, $x1 != $x4, {isNotNull($x4)}"
				+ " and not exists(Q(a: $x1, b: \"k\"), $x1 > 2.5) -> [T(a: $x1)].\n"), out);
		// A variable first named inside a not exists keeps that name in it, in its comparison and
		// after it.
		assertTrue(out.contains("\nS(a: $x1) and not exists(Q(a: $x1, b: $x2), Q(a: $x2, b: $x1), $x2 != 7) -> [U(a: $x1, b: $x2)].\n"), out);
	}

	@Test
	void aSyntaxErrorInTheDependenciesStopsTheRead() throws Exception {
		// Writing the predicate name twice makes a syntax error in the dependencies.
		Path scenario = Files.writeString(dir.resolve("bad.xml"), Files.readString(EXAMPLE).replace("-> WorksIn(", "-> WorksIn WorksIn("));
		RuntimeException e = assertThrows(RuntimeException.class, () -> new UnfoldXmlController(scenario.toString()));
		assertTrue(e.getMessage().startsWith("line 3:"), e.getMessage());
	}
}
