package com.borland.jbuilder.web.libkit;

import com.borland.primetime.vfs.Url;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Stands in for JBuilder's TldKitDef: a tag library of a kit, its TLD file and the uri it is bound to. */
public class TldKitDef {
    private String id;
    private String prefix;
    private Url tld;
    private String uri;

    public TldKitDef(String id, String prefix, Url tld, String uri) {
        this.id = id;
        this.prefix = prefix;
        this.tld = tld;
        this.uri = uri;
    }

    public Url getTld() {
        return tld;
    }

    public String getUri() {
        return uri;
    }

    /** Reads the tld elements below the element, their paths relative to the folder. */
    public static TldKitDef[] read(Element element, Url folder) {
        NodeList list = element.getElementsByTagName("tld");
        TldKitDef[] tlds = new TldKitDef[list.getLength()];
        for (int i = 0; i < tlds.length; i++) {
            Element tld = (Element) list.item(i);
            tlds[i] = new TldKitDef(tld.getAttribute("id"), tld.getAttribute("prefix"),
                    folder.getRelativeUrl(tld.getAttribute("path")), tld.getAttribute("uri"));
        }
        return tlds;
    }

    void write(Element element, Url folder) {
        Element tld = element.getOwnerDocument().createElement("tld");
        tld.setAttribute("id", id);
        tld.setAttribute("prefix", prefix);
        tld.setAttribute("path", folder.getRelativePath(this.tld));
        tld.setAttribute("uri", uri);
        element.appendChild(tld);
    }
}
