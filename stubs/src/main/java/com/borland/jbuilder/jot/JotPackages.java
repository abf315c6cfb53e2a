package com.borland.jbuilder.jot;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/** Stands in for JBuilder's JotPackages: the Java source model of a project's files. */
public class JotPackages {
    private Project project;

    public JotPackages(Project project) {
        this.project = project;
    }

    public JotSourceFile getSourceFile(Url url) {
        try {
            return new JotSourceFile(project.getNode(url));
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the changed source to its file, and to the editors that show it. */
    public void commit(JotSourceFile sourceFile) {
        sourceFile.commit();
    }
}
