/*
 * Reads an ontology text file line by line into two lists owned by the caller: view definitions
 * and EGDs, each parsed by TxtReadingHelper. Lines are trimmed, and blank lines and lines starting
 * with "//" are skipped.
 */
package cymeria.app;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

import cymeria.EqualityGeneratingDependency;
import cymeria.ViewDefinition;

public class OntologyReader {

	private String ontologyFilename;
	
	/**
	 * Filled in place by read, which appends, so any earlier contents stay.
	 */
	private LinkedList<ViewDefinition> views;
	private LinkedList<EqualityGeneratingDependency> ontologyEGDs;
	
	public OntologyReader(String ontologyFilename, LinkedList<ViewDefinition> views, LinkedList<EqualityGeneratingDependency> ontologyEGDs) {
		this.ontologyFilename = ontologyFilename;
		this.views = views;
		this.ontologyEGDs = ontologyEGDs;
	}

	public void read() throws FileNotFoundException, IOException {
		// try-with-resources closes the file even when a line fails to parse.
		try (BufferedReader ontologyReader = new BufferedReader(new FileReader(ontologyFilename))) {
			readOntology(ontologyReader);
		}
	}
	
	// Lines containing ":-" are view definitions, other non-comment lines are EGDs.
	private void readOntology(BufferedReader ontologyReader) throws IOException {
		for (String s = ontologyReader.readLine(); s != null; s = ontologyReader.readLine()) {
			s = s.trim();
			if (!s.isEmpty() && !s.startsWith("//")) {
				if (s.indexOf(":-") != -1) {
					views.add(TxtReadingHelper.parseView(s));
				} else {
					ontologyEGDs.add(TxtReadingHelper.parseEGD(s));
				}
			}
		}
	}
	
}
