package com.borland.jbuilder.node.html;

import java.util.Map;

/** Stands in for JBuilder's TaglibPrefixMap: the taglib prefixes a JSP declares, with their uris. */
public class TaglibPrefixMap {
    private Map map;

    public TaglibPrefixMap(Map map) {
        this.map = map;
    }

    public Map getMap() {
        return map;
    }
}
