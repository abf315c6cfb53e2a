package com.borland.jbuilder.jot;

/** Stands in for JBuilder's JotClassSource: the changeable source of a class. */
public interface JotClassSource {
    public JotMethodSource addMethod(Object after, boolean before, String returnType, String name);
}
