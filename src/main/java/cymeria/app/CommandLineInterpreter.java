package cymeria.app;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.antlr.runtime.RecognitionException;
import org.xml.sax.SAXException;

/**
 * Maps the first argument to a MainController action. A missing, unknown or malformed option falls
 * back to printUsage.
 */
public class CommandLineInterpreter {

	private String[] args;
	private MainController mainController;
	
	
	/**
	 * Called when program usage should be shown.
	 */
	private void printUsage() {
		System.out.println("Usage:");
		System.out.println("  -unfold <scenario.xml>  unfold the views of a scenario into <scenario>-unfolded.xml");
		System.out.println("  -synth                  write synthetic text scenarios into the current folder");
		System.out.println("  -unfold-synth           unfold the synthetic text scenarios of the current folder");
	}
	
	
	public CommandLineInterpreter(String[] args, MainController mc) {
		this.args = args;
		this.mainController = mc;
	}
	
	
	/**
	 * Interpretation of all command line arguments as passed to it in
	 * the constructor.
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws RecognitionException
	 * @throws TransformerConfigurationException
	 * @throws TransformerException
	 */
	public void interpret() throws ParserConfigurationException, SAXException, IOException, RecognitionException, TransformerConfigurationException, TransformerException {
		
		// See if any command line arguments are given. If not print the usage of
		// the program and return.
		if (this.args.length == 0) {
			printUsage();
			return;
		}
		
		// Options match exactly and are case-sensitive.
		switch (this.args[0]) {
		
			// Case: run unfolding algorithm on XML scenario.
			case "-unfold":
				// -unfold needs exactly one filename after it. Fewer or extra arguments show usage
				// and do nothing else.
				if (this.args.length != 2) {
					printUsage();
					return;
				}
				String scenarioFilename = this.args[1];
				mainController.unfoldXml(scenarioFilename);
			break;
		
			// Case: produce a synthetic (text-based) scenario.
			case "-synth":
				// -synth and -unfold-synth ignore any further arguments.
				mainController.generateTxtSyntheticScenario();
			break;
		
			// Case: run unfolding algorithm on default text-based scenarios 
			// to test unfolding routine.
			case "-unfold-synth":
				mainController.runTxtUnfoldingTests();
			break;
			
			// Invalid command line option: print usage.
			default:
				printUsage();
			break;
		}
	}
}
