package com.borland.jbuilder.enterprise.module.web;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.jbuilder.enterprise.module.ModuleNode;
import com.borland.jbuilder.node.html.TaglibUriTldResolver;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

/**
 * Stands in for JBuilder's WebModuleNode: a folder holding WEB-INF/web.xml, named after the folder,
 * which is its context root. Its web.xml model is read from, and written back to, the file's buffer.
 */
public class WebModuleNode extends ModuleNode {
    private ArrayList kits = new ArrayList();
    private WebAppWrapper wrapper;
    private byte[] wrapperSource;

    public WebModuleNode(Project project, Node parent, File directory) {
        super(project, parent, directory);
    }

    public Url getDescriptorsDirectoryUrl() {
        return getModuleDirectoryUrl().getRelativeUrl("WEB-INF");
    }

    public String getContextRoot() {
        return getDisplayName();
    }

    /** The IDs of the library kits the module has. */
    public ArrayList getKits() {
        return kits;
    }

    private FileNode getWebXmlNode() {
        return getProject().getNode(getDescriptorsDirectoryUrl().getRelativeUrl("web.xml"));
    }

    public WebAppWrapper getWebAppWrapper() {
        try {
            byte[] content = getWebXmlNode().getBuffer().getContent();
            if (content != wrapperSource) {
                wrapper = new WebAppWrapper(content);
                wrapperSource = content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public TaglibUriTldResolver getTaglibResolver() {
        return new TaglibUriTldResolver(getWebAppWrapper().getTagLibs());
    }

    /** Writes the model back to web.xml. */
    public void updateDescriptorsFromModel(boolean all, Browser browser) {
        try {
            FileNode webXml = getWebXmlNode();
            wrapperSource = getWebAppWrapper().getContent();
            webXml.getBuffer().setContent(wrapperSource);
            webXml.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
