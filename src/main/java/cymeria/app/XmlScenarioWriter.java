/*
 * Generates an XML Schema for a scenario's target from a map of relation names to attribute lists.
 * write() points the scenario document's scenario/target/xml/xml-schema node at a schema filename
 * built from the output filename, then writes that schema beside the scenario file. The writeXml
 * methods nest: a root element named "target" holds one optional element per relation, each
 * holding repeatable tuple elements with one string child per attribute.
 */
package cymeria.app;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

class XmlScenarioWriter {
    private Document doc;
    private HashMap<String, LinkedList<String>> relations;
    private String scenarioFilename;
    private String outputFilename;

    public XmlScenarioWriter(Document doc, HashMap<String, LinkedList<String>> relations, String scenarioFilename, String outputFilename) {
        this.doc = doc;
        this.relations = relations;
        this.scenarioFilename = scenarioFilename;
        this.outputFilename = outputFilename;
    }

    public void write() throws FileNotFoundException, UnsupportedEncodingException {
        Node targetXmlSchema = XmlHelper.findNode(new String[] { "scenario", "target", "xml", "xml-schema"}, doc);

        String targetSchemaFilename = XmlHelper.getNodeContents(targetXmlSchema);
        // Name the schema after the output file, replacing its extension
        for (int i = this.outputFilename.length()-1; i > 0; i--) {
            // Scanning backward finds the last dot, so "result.xml" becomes "result-schema.xsd";
            // index 0 is skipped, so a name with no dot, or only a leading one, keeps the node's
            // existing contents.
            if (this.outputFilename.charAt(i) == '.') {
                targetSchemaFilename = this.outputFilename.substring(0, i) + "-schema.xsd";
                break;
            }
        }
        // Updates the in-memory document, so the scenario DOM names the schema file written below.
        XmlHelper.setNodeContents(targetXmlSchema, targetSchemaFilename);

        // Resolving to an absolute file first lets getParentFile return a directory even for a
        // bare scenario filename.
        writeXmlSchema(new File(this.scenarioFilename).getAbsoluteFile().getParentFile().getAbsolutePath() + File.separator + targetSchemaFilename, this.relations, "target");
    }

    private void writeXmlSchema(String schemaFilename, HashMap<String, LinkedList<String>> relations, String name) throws FileNotFoundException, UnsupportedEncodingException{
        // Creating the writer replaces any existing file, and try-with-resources flushes and
        // closes it even if writing fails.
        try (PrintWriter writer = new PrintWriter(schemaFilename, "UTF-8")) {
            writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
            writer.println("<xs:schema elementFormDefault=\"qualified\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">");
            writer.println("<xs:element name=\"" + name + "\">");
            writer.println("<xs:complexType>");
            writer.println("<xs:sequence>");
            // Relation order follows HashMap iteration, so it is not guaranteed to match insertion
            // order.
            for (Map.Entry<String, LinkedList<String>> entry : relations.entrySet()) {
                writeXmlRelation(entry.getKey(), entry.getValue(), writer);
            }
            writer.println("</xs:sequence>");
            writer.println("</xs:complexType>");
            writer.println("</xs:element>");
            writer.println("</xs:schema>");
        }
    }

    private void writeXmlRelation(String name, LinkedList<String> attrs, PrintWriter writer) {
        // minOccurs 0 lets a relation be absent, while the default maxOccurs allows at most one.
        writer.println("<xs:element name=\"" + name + "\" minOccurs=\"0\" nillable=\"false\">");
        writer.println("<xs:complexType>");
        writer.println("<xs:sequence>");
        writeXmlTuple(name + "Tuple", attrs, writer);
        writer.println("</xs:sequence>");
        writer.println("</xs:complexType>");
        writer.println("</xs:element>");
    }

    private void writeXmlTuple(String name, LinkedList<String> attrs, PrintWriter writer) {
        // Each relation holds zero or more tuples, e.g. relation "emp" holds repeated "empTuple"
        // elements.
        writer.println("<xs:element name=\"" + name + "\" maxOccurs=\"unbounded\" minOccurs=\"0\" nillable=\"false\">");
        writer.println("<xs:complexType>");
        writer.println("<xs:sequence>");
        // Attributes appear in list order, and the xs:sequence requires instances to follow it.
        for (String attr : attrs) {
            writer.println("<xs:element name=\"" + attr + "\" nillable=\"false\" type=\"xs:string\"/>");
        }
        writer.println("</xs:sequence>");
        writer.println("</xs:complexType>");
        writer.println("</xs:element>");
    }
}
