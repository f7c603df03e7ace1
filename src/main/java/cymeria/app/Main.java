/*
 * Entry point that hands the command-line arguments to CommandLineInterpreter, which calls back
 * into one of the MainController operations implemented here. XML scenarios are unfolded and then
 * saved through UnfoldXmlController, and text scenarios are unfolded through UnfoldTxtController.
 * The remaining methods repeat those runs a fixed number of times or write synthetic text
 * scenarios of preset sizes to files in the working directory.
 */
package cymeria.app;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import cymeria.TupleGeneratingDependency;
import cymeria.ViewDefinition;

import org.antlr.runtime.RecognitionException;
import org.xml.sax.SAXException;

public class Main implements MainController {
	
	/**
	 * Checked exceptions from any operation propagate out of main.
	 */
	public static void main(String[] args) throws ParserConfigurationException, SAXException, IOException, RecognitionException, TransformerConfigurationException, TransformerException {
		CommandLineInterpreter commandLineInterpreter = new CommandLineInterpreter(args, new Main());
		commandLineInterpreter.interpret();
	}
	
	/**
	 * save runs only after unfold returns, so an exception during unfolding skips saving.
	 */
	public void unfoldXml(String scenarioFilename) throws ParserConfigurationException, SAXException, IOException, RecognitionException, TransformerConfigurationException, TransformerException {
		UnfoldXmlController unfoldXmlController = new UnfoldXmlController(scenarioFilename);
		unfoldXmlController.unfold();
		unfoldXmlController.save();
	}
	
	@Override
	public void unfoldTxt(String soMappingFilename, String ontologyFilename, String stMappingFilename, String targetFilename) throws IOException {
		UnfoldTxtController unfoldTxtController = new UnfoldTxtController(soMappingFilename, ontologyFilename, stMappingFilename, targetFilename);
		unfoldTxtController.unfold();
	}
	
	public void chase(String scenarioFilename) {
	}
	
	/**
	 * A count of zero or less runs nothing; each run builds a new controller for the same file.
	 */
	public void runTest(String scenarioFilename, int numberTimesRepeat) throws ParserConfigurationException, SAXException, IOException, RecognitionException, TransformerConfigurationException, TransformerException {
		for (int i = 0; i < numberTimesRepeat; i++) {
			unfoldXml(scenarioFilename);
		}
	}
	
	/**
	 * Ten rounds, each unfolding the size-50 scenario and then the 5k to 40k scenarios in steps of
	 * 5k: 9 unfoldings per round, 90 in total. The st_mapping and target_constrs files are not
	 * produced by generateTxtSyntheticScenario.
	 */
	public void runTxtUnfoldingTests() throws IOException {
		for (int j = 0; j < 10; j++){
			unfoldTxt("synth_ded_scenario_50_so_mapping.txt", "synth_ded_scenario_50_ontology.txt", "synth_ded_scenario_50_st_mapping.txt", "synth_ded_scenario_50_target_constrs.txt");
			for (int i = 5; i <= 40; i+=5){
				unfoldTxt("synth_ded_scenario_" + i + "k_so_mapping.txt", "synth_ded_scenario_" + i + "k_ontology.txt", "synth_ded_scenario_" + i + "k_st_mapping.txt", "synth_ded_scenario_" + i + "k_target_constrs.txt");
			}
		}
	}
	

	//MAGIC VALUE: the number of SO-TGDs (and, accordingly, of VDs) is derived from the size.
	public void generateTxtSyntheticScenario() {
		// Sizes 50 and 5000 to 40000; with 20% per level over five levels, size 50 gives 10
		// SO-TGDs per level, 50 in all.
		generateTxtSyntheticScenario(50, "synth_ded_scenario_50_so_mapping.txt", "synth_ded_scenario_50_ontology.txt");
		for (int i = 5; i <= 40; i+=5)
			generateTxtSyntheticScenario(i*1000, "synth_ded_scenario_" + i + "k_so_mapping.txt", "synth_ded_scenario_" + i + "k_ontology.txt");
	}
	
	/**
	 * Writes SO-TGDs to one file and view definitions to another, replacing existing files;
	 * try-with-resources closes each writer, and an IOException becomes an Error that ends the
	 * run.
	 */
	private void generateTxtSyntheticScenario(int size, String mappingFilename, String ontologyFilename) {
		SyntheticScenarioGenerator generator = new SyntheticScenarioGenerator();
		generator.generate(size);
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(mappingFilename))) {
			for (TupleGeneratingDependency sotgd : generator.getSoTgds())
				TxtWritingHelper.writeTxtTGD(writer, sotgd);
		} catch (IOException ex) {
			throw new Error(ex);
		}
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(ontologyFilename))) {
			for (ViewDefinition vdef : generator.getViewDefinitions())
				TxtWritingHelper.writeTxtViewDefinition(writer, vdef);
		} catch (IOException ex) {
			throw new Error(ex);
		}
	}
	
}
