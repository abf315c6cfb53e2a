package com.borland.jbuilder.enterprise.module;

import com.borland.jbuilder.wizard.archive.ContentPropertyGroup;
import com.borland.jbuilder.wizard.archive.ContentRule;
import com.borland.primetime.node.Node;

/** Stands in for JBuilder's ModuleCleanPropertyGroup: the rules of what cleaning a module deletes, kept on the module. */
public class ModuleCleanPropertyGroup {
    public static ContentRule[] readCleanRules(Node module) {
        return ContentPropertyGroup.readRules(module, "cleanRules");
    }

    public static void writeCleanRules(Node module, ContentRule[] rules) {
        module.setProperty("cleanRules", rules);
    }
}
