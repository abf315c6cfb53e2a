package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.vfs.Url;

/** Stands in for JBuilder's ContentRule: a pattern of files, or one file, that a rule takes in or leaves out. */
public class ContentRule {
    private String rule;

    public ContentRule(String pattern, boolean include) {
        rule = (include ? "include " : "exclude ") + pattern;
    }

    public ContentRule(Url url, String name) {
        rule = "file " + url.getFullName() + " as " + name;
    }

    public boolean equals(Object other) {
        return other instanceof ContentRule && rule.equals(((ContentRule) other).rule);
    }

    public int hashCode() {
        return rule.hashCode();
    }

    public String toString() {
        return rule;
    }
}
