package com.borland.primetime.node;

/** Stands in for JBuilder's LightweightNode: a named node that is not a file, found by its name. */
public abstract class LightweightNode extends Node {
    private String name;

    public LightweightNode(Project project, Node parent, String name) {
        super(project, parent);
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }
}
