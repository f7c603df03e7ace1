package cymeria.app;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Finds and edits nodes of a scenario XML document.
 */
class XmlHelper {

	/**
	 * Walks the node names of path from the document element down, taking the first child of each
	 * name. "#cdata-section" names a CDATA child.
	 * @param path The node names, starting with the document element's, e.g. {"scenario",
	 * "dependencies", "#cdata-section"}.
	 * @param doc The document to search.
	 * @return The node at the end of the path, or null if there is none.
	 */
	public static Node findNode(String[] path, Document doc) {
		Node node = doc.getDocumentElement();
		if (node == null || !node.getNodeName().equals(path[0])) {
			return null;
		}
		for (int i = 1; i < path.length && node != null; i++) {
			Node child = node.getFirstChild();
			while (child != null && !child.getNodeName().equals(path[i])) {
				child = child.getNextSibling();
			}
			node = child;
		}
		return node;
	}

	/**
	 * Get the text held by a node.
	 * @param node An element or a text node.
	 * @return The text, with surrounding white space removed.
	 */
	public static String getNodeContents(Node node) {
		return node.getTextContent().trim();
	}

	/**
	 * Replace whatever a node holds by a text.
	 * @param node An element or a text node.
	 * @param contents The new text.
	 */
	public static void setNodeContents(Node node, String contents) {
		node.setTextContent(contents);
	}
}
