package cymeria.app;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is responsible for writing the generate target schema into a scenario XML document.
 */
class GenerateScenarioWriter {
	
	/**
	 * An XML representation of (one) scenario.
	 */
	private Document doc;
	
	/**
	 * A HashMap containing the name of a relation e.g. {"S"} and its attributes e.g. {"att1, att2, att3"}
	 */
	private HashMap<String, LinkedList<String>> relations; 

	
	/**
	 * Constructor.
	 * @param doc An XML representation of (only) one scenario.
	 * @param relations The information of all the relations of the schema.
	 */
	public GenerateScenarioWriter(Document doc, 
			HashMap<String, LinkedList<String>> relations) {

		this.doc = doc;
		this.relations = relations;
	}
	
	
	/**
	 * Write the target schema as text and insert it into the generate section
	 * of the XML scenario.
	 */
	public void write() {
						
		// Write the target schema.
		StringWriter targetWriter = new StringWriter();
		// Closing the PrintWriter flushes everything into targetWriter before toString is read
		// below.
		try (PrintWriter writer = new PrintWriter(targetWriter)){
			writeGenerateSchema(writer, relations);
		}
				
		// Replace target Schema. 
		Node targetCDataNode = XmlHelper.findNode(new String[]
				{"scenario", "target", "generate", "#cdata-section"}, doc);
		// Overwrites the whole CDATA text of the generate section, replacing any earlier schema.
		targetCDataNode.setNodeValue(targetWriter.toString());		
	}
	
	
	/**
	 * Write a generate specific schema to a writer. 
	 * @param writer The PrintWriter to write the schema to.
	 * @param relations A HashMap containing the name of a relation e.g. {"S"} and a list of attributes.
	 */
	private void writeGenerateSchema(PrintWriter writer, HashMap<String, LinkedList<String>> relations) {
		
			// Next print out all the schema relations in a certain format.
			writer.println();
			// Each relation then goes on its own line. For example, "R" with ["A","B"] prints
			// "R(A, B)". Names keep their case, and relations follow HashMap order.
			writer.println("SCHEMA:");
			
			// Iterate over the map entry set and write the inputs to the writer.
			for(Map.Entry<String, LinkedList<String>> entry: relations.entrySet()) {

				// E.g. print out R(ATT0, ATT1, ATT2).
				writer.print(entry.getKey()+"(");
				int i = 0;
				for (String attr: entry.getValue()) {
					// A comma goes only between attributes. An empty attribute list prints "R()".
					writer.print(attr);
					// Add a comma and space in between attributes.
					if(i < entry.getValue().size()-1) {writer.print(", "); } 
					i++;
					}
				writer.println(")");
			}
		}	
}
