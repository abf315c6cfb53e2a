package com.borland.jbuilder.jot;

/** Stands in for JBuilder's JotType: a class type, whose source can be changed. */
public interface JotType {
    public JotClassSource getJotClassSource();
}
