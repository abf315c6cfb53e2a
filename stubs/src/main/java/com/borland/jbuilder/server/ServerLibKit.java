package com.borland.jbuilder.server;

/** Stands in for JBuilder's ServerLibKit: only its Feature type, which kits list. */
public class ServerLibKit {
    public static class Feature {
    }
}
