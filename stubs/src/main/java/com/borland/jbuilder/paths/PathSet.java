package com.borland.jbuilder.paths;

import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

/**
 * Stands in for JBuilder's PathSet: a named library, whose definition file lies in the install
 * root's lib folder; a project's paths are one too, with its source path and required libraries.
 */
public class PathSet {
    private String name;
    private Url[] sourcePath = new Url[0];
    private PathSet[] required = new PathSet[0];

    public PathSet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Url getUrl() {
        return PropertyManager.getInstallRootUrl().getRelativeUrl("lib/" + name + ".library");
    }

    public Url[] getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(Url url) {
        sourcePath = new Url[] {url};
    }

    public PathSet[] getRequired() {
        return required;
    }

    public void setRequired(PathSet[] required) {
        this.required = required;
    }
}
