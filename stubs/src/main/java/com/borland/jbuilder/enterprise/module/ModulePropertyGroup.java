package com.borland.jbuilder.enterprise.module;

import com.borland.primetime.node.Node;

import java.util.HashSet;
import java.util.Set;

/** Stands in for JBuilder's ModulePropertyGroup: the file extensions a module's archive takes, kept on the module. */
public class ModulePropertyGroup {
    public static Set getExtensions(Node module) {
        Set extensions = (Set) module.getProperty("extensions");
        return extensions == null ? new HashSet() : new HashSet(extensions);
    }

    public static void setExtensions(Node module, Set extensions) {
        module.setProperty("extensions", new HashSet(extensions));
    }

    public static void setDescriptorsDirectoryIncluded(Node module, boolean included) {
        module.setProperty("descriptorsDirectoryIncluded", Boolean.valueOf(included));
    }
}
