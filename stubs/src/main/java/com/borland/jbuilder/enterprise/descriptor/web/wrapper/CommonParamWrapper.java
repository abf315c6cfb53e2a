package com.borland.jbuilder.enterprise.descriptor.web.wrapper;

import com.borland.primetime.xmt.model.XmtNode;

/** Stands in for JBuilder's CommonParamWrapper: a param-name and param-value pair of web.xml. */
public class CommonParamWrapper {
    protected XmtNode node;

    public CommonParamWrapper(XmtNode node) {
        this.node = node;
    }

    public String getName(String defaultName) {
        String name = node.getChildText("param-name");
        return name != null ? name : defaultName;
    }
}
