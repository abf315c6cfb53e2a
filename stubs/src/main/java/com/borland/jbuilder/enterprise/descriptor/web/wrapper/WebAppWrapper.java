/*
 * Parses web.xml bytes without loading an external DTD, drops whitespace-only text nodes, and
 * answers each query by scanning the root element's direct children by name, wrapping each match
 * in an XmtNode. A new element goes before the first child whose name comes later in ORDER, so the
 * web.xml element order is kept. getContent writes the DOM back out with two-space indenting and
 * the parsed doctype's public and system ids.
 */
package com.borland.jbuilder.enterprise.descriptor.web.wrapper;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.xmt.model.XmtNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Stands in for JBuilder's WebAppWrapper: the model of a web module's web.xml. */
public class WebAppWrapper {
    /** The order of web.xml's elements, which new ones keep. */
    private static final String ORDER = " icon display-name description distributable context-param filter"
            + " filter-mapping listener servlet servlet-mapping session-config mime-mapping welcome-file-list"
            + " error-page taglib resource-env-ref resource-ref security-constraint login-config security-role"
            + " env-entry ejb-ref ejb-local-ref ";
    private Document document;

    public WebAppWrapper(byte[] webXml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(webXml));
        strip(document.getDocumentElement());
    }

    private static void strip(Node node) {
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0) {
                node.removeChild(child);
            }
            strip(child);
            child = next;
        }
    }

    private ArrayList elements(String name) {
        ArrayList found = new ArrayList();
        for (Node child = document.getDocumentElement().getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeName().equals(name)) {
                found.add(new XmtNode((Element) child));
            }
        }
        return found;
    }

    private XmtNode add(String name) {
        Element element = document.createElement(name);
        Node next = document.getDocumentElement().getFirstChild();
        while (next != null && ORDER.indexOf(" " + next.getNodeName() + " ") <= ORDER.indexOf(" " + name + " ")) {
            next = next.getNextSibling();
        }
        document.getDocumentElement().insertBefore(element, next);
        return new XmtNode(element);
    }

    public Collection getContextParamNodes() {
        return elements("context-param");
    }

    public void addContextParam(WebModuleNode module, Browser browser, String name, String value) {
        XmtNode param = add("context-param");
        param.setChildText("param-name", name);
        param.setChildText("param-value", value);
    }

    public TagLibWrapper addTagLib(WebModuleNode module, Browser browser) {
        return new TagLibWrapper(add("taglib"));
    }

    /** The taglib uris, with their TLD locations. */
    public Map getTagLibs() {
        HashMap map = new HashMap();
        ArrayList taglibs = elements("taglib");
        for (int i = 0; i < taglibs.size(); i++) {
            XmtNode taglib = (XmtNode) taglibs.get(i);
            map.put(taglib.getChildText("taglib-uri"), taglib.getChildText("taglib-location"));
        }
        return map;
    }

    public void removeTagLib(String uri) {
        ArrayList taglibs = elements("taglib");
        for (int i = 0; i < taglibs.size(); i++) {
            XmtNode taglib = (XmtNode) taglibs.get(i);
            if (uri.equals(taglib.getChildText("taglib-uri"))) {
                document.getDocumentElement().removeChild(taglib.getElement());
            }
        }
    }

    public ServletWrapper findServlet(String name) {
        ArrayList servlets = elements("servlet");
        for (int i = 0; i < servlets.size(); i++) {
            if (name.equals(((XmtNode) servlets.get(i)).getChildText("servlet-name"))) {
                return new ServletWrapper();
            }
        }
        return null;
    }

    /** The web.xml text of the model. */
    public byte[] getContent() throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        if (document.getDoctype() != null) {
            transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, document.getDoctype().getPublicId());
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, document.getDoctype().getSystemId());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        return out.toByteArray();
    }
}
