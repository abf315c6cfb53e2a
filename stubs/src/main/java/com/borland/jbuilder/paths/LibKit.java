package com.borland.jbuilder.paths;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.vfs.Url;

/** Stands in for JBuilder's LibKit: a library's kit, bound to the web modules it is added to. */
public abstract class LibKit {
    private PathSet pathSet;

    public LibKit(PathSet pathSet) {
        this.pathSet = pathSet;
    }

    /** The definition file of the kit's library. */
    public Url getPathSetUrl() {
        return pathSet.getUrl();
    }

    public abstract void bind(WebModuleNode module);

    public abstract void unbind(WebModuleNode module);
}
