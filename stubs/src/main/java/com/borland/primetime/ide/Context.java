package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/** Stands in for JBuilder's Context: the node a viewer is made for, in its Browser. */
public class Context {
    private Browser browser;
    private Node node;

    public Context(Browser browser, Node node) {
        this.browser = browser;
        this.node = node;
    }

    public Browser getBrowser() {
        return browser;
    }

    public Node getNode() {
        return node;
    }
}
