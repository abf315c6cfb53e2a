package com.borland.primetime.node;

/** Stands in for JBuilder's FolderNode: a folder of the project's tree. */
public class FolderNode extends LightweightNode {
    public FolderNode(Project project, Node parent, String name) {
        super(project, parent, name);
    }
}
