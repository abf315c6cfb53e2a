package com.borland.jbuilder.web.libkit;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.paths.LibKit;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.vfs.Buffer;

import org.w3c.dom.Element;

/** Stands in for JBuilder's JspLibKit: a kit of JSP tag libraries, bound into a web module's WEB-INF. */
public abstract class JspLibKit extends LibKit {
    private TldKitDef[] tlds = new TldKitDef[0];

    public JspLibKit(PathSet pathSet) {
        super(pathSet);
    }

    public void setTlds(TldKitDef[] tlds) {
        this.tlds = tlds;
    }

    /** Writes the TLD list below the element, with paths relative to the folder of the library file. */
    public void writeTlds(Element element) {
        for (int i = 0; i < tlds.length; i++) {
            tlds[i].write(element, getPathSetUrl().getParent());
        }
    }

    /** Copies each TLD to its uri in the web module. */
    public void copyTldsToWebInf(WebModuleNode module) {
        try {
            for (int i = 0; i < tlds.length; i++) {
                Buffer copy = new Buffer(module.getModuleDirectoryUrl().getRelativeUrl(tlds[i].getUri()).getFileObject());
                copy.setContent(new Buffer(tlds[i].getTld().getFileObject()).getContent());
                copy.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeTldsFromWebXml(WebModuleNode module) {
        for (int i = 0; i < tlds.length; i++) {
            module.getWebAppWrapper().removeTagLib(tlds[i].getUri());
        }
    }
}
