package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.node.Node;

/** Stands in for JBuilder's ContentPropertyGroup: the rules of what a module's archive holds, kept on the module. */
public class ContentPropertyGroup {
    public static ContentRule[] readContentRules(Node module) {
        return readRules(module, "contentRules");
    }

    public static void writeContentRules(Node module, ContentRule[] rules) {
        module.setProperty("contentRules", rules);
    }

    /** The rules kept under that name, none where none are. */
    public static ContentRule[] readRules(Node module, String name) {
        ContentRule[] rules = (ContentRule[]) module.getProperty(name);
        return rules == null ? new ContentRule[0] : rules;
    }
}
