package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** Builds the XML request documents of the operator (ewalk) server. */
public class RequestDocumentBuilder {

    /** a new document &lt;request&gt; with the request header filled in */
    static Document newRequest(RequestBuilder header) throws ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("request");
        doc.appendChild(root);
        Element head = doc.createElement("requestHeader");
        root.appendChild(head);
        append(doc, head, "clientId", header.clientId);
        append(doc, head, "clientVersion", header.clientVersion);
        append(doc, head, "osVersion", header.osVersion);
        append(doc, head, "model", header.model);
        append(doc, head, "timestamp", String.valueOf(System.currentTimeMillis()));
        Element body = doc.createElement("requestBody");
        root.appendChild(body);
        return doc;
    }

    static Element body(Document doc) {
        return (Element) doc.getDocumentElement().getElementsByTagName("requestBody").item(0);
    }

    static void append(Document doc, Element parent, String name, String value) {
        Element element = doc.createElement(name);
        element.appendChild(doc.createTextNode(value != null ? value : ""));
        parent.appendChild(element);
    }

    /** the client config query: everything changed since lastTime */
    public static Document buildLastTimeDocument(RequestBuilder header, String lastTime) {
        try {
            Document doc = newRequest(header);
            append(doc, body(doc), "lastTime", lastTime);
            return doc;
        } catch (ParserConfigurationException e) {
            CallerLog.error("RequestDocumentBuilder", "cannot build request: " + e);
            return null;
        }
    }
}
