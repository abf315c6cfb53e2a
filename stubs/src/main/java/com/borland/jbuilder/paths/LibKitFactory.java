package com.borland.jbuilder.paths;

/** Stands in for JBuilder's LibKitFactory: makes the library kit that a web module can be given. */
public abstract class LibKitFactory {
    public abstract String getName();

    public abstract String getID();

    public abstract LibKit createLibKit(PathSet pathSet);
}
