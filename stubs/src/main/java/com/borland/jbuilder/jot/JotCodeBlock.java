package com.borland.jbuilder.jot;

/** Stands in for JBuilder's JotCodeBlock: the statements of a method's body. */
public interface JotCodeBlock {
    public void addStatement(Object after, boolean before, boolean newLine, String statement);
}
