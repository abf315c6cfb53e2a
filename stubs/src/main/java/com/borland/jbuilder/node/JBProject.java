package com.borland.jbuilder.node;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.io.File;

/**
 * Stands in for JBuilder's JBProject: a Java project read from a folder. Its source path is
 * "src"; each folder holding WEB-INF/web.xml is a web module; its required libraries are kept here.
 */
public class JBProject extends Project {
    private PathSet paths;

    static {
        FileNode.registerFileNodeClass("java", "Java source file", JavaFileNode.class, null);
        FileNode.registerFileNodeClass("jsp", "JSP file", JspFileNode.class, null);
    }

    public JBProject(File directory) {
        super(directory);
        paths = new PathSet(getDisplayName());
        paths.setSourcePath(getProjectPath().getRelativeUrl("src"));
        refresh();
    }

    protected Node createFolderNode(Node parent, File folder) {
        if (new File(folder, "WEB-INF/web.xml").exists()) {
            return new WebModuleNode(this, parent, folder);
        }
        return super.createFolderNode(parent, folder);
    }

    public PathSet getPaths() {
        return paths;
    }

    public JotPackages getJotPackages() {
        return new JotPackages(this);
    }
}
