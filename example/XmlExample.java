import ObnoRix.XML.TElXMLDOMDocument;
import ObnoRix.XML.TElXMLNodeSet;

/** Loads an XML file, prints the outer XML of each node an XPath expression selects, saves the document. */
public class XmlExample {
    public static void main(String[] args) {
        // Exit status 2 means a wrong argument count; no file is read or written.
        if (args.length != 3) {
            System.err.println("usage: java -cp target/classes example/XmlExample.java <in.xml> <xpath> <out.xml>");
            System.exit(2);
        }
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        doc.loadFromFile(args[0]);
        TElXMLNodeSet nodes = doc.selectNodes(args[1]);
        for (int i = 0; i < nodes.getCount(); i++)
            System.out.println(nodes.getNode(i).getOuterXML());
        // With an empty node set nothing is printed, and the document is still saved.
        doc.saveToFile(args[2]);
    }
}
