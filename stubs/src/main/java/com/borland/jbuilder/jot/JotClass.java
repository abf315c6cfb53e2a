package com.borland.jbuilder.jot;

/** Stands in for JBuilder's JotClass: the first class of a source file, which methods are added to. */
public class JotClass implements JotType, JotClassSource {
    private JotSourceFile sourceFile;

    JotClass(JotSourceFile sourceFile) {
        this.sourceFile = sourceFile;
    }

    public JotType getType() {
        return this;
    }

    public JotClassSource getJotClassSource() {
        return this;
    }

    public JotMethodSource addMethod(Object after, boolean before, String returnType, String name) {
        // This stub ignores after and before and always adds the method at the end of the first
        // class; the real class places it next to after.
        return new JotMethodSource(sourceFile, returnType, name);
    }
}
