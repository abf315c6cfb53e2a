package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Stands in for JBuilder's Project: the tree of a project folder's files and folders, in memory. */
public class Project extends Node {
    private File directory;
    private HashMap fileNodes = new HashMap();
    private ArrayList listeners = new ArrayList();

    public Project(File directory) {
        super(null, null);
        this.project = this;
        this.directory = directory.getAbsoluteFile();
    }

    public String getDisplayName() {
        return directory.getName();
    }

    public Url getProjectPath() {
        return new Url(directory);
    }

    void addFileNode(FileNode node) {
        fileNodes.put(node.getUrl(), node);
    }

    void removeFileNode(Url url) {
        fileNodes.remove(url);
    }

    public Node findNode(Url url) {
        return (Node) fileNodes.get(url);
    }

    /** Returns the node of the file, creating one, outside the tree, where the project has none. */
    public FileNode getNode(Url url) {
        FileNode node = (FileNode) findNode(url);
        if (node == null) {
            try {
                node = FileNode.create(this, null, url);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return node;
    }

    public LightweightNode[] findNodes(String name) {
        ArrayList found = new ArrayList();
        collect(this, name, found);
        return (LightweightNode[]) found.toArray(new LightweightNode[found.size()]);
    }

    private void collect(Node node, String name, ArrayList found) {
        Node[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            if (isNamed(children[i], name)) {
                found.add(children[i]);
            }
            collect(children[i], name, found);
        }
    }

    /** Whether the node is a folder, module or other lightweight node of that name. */
    private static boolean isNamed(Node node, String name) {
        return node instanceof LightweightNode && node.getDisplayName().equals(name);
    }

    /** Adds nodes for the files and folders that appeared on disk since the last look. */
    public void refresh() {
        try {
            scan(directory, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fireChanged();
    }

    private void scan(File folder, Node parent) throws Exception {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (files[i].isHidden()) {
                continue;
            }
            if (files[i].isDirectory()) {
                Node child = null;
                Node[] children = parent.getChildren();
                for (int j = 0; j < children.length; j++) {
                    if (isNamed(children[j], files[i].getName())) {
                        child = children[j];
                    }
                }
                scan(files[i], child != null ? child : createFolderNode(parent, files[i]));
            } else if (findNode(new Url(files[i])) == null) {
                FileNode.create(this, parent, new Url(files[i]));
            }
        }
    }

    /** The node of a folder found on disk. */
    protected Node createFolderNode(Node parent, File folder) {
        return new FolderNode(this, parent, folder.getName());
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    void fireChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).stateChanged(new ChangeEvent(this));
        }
    }
}
