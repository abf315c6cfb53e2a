package com.borland.jbuilder.enterprise.descriptor.web.wrapper;

import com.borland.primetime.xmt.model.XmtNode;

/** Stands in for JBuilder's ContextParamWrapper: a context-param of web.xml. */
public class ContextParamWrapper extends CommonParamWrapper {
    public ContextParamWrapper(XmtNode node) {
        super(node);
    }
}
