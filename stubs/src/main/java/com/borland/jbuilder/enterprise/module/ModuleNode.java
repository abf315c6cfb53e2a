package com.borland.jbuilder.enterprise.module;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;

/** Stands in for JBuilder's ModuleNode: a module of the project, named after its folder. */
public abstract class ModuleNode extends LightweightNode {
    private File directory;

    public ModuleNode(Project project, Node parent, File directory) {
        super(project, parent, directory.getName());
        this.directory = directory;
    }

    public Url getModuleDirectoryUrl() {
        return new Url(directory);
    }

    /** The folder of the module's deployment descriptors. */
    public abstract Url getDescriptorsDirectoryUrl();
}
