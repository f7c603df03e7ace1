package cymeria.app;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

import cymeria.CymeRia;
import cymeria.DenialConstraint;
import cymeria.EqualityGeneratingDependency;
import cymeria.TupleGeneratingDependency;
import cymeria.UnionView;
import cymeria.ViewDefinition;

/**
 * Unfolds a text scenario: an SO mapping file of SO-TGDs and an ontology file of view definitions
 * and EGDs, one dependency a line. Writes the source-to-target DEDs to the st-mapping file, and the
 * target DEDs and then the target denials to the target-constraints file.
 */
public class UnfoldTxtController {

	private String soMappingFilename;
	private String ontologyFilename;
	private String stMappingFilename;
	private String targetFilename;

	public UnfoldTxtController(String soMappingFilename, String ontologyFilename, String stMappingFilename, String targetFilename) {
		this.soMappingFilename = soMappingFilename;
		this.ontologyFilename = ontologyFilename;
		this.stMappingFilename = stMappingFilename;
		this.targetFilename = targetFilename;
	}

	public void unfold() throws IOException {
		LinkedList<TupleGeneratingDependency> soTgds = new LinkedList<TupleGeneratingDependency>();
		try (BufferedReader reader = new BufferedReader(new FileReader(soMappingFilename))) {
			for (String s = reader.readLine(); s != null; s = reader.readLine()) {
				s = s.trim();
				if (!s.isEmpty() && !s.startsWith("//")) {
					soTgds.add(TxtReadingHelper.parseTGD(s));
				}
			}
		}
		LinkedList<ViewDefinition> views = new LinkedList<ViewDefinition>();
		LinkedList<EqualityGeneratingDependency> egds = new LinkedList<EqualityGeneratingDependency>();
		new OntologyReader(ontologyFilename, views, egds).read();
		// The text format has no ontology TGDs or denials.
		LinkedList<TupleGeneratingDependency> tgds = new LinkedList<TupleGeneratingDependency>();
		LinkedList<DenialConstraint> denials = new LinkedList<DenialConstraint>();
		MappingStatisticsHelper.printMappingStatistics(soTgds, egds, tgds, denials, views);

		CymeRia unfolder = new CymeRia(soTgds, egds, tgds, denials, UnionView.makeFromDefinitions(views));
		unfolder.unfold();

		try (BufferedWriter writer = new BufferedWriter(new FileWriter(stMappingFilename))) {
			writeLines(writer, unfolder.getSourceToTargetMapping());
		}
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(targetFilename))) {
			writeLines(writer, unfolder.getTargetDEDs());
			writeLines(writer, unfolder.getTargetDenials());
		}
	}

	private static void writeLines(BufferedWriter writer, Iterable<?> dependencies) throws IOException {
		for (Object dependency : dependencies) {
			writer.write(dependency.toString());
			writer.newLine();
		}
	}
}
