package com.borland.jbuilder.node.html;

import java.util.Map;

/** Stands in for JBuilder's TaglibUriTldResolver: the taglib uris of a web module, with their TLD locations. */
public class TaglibUriTldResolver {
    private Map map;

    public TaglibUriTldResolver(Map map) {
        this.map = map;
    }

    public Map getMap() {
        return map;
    }
}
