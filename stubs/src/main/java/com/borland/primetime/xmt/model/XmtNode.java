package com.borland.primetime.xmt.model;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Stands in for JBuilder's XmtNode: an element of a deployment descriptor's model. */
public class XmtNode {
    private Element element;

    public XmtNode(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    /** The text of the first child element of that name, or null where there is none. */
    public String getChildText(String name) {
        NodeList children = element.getElementsByTagName(name);
        return children.getLength() == 0 ? null : children.item(0).getTextContent().trim();
    }

    public void setChildText(String name, String text) {
        NodeList children = element.getElementsByTagName(name);
        Element child = (Element) children.item(0);
        if (child == null) {
            child = element.getOwnerDocument().createElement(name);
            element.appendChild(child);
        }
        child.setTextContent(text);
    }
}
