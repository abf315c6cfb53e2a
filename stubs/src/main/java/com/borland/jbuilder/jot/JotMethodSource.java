/*
 * Collects a method's modifiers, parameters, throws list and statements, ignoring the position
 * arguments. It registers itself with its source file when built, and toString renders it as
 * indented Java text when that file commits.
 */
package com.borland.jbuilder.jot;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

/** Stands in for JBuilder's JotMethodSource: a method being added, written into its class on commit. */
public class JotMethodSource implements JotCodeBlock {
    private String returnType;
    private String name;
    private int modifiers;
    private ArrayList parameters = new ArrayList();
    private ArrayList exceptions = new ArrayList();
    private ArrayList statements = new ArrayList();

    JotMethodSource(JotSourceFile sourceFile, String returnType, String name) {
        this.returnType = returnType;
        this.name = name;
        sourceFile.addMethod(this);
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }

    public void addParameter(Object after, boolean before, String type, String parameterName) {
        parameters.add(type + " " + parameterName);
    }

    public void addThrowSpecifier(Object after, boolean before, String exception) {
        exceptions.add(exception);
    }

    public JotCodeBlock getCodeBlock() {
        return this;
    }

    public void addStatement(Object after, boolean before, boolean newLine, String statement) {
        statements.add(statement);
    }

    private static String join(ArrayList items) {
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            joined.append(i > 0 ? ", " : "").append(items.get(i));
        }
        return joined.toString();
    }

    public String toString() {
        StringBuffer method = new StringBuffer("\n    ");
        method.append(Modifier.toString(modifiers)).append(modifiers != 0 ? " " : "");
        method.append(returnType).append(' ').append(name).append('(').append(join(parameters)).append(')');
        if (exceptions.size() > 0) {
            method.append(" throws ").append(join(exceptions));
        }
        method.append(" {\n");
        for (int i = 0; i < statements.size(); i++) {
            method.append("        ").append(statements.get(i)).append('\n');
        }
        return method.append("    }\n").toString();
    }
}
