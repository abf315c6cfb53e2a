package com.borland.primetime.util;

/** Stands in for JBuilder's Version: a library kit's version, which this plug-in leaves unset. */
public class Version {
}
