package com.borland.primetime.node;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;

/** Stands in for JBuilder's Node: an element of a project's tree, with its parent, children and properties. */
public abstract class Node {
    protected Project project;
    private Node parent;
    private ArrayList children = new ArrayList();
    private HashMap properties = new HashMap();

    public Node(Project project, Node parent) {
        this.project = project;
        setParent(parent);
    }

    public Project getProject() {
        return project;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node newParent) {
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (parent != null) {
            parent.children.add(this);
        }
        if (project != null) {
            project.fireChanged();
        }
    }

    public Node[] getChildren() {
        return (Node[]) children.toArray(new Node[children.size()]);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /** JBuilder saves such a node in its project file; this stand-in keeps the project in memory. */
    public void makePersistant() {
    }

    public abstract String getDisplayName();

    public Icon getDisplayIcon() {
        return null;
    }

    public String toString() {
        return getDisplayName();
    }
}
