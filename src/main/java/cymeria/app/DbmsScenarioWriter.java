package cymeria.app;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is responsible for writing the DBMS target schema into a scenario XML document.
 */
class DbmsScenarioWriter {

	/**
	 * An XML representation of (one) scenario.
	 */
	private Document doc;
	
	/**
	 * A HashMap containing the name of a relation e.g. {"S"} and its attributes e.g. {"att1, att2, att3"}.
	 */
	private HashMap<String, LinkedList<String>> relations;

	
	/**
	 * Constructor.
	 * @param doc An XML representation of (only) one scenario.
	 * @param relations The information of all the relations of the schema.
	 */
	public DbmsScenarioWriter(Document doc, 
			HashMap<String, LinkedList<String>> relations) {

		this.doc = doc;
		this.relations = relations;
	}
	
	
	/**
	 * Write the target schema as text and insert it into the init-db section
	 * of the XML scenario.
	 */
	public void write() {		
		
		// Write the target schema.
		StringWriter targetWriter = new StringWriter();
		// Closing the PrintWriter flushes everything into targetWriter before toString is read
		// below.
		try (PrintWriter writer = new PrintWriter(targetWriter)){
			writeDbmsSchema("target", writer, relations);
		}
			
		// Replace target Schema. 
		Node targetCDataNode = XmlHelper.findNode(new String[]
				{"scenario", "target", "init-db", "#cdata-section"}, doc);
		// Overwrites the whole CDATA text, so any earlier schema in init-db is replaced, not
		// extended.
		targetCDataNode.setNodeValue(targetWriter.toString());		
	}
	
	
	/**
	 * Write a DBMS specific schema from a (name, relations) HashMap.
	 * @param name The name under which this schema is to be put.
	 * @param writer A PrintWriter to write the schema to.
	 * @param relations A HashMap containing the name of a relation e.g. {"S"} and a list of attributes e.g. {"att1, att2, att3"}.
	 */
	private void writeDbmsSchema(String name, PrintWriter writer, HashMap<String, LinkedList<String>> relations) {
		
		// Create a new schema.
		writer.println(); 
		// The schema name goes into the SQL unquoted.
		writer.println("create schema "+name+";");
		writer.println("SET search_path = "+name+", pg_catalog;");
		// Iterate over the map entry set and write the inputs from the map to the writer.
		for(Map.Entry<String, LinkedList<String>> entry: relations.entrySet()) {
			
			// Write the name of the single table of the relation.
			writer.println("create table "+entry.getKey().toLowerCase()+" (" );
			
			
			// Print out all the columns, each of type text.
			int i = 0; 
			// Table and column names are lowercased, and every column is of type text. For
			// example, "S" with ["A","B"] gives "create table s (", "a text,", "b text", ") with
			// oids;". Tables follow HashMap order.
			for (String attr: entry.getValue()) {
				
				writer.print(attr.toLowerCase()+" text");
				
				// Print comma in between columns.
				if(i < entry.getValue().size()-1) {
					writer.println(",");
				}
				else {
					writer.println();
				}
				i++;
			}
			// A relation with no attributes still produces "create table x (" followed by this
			// line.
			writer.println(") with oids;");	
		} 
	}
}
