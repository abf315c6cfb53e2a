package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

/** Stands in for JBuilder's HistoryViewerFactory: this stand-in keeps no file history, so it displays no node. */
public class HistoryViewerFactory implements NodeViewerFactory {
    public boolean canDisplayNode(Node node) {
        return false;
    }

    public NodeViewer createNodeViewer(Context context) {
        return null;
    }
}
