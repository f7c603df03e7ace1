/*
 * Renders the source-to-ontology TGDs of an unfolder as a text report under a single heading. The
 * constructor merges the attribute names of source and ontology relations into relations, which
 * label each literal's arguments. write gathers the output in a StringWriter, and each TGD is laid
 * out by a fresh MappingPrettyPrinter.
 */
package lorreno;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cymeria.CymeRia;
import cymeria.TupleGeneratingDependency;
import cymeria.Variable;
import cymeria.app.UnfoldXmlController;

import org.antlr.runtime.RecognitionException;

public class StVMappingWriter extends MappingWriter {
    
    private UnfoldXmlController unfoldXmlController;
    private CymeRia unfolder;

    /**
     * Ontology relations are added last, so one sharing a source relation's name replaces it; each
     * list is copied into an ArrayList.
     */
    public StVMappingWriter(UnfoldXmlController unfoldXmlController) {
        super();
        this.unfoldXmlController = unfoldXmlController;
        this.unfolder = unfoldXmlController.getUnfolder();

        Map<String, List<String>> relations = new HashMap<String, List<String>>();
        for (Map.Entry<String, LinkedList<String>> entry : unfoldXmlController.getDependenciesParser().sourceRelations.entrySet()) {
            relations.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        for (Map.Entry<String, LinkedList<String>> entry : unfoldXmlController.getDependenciesParser().ontologyRelations.entrySet()) {
            relations.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        this.relations = relations;
    }

    public String write() throws RecognitionException {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        
        writeDependencies(writer);

        return stringWriter.toString();
    }
    
    /**
     * The header is printed even when there are no TGDs; each TGD is followed by a blank line.
     */
    private void writeDependencies(PrintWriter writer) throws RecognitionException {
        writer.println("=========== Source-to-Semantic TGDs ===========");
        writer.println();
        for (TupleGeneratingDependency tgd : unfolder.getSourceToOntologyMapping()) {
            writeTgdPretty(tgd, writer);
            writer.println();
        }
    }
    
    /**
     * Single-line form "premise -> conclusion."; names restart at $x1, and premise and conclusion
     * share one variable map so shared variables keep one name.
     */
    private void writeTgd(TupleGeneratingDependency tgd, PrintWriter writer) throws RecognitionException {
        numFreshXmlVar = 1;
        Map<Variable, String> usedVars = new HashMap<Variable, String>();
        writeLiteralList(tgd.getPremise(), writer, usedVars);
        writer.print(" -> ");
        writeLiteralList(tgd.getConclusion(), writer, usedVars);
        writer.println(".");
    }
    
    /**
     * Each TGD gets a new printer with no indent on the first line, so its continuation lines
     * start at column 8, then 12.
     */
    private void writeTgdPretty(TupleGeneratingDependency tgd, PrintWriter writer) throws RecognitionException {
        MappingPrettyPrinter pp = new MappingPrettyPrinter(0,0,4, writer,relations);
        pp.writeTgd(tgd);
    }

}
