/*
 * Binds and unbinds library kits on a web module through factories looked up by ID, keeping the
 * IDs in the module's kit list, and finds web modules by walking the project's node tree
 * depth-first.
 */
package com.borland.jbuilder.enterprise.module.web;

import com.borland.jbuilder.paths.LibKitFactory;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;

/** Stands in for JBuilder's WebModuleUtils: finds a project's web modules and gives them library kits. */
public class WebModuleUtils {
    /** Binds each kit that the module does not have yet. */
    public static void addKits(WebModuleNode module, String[] ids) {
        for (int i = 0; i < ids.length; i++) {
            LibKitFactory factory = PathSetManager.getLibKitFactory(ids[i]);
            if (factory != null && !module.getKits().contains(ids[i])) {
                module.getKits().add(ids[i]);
                factory.createLibKit(new PathSet(factory.getName())).bind(module);
            }
        }
    }

    /** Unbinds the kit from the module. */
    public static void removeKit(WebModuleNode module, String id) {
        LibKitFactory factory = PathSetManager.getLibKitFactory(id);
        module.getKits().remove(id);
        factory.createLibKit(new PathSet(factory.getName())).unbind(module);
    }

    public static WebModuleNode getWebModuleNode(Project project, Url url) {
        WebModuleNode[] modules = getWebModuleNodes(project);
        for (int i = 0; i < modules.length; i++) {
            if (url.getFullName().startsWith(modules[i].getModuleDirectoryUrl().getFullName() + "/")) {
                return modules[i];
            }
        }
        return null;
    }

    public static WebModuleNode[] getWebModuleNodes(Project project) {
        ArrayList modules = new ArrayList();
        collect(project, modules);
        return (WebModuleNode[]) modules.toArray(new WebModuleNode[modules.size()]);
    }

    private static void collect(Node node, ArrayList modules) {
        Node[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof WebModuleNode) {
                modules.add(children[i]);
            }
            collect(children[i], modules);
        }
    }
}
