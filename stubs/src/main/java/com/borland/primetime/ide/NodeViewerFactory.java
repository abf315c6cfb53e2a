package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/** Stands in for JBuilder's NodeViewerFactory: makes the viewers of the nodes it can display. */
public interface NodeViewerFactory {
    public boolean canDisplayNode(Node node);

    public NodeViewer createNodeViewer(Context context);
}
