package com.borland.jbuilder.enterprise.descriptor.web.wrapper;

/** Stands in for JBuilder's ServletWrapper: a servlet of web.xml. */
public class ServletWrapper {
}
