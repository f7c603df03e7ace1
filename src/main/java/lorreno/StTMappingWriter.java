/*
 * Renders the source-to-target and target dependencies of an unfolder as one text report. The
 * constructor collects the attribute names of source and target relations into relations. write
 * then splits the target DEDs into EGDs and TGDs with EgdExtractor and prints up to four sections,
 * each dependency laid out by its own MappingPrettyPrinter on the shared PrintWriter. The
 * single-line writers inherited from MappingWriter back the plain writeDed and writeDenial
 * variants.
 */
package lorreno;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cymeria.DenialConstraint;
import cymeria.DisjunctiveEmbeddedDependency;
import cymeria.Literal;
import cymeria.CymeRia;
import cymeria.Variable;
import cymeria.app.EgdExtractor;
import cymeria.app.UnfoldXmlController;

import org.antlr.runtime.RecognitionException;

public class StTMappingWriter extends MappingWriter {
    
    private UnfoldXmlController unfoldXmlController;
    private CymeRia unfolder;

    /**
     * Target relations are added after source relations, so a target relation with the same name
     * replaces the source entry; each list is copied into an ArrayList for positional lookup.
     */
    public StTMappingWriter(UnfoldXmlController unfoldXmlController) {
        super();
        this.unfoldXmlController = unfoldXmlController;
        this.unfolder = unfoldXmlController.getUnfolder();
        
        Map<String, List<String>> relations = new HashMap<String, List<String>>();
        for (Map.Entry<String, LinkedList<String>> entry : unfoldXmlController.getDependenciesParser().sourceRelations.entrySet()) {
            relations.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        for (Map.Entry<String, LinkedList<String>> entry : unfoldXmlController.getDependenciesParser().targetRelations.entrySet()) {
            relations.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        this.relations = relations;
    }
    
    /**
     * The report is gathered in a StringWriter and returned as one string.
     */
    public String write() throws RecognitionException {
        StringWriter dependenciesWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(dependenciesWriter);
        
        List<DisjunctiveEmbeddedDependency> tEgds = new LinkedList<DisjunctiveEmbeddedDependency>();
        List<DisjunctiveEmbeddedDependency> tTgds = new LinkedList<DisjunctiveEmbeddedDependency>();
        // tEgds and tTgds start empty and are filled by extractEgds before writeDependencies reads
        // them.
        extractEgds(unfolder.getTargetDEDs(), tEgds, tTgds);
        
        writeDependencies(unfolder.getSourceToTargetMapping(), tTgds, tEgds, unfolder.getTargetDenials(), writer);

        return dependenciesWriter.toString();
    }
    
    /**
     * EgdExtractor is given the same relations map; the lists it returns are appended, in its
     * order, to the caller's lists.
     */
    private void extractEgds(List<DisjunctiveEmbeddedDependency> tDeds, List<DisjunctiveEmbeddedDependency> tEgds, List<DisjunctiveEmbeddedDependency> tTgds) {
        EgdExtractor egdExtractor = new EgdExtractor(unfolder, relations);
        egdExtractor.extract(tDeds);
        tEgds.addAll(egdExtractor.getEgds());
        tTgds.addAll(egdExtractor.getTgds());
    }
    
    /**
     * The source-to-target header is always printed, even with no dependencies; the other three
     * sections appear only when their list is non-empty, each preceded by a blank line. Every
     * dependency is followed by a blank line.
     */
    private void writeDependencies(List<DisjunctiveEmbeddedDependency> stTgds, List<DisjunctiveEmbeddedDependency> tTgds, List<DisjunctiveEmbeddedDependency> tEgds, List<DenialConstraint> tDenials, PrintWriter writer) throws RecognitionException {
        writer.println("============ Source-to-Target DEDs ============");
        writer.println();
        for(DisjunctiveEmbeddedDependency tgd : stTgds) {
            writeTgdPretty(tgd, writer);
            writer.println();
        }
        if (!tTgds.isEmpty()) {
            writer.println();
            writer.println("================= Target DEDs =================");
            writer.println();
                for (DisjunctiveEmbeddedDependency tgd : tTgds) {
                writeTgdPretty(tgd, writer);
                writer.println();
            }
        }
        if (!tEgds.isEmpty()) {
            writer.println();
            writer.println("================= Target EGDs =================");
            writer.println();
            for (DisjunctiveEmbeddedDependency egd : tEgds) {
                writeEgdPretty(egd, writer);
                writer.println();
            }
        }
        if (!tDenials.isEmpty()) {
            writer.println();
            writer.println("========== Target Denial Constraints ==========");
            writer.println();
            for (DenialConstraint d : tDenials) {
                writeDenialPretty(d, writer);
                writer.println();
            }
        }
    }
    
    /**
     * Writes premise -> [alt1] | [alt2]. on one line; the counter and usedVars are reset so names
     * start at $x1 and a variable keeps one name across the premise and all alternatives.
     */
    private void writeDed(DisjunctiveEmbeddedDependency ded, PrintWriter writer) throws RecognitionException {
        numFreshXmlVar = 1;
        Map<Variable, String> usedVars = new HashMap<Variable, String>();
        writeLiteralList(ded.getPremise(), writer, usedVars);
        writer.print(" -> ");
        writer.print("[");
        int i = 0;
        for(List<Literal> alt : ded.getConclusion()) {
            writeLiteralList(alt, writer, usedVars);
            if (i<ded.getConclusion().size()-1) {
                writer.print("] | [");
            }
            i++;
        }
        writer.println("].");
    }
    
    /**
     * A new printer per dependency starts at column 0 with indentLength 4, so continuation lines
     * begin at column 8 and each further wrap goes four columns deeper.
     */
    private void writeDedPretty(DisjunctiveEmbeddedDependency ded, PrintWriter writer) throws RecognitionException {
        MappingPrettyPrinter pp = new MappingPrettyPrinter(0,0,4, writer,relations);
        pp.writeDed(ded);
    }

    /**
     * TGDs and EGDs here are both DisjunctiveEmbeddedDependency objects, so both are written in
     * the DED form.
     */
    private void writeTgd(DisjunctiveEmbeddedDependency tgd, PrintWriter writer) throws RecognitionException {
        writeDed(tgd, writer);
    }
    
    private void writeTgdPretty(DisjunctiveEmbeddedDependency tgd, PrintWriter writer) throws RecognitionException {
        writeDedPretty(tgd, writer);
    }
    
    private void writeEgd(DisjunctiveEmbeddedDependency egd, PrintWriter writer) throws RecognitionException {
        writeDed(egd, writer);
    }
    
    private void writeEgdPretty(DisjunctiveEmbeddedDependency egd, PrintWriter writer) throws RecognitionException {
        writeDedPretty(egd, writer);
    }
    
    /**
     * Writes the premise followed by " -> #fail." on one line, with names starting at $x1.
     */
    private void writeDenial(DenialConstraint d, PrintWriter writer) throws RecognitionException {
        numFreshXmlVar = 1;
        Map<Variable, String> usedVars = new HashMap<Variable, String>();
        writeLiteralList(d.getPremise(), writer, usedVars);
        writer.println(" -> #fail.");
    }
    
    private void writeDenialPretty(DenialConstraint d, PrintWriter writer) throws RecognitionException {
        MappingPrettyPrinter pp = new MappingPrettyPrinter(0,0,4, writer,relations);
        pp.writeDenial(d);
    }

}
