/*
 * Runs the window's jobs without Swing. Load builds an UnfoldXmlController and renders the mapping
 * and view definitions. Rewrite calls unfold and renders the source-to-target result. Save calls
 * save, possibly more than once. Each step is checked against the example scenario.
 */
package lorreno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

import cymeria.app.UnfoldXmlController;
import cymeria.app.UnfoldXmlTest;

/**
 * The window's Load, Rewrite and Save, through the classes as MainPanel joins them.
 */
class WindowJobsTest {

    /**
     * Only files the tests write go here. The example is read in place.
     */
    @TempDir
    Path dir;

    /** The pretty printer wraps long lines; compare with white space folded. */
    private static String folded(String text) {
        // Any run of white space, newlines included, becomes one space, so the expected strings
        // can be written on one line.
        return text.replaceAll("\\s+", " ");
    }

    @Test
    void loadListsTheSchemasAndTheSourceToSemanticMapping() throws Exception {
        UnfoldXmlController controller = new UnfoldXmlController(UnfoldXmlTest.EXAMPLE.toString());
        // The parser keeps source, ontology and target relations in three separate maps, and each
        // is checked by its key set.
        assertEquals(Set.of("Emp", "Dept", "Fired"), controller.getDependenciesParser().sourceRelations.keySet());
        assertEquals(Set.of("WorksIn", "Person", "Active", "Leads", "Banned"), controller.getDependenciesParser().ontologyRelations.keySet());
        assertEquals(Set.of("Employee", "Office", "Boss", "Contract", "Blacklist"), controller.getDependenciesParser().targetRelations.keySet());

        String stv = folded(new StVMappingWriter(controller).write());
        // Before unfolding, the mapping still concludes with the ontology atoms WorksIn and
        // Active.
        assertTrue(stv.contains("Emp(name: $x1, dept: $x2, salary: $x3), Dept(id: $x2, city: $x4), $x3 > 1000 and not exists(Fired(name: $x1))"
                + " -> WorksIn(name: $x1, city: $x4), Active(name: $x1)."), stv);
        String vdef = folded(new VDefWriter(controller).write());
        assertTrue(vdef.contains("Active(name: $x1) :- Contract(name: $x1) and not exists(Blacklist(name: $x1))."), vdef);
        assertTrue(vdef.contains("Person(name: $x1) :- Boss(name: $x1, dept: $x2)."), vdef);

        // A document whose root is not "scenario" has no dependencies section, so the constructor
        // throws SAXException before any parsing.
        Path notAScenario = Files.writeString(dir.resolve("other.xml"), "<other/>");
        assertThrows(SAXException.class, () -> new UnfoldXmlController(notAScenario.toString()));
    }

    @Test
    void loadKeepsTheNameOfAVariableFirstSeenInANotExists() throws Exception {
        Path scenario = Files.writeString(dir.resolve("notexists.xml"), "<scenario><target><generate><![CDATA[]]></generate></target>"
                + "<dependencies><![CDATA[STTGDs:\nS(a: $x) and not exists(Q(a: $x, b: $z)) -> W(a: $x, b: $z).\n"
                + "Views:\nW(a: $x, b: $y) :- U(a: $x, b: $y).\n]]></dependencies></scenario>");
        // $z is first seen inside the not exists, and it must keep the name x2 there and in the
        // conclusion.
        String stv = folded(new StVMappingWriter(new UnfoldXmlController(scenario.toString())).write());
        assertTrue(stv.contains("S(a: $x1) and not exists(Q(a: $x1, b: $x2)) -> W(a: $x1, b: $x2)."), stv);
    }

    @Test
    void rewriteShowsTheSourceToTargetDependencies() throws Exception {
        UnfoldXmlController controller = new UnfoldXmlController(UnfoldXmlTest.EXAMPLE.toString());
        // Rewrite calls unfold before it renders anything, as the window does.
        controller.unfold();
        String stt = folded(new StTMappingWriter(controller).write());
        assertTrue(stt.contains("-> [Employee(name: $x1, dept: $x5), Office(dept: $x5, city: $x4), Contract(name: $x1), TGD_1(attr1: $x1)]."), stt);
        // This conclusion is disjunctive: either the new TGD_2 holds or Blacklist does.
        assertTrue(stt.contains("-> [TGD_2(attr1: $x3, attr2: $x5)] | [Blacklist(name: $x1)]."), stt);
        // Folding turns the section titles and their rules of "=" into single spaced text, which
        // is why the titles appear inline.
        assertTrue(stt.contains("Target EGDs ================= TGD_2(attr1: $x1, attr2: $x2) -> [$x1 == $x2]."), stt);
        assertTrue(stt.contains("Target Denial Constraints ========== TGD_1(attr1: $x1), Blacklist(name: $x1) -> #fail."), stt);
    }

    @Test
    void savingAgainAfterRewriteWritesTheUnfoldedScenario() throws Exception {
        Path scenario = Files.copy(UnfoldXmlTest.EXAMPLE, dir.resolve("employees.xml"));
        UnfoldXmlController controller = new UnfoldXmlController(scenario.toString());
        controller.unfold();
        new StTMappingWriter(controller).write();
        // Replaces the "-unfolded.xml" name derived in the constructor.
        controller.setOutputFilename(dir.resolve("chosen.xml").toString());
        controller.save();
        // The second save skips unfolding because it has already run, but it works on the document
        // as the first save left it. The output must still hold the denial and a schema that lists
        // exactly the used relations.
        controller.save();

        String out = Files.readString(dir.resolve("chosen.xml"));
        assertTrue(out.contains("\nTGD_1(attr1: $x1), Blacklist(name: $x1) -> #fail.\n"), out);
        assertTrue(UnfoldXmlTest.assertSchemaListsUsedRelations(out).contains("Contract"));
    }
}
