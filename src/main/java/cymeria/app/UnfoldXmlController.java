package cymeria.app;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import cymeria.CymeRia;
import cymeria.Predicate;
import cymeria.UnionView;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads a scenario XML file, unfolds the views of its dependencies and writes the unfolded
 * scenario: the dependencies from source to target and the target schema they use.
 */
public class UnfoldXmlController {

	private static final String[] DEPENDENCIES = {"scenario", "dependencies", "#cdata-section"};

	private String scenarioFilename;
	private String outputFilename;
	private Document doc;
	private DependenciesParser dependenciesParser;
	private CymeRia unfolder;

	/**
	 * Reads the scenario and parses its dependencies. The output file is the scenario's path with
	 * "-unfolded.xml" in place of its extension.
	 */
	public UnfoldXmlController(String scenarioFilename) throws ParserConfigurationException, SAXException, IOException, RecognitionException {
		this.scenarioFilename = scenarioFilename;
		File scenarioFile = new File(scenarioFilename).getAbsoluteFile();
		String name = scenarioFile.getName();
		if (name.lastIndexOf('.') > 0) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		this.outputFilename = new File(scenarioFile.getParentFile(), name + "-unfolded.xml").getPath();

		this.doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(scenarioFile);
		Node dependenciesNode = XmlHelper.findNode(DEPENDENCIES, doc);
		if (dependenciesNode == null) {
			throw new SAXException(scenarioFilename + " is not a scenario: it has no scenario/dependencies CDATA section");
		}
		DependenciesLexer lexer = new DependenciesLexer(new ANTLRStringStream(dependenciesNode.getNodeValue()));
		this.dependenciesParser = new DependenciesParser(new CommonTokenStream(lexer));
		DependenciesParser.dependencies_return deps = dependenciesParser.dependencies();
		MappingStatisticsHelper.printMappingStatistics(deps.stTGDs, deps.tEGDs, deps.tTGDs, deps.tDenials, deps.tViews);
		this.unfolder = new CymeRia(deps.stTGDs, deps.tEGDs, deps.tTGDs, deps.tDenials, UnionView.makeFromDefinitions(deps.tViews));
	}

	public DependenciesParser getDependenciesParser() {
		return dependenciesParser;
	}

	public CymeRia getUnfolder() {
		return unfolder;
	}

	public void setOutputFilename(String outputFilename) {
		this.outputFilename = outputFilename;
	}

	/**
	 * Unfolds the views, once, and enters the new TGD_n predicates among the target relations.
	 */
	public void unfold() {
		// The unfolder's output lists are null until it has run.
		if (unfolder.getSourceToTargetMapping() != null) {
			return;
		}
		unfolder.unfold();
		addRelations(unfolder.getNewTargetPredicates(), dependenciesParser.targetRelations);
	}

	/**
	 * A new predicate gets the attributes attr1 ... attrN, as EgdExtractor names them.
	 */
	private static void addRelations(List<Predicate> predicates, Map<String, LinkedList<String>> relations) {
		for (Predicate predicate : predicates) {
			LinkedList<String> attrs = new LinkedList<String>();
			for (int i = 1; i <= predicate.getArity(); i++) {
				attrs.add("attr" + i);
			}
			relations.put(predicate.getName(), attrs);
		}
	}

	/**
	 * Writes the unfolded scenario to the output file, unfolding first if that has not been done.
	 * The target schema gets the predicates of this save's EgdExtractor, not those of an earlier one.
	 */
	public void save() throws IOException, RecognitionException, TransformerException {
		unfold();
		Map<String, List<String>> relations = new HashMap<String, List<String>>(dependenciesParser.sourceRelations);
		relations.putAll(dependenciesParser.targetRelations);
		EgdExtractor egdExtractor = new EgdExtractor(unfolder, relations);
		egdExtractor.extract(unfolder.getTargetDEDs());
		HashMap<String, LinkedList<String>> targetRelations = new HashMap<String, LinkedList<String>>(dependenciesParser.targetRelations);
		addRelations(egdExtractor.getNewTargetPredicates(), targetRelations);

		boolean dbms = XmlHelper.findNode(new String[] {"scenario", "target", "init-db"}, doc) != null;
		new LunaticDependenciesWriter(unfolder, egdExtractor, XmlHelper.findNode(DEPENDENCIES, doc), dbms, relations).write();
		if (dbms) {
			new DbmsScenarioWriter(doc, targetRelations).write();
		} else if (XmlHelper.findNode(new String[] {"scenario", "target", "generate"}, doc) != null) {
			new GenerateScenarioWriter(doc, targetRelations).write();
		} else if (XmlHelper.findNode(new String[] {"scenario", "target", "xml"}, doc) != null) {
			// The XSD is written beside the scenario, so the scenario stores its bare file name.
			new XmlScenarioWriter(doc, targetRelations, scenarioFilename, new File(outputFilename).getName()).write();
		}
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(new File(outputFilename)));
	}
}
