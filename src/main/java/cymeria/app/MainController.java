/*
 * Declares the operations the command-line layer can invoke: unfolding XML or text scenarios,
 * chasing, repeated test runs and synthetic scenario generation, which Main implements.
 */
package cymeria.app;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.antlr.runtime.RecognitionException;
import org.xml.sax.SAXException;

public interface MainController {

	public void unfoldXml(String scenarioFilename) throws ParserConfigurationException, SAXException, IOException, RecognitionException, TransformerConfigurationException, TransformerException;
	
	public void unfoldTxt(String soMappingFilename, String ontologyFilename, String stMappingFilename, String targetFilename) throws IOException;
	
	public void chase(String scenarioFilename);
	
	public void runTxtUnfoldingTests() throws IOException;
	
	/**
	 * numberTimesRepeat is how many times the XML scenario is unfolded and saved.
	 */
	public void runTest(String scenarioFilename, int numberTimesRepeat) throws ParserConfigurationException, SAXException, IOException, RecognitionException, TransformerConfigurationException, TransformerException;
	
	public void generateTxtSyntheticScenario();
	
}
