package com.borland.jbuilder.enterprise.descriptor.web.wrapper;

import com.borland.primetime.xmt.model.XmtNode;

/** Stands in for JBuilder's TagLibWrapper: a taglib of web.xml. */
public class TagLibWrapper {
    private XmtNode node;

    public TagLibWrapper(XmtNode node) {
        this.node = node;
    }

    /**
     * Each setter only writes child text of the wrapped node.
     */
    public void setUri(String uri) {
        node.setChildText("taglib-uri", uri);
    }

    public void setLocation(String location) {
        node.setChildText("taglib-location", location);
    }
}
