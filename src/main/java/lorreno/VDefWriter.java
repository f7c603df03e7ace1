/*
 * Prints the view definitions held by the unfolder taken from an UnfoldXmlController. The output
 * is a text block that starts with a header line and has one group per UnionView. The constructor
 * merges the parser's ontology and target relation maps into a single map of lists and stores it
 * in the inherited relations field before any printing happens. write() sends all output to an
 * in-memory writer and returns it as one string. Each definition is printed through a new
 * MappingPrettyPrinter built with that merged map.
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
import cymeria.UnionView;
import cymeria.Variable;
import cymeria.ViewDefinition;
import cymeria.app.UnfoldXmlController;

import org.antlr.runtime.RecognitionException;

public class VDefWriter extends MappingWriter {
    private UnfoldXmlController unfoldXmlController;
    private CymeRia unfolder;

    public VDefWriter(UnfoldXmlController unfoldXmlController) {
        this.unfoldXmlController = unfoldXmlController;
        this.unfolder = unfoldXmlController.getUnfolder();
        // Convert relations to *List
        Map<String, List<String>> relations = new HashMap<>();
        // Target relations are added after ontology relations, so a name that appears in both
        // keeps the target entry.
        for (Map.Entry<String, LinkedList<String>> entry : unfoldXmlController.getDependenciesParser().ontologyRelations.entrySet()) {
            relations.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        for (Map.Entry<String, LinkedList<String>> entry : unfoldXmlController.getDependenciesParser().targetRelations.entrySet()) {
            relations.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        this.relations = relations;
    }

    /**
     * Writes view definitions and returns the result as a string.
     * @return String in Mapping syntax
     * @throws RecognitionException
     */
    public String write() throws RecognitionException
    {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        writeViewDefs(writer);
        return stringWriter.toString();
    }

    private void writeViewDefs(PrintWriter writer) throws RecognitionException {
        writer.println("============== View definitions ===============");
        writer.println();
        // Views are printed in the unfolder's list order, with a blank line after each group, and
        // every definition of every listed view is printed.
        for(UnionView uv : unfolder.getViews()) {
            for(ViewDefinition v : uv.getDefinitions()) {
                writeViewDefPretty(v, writer);
            }
            writer.println();
        }
    }

    private void writeViewDef(ViewDefinition v, PrintWriter writer) throws RecognitionException {
        // Resets the inherited numFreshXmlVar so fresh-variable numbering starts over for each
        // definition. A single name map covers head and body, so their shared variables print
        // alike.
        numFreshXmlVar = 1;
        Map<Variable,String> usedVars = new HashMap<>();
        writeLiteral(v.getHead(), writer, usedVars, true);
        writer.print(" :- ");
        writeLiteralList(v.getBody(), writer, usedVars);
        writer.println(".");
    }

    private void writeViewDefPretty(ViewDefinition v, PrintWriter writer) throws RecognitionException {
        // A new printer is created for each definition and given the merged relations map.
        MappingPrettyPrinter pp = new MappingPrettyPrinter(0,0,4,writer, relations);
        pp.writeViewDef(v);
    }

}
