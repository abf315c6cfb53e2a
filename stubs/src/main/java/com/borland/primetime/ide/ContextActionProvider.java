package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import javax.swing.Action;

/** Stands in for JBuilder's ContextActionProvider: gives an action to the right-click menu of the selected nodes. */
public interface ContextActionProvider {
    public Action getContextAction(Browser browser, Node[] nodes);
}
