package com.borland.primetime.node;

import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.Icon;

/** Stands in for JBuilder's FileNode: a file of the project, of the node class registered for its extension. */
public class FileNode extends Node {
    private static HashMap classes = new HashMap();
    private static HashMap icons = new HashMap();
    private Url url;
    private Buffer buffer;

    public static void registerFileNodeClass(String extension, String description, Class nodeClass, Icon icon) {
        classes.put(extension, nodeClass);
        icons.put(nodeClass, icon);
    }

    /** Creates the node of the class registered for the url's extension, a plain FileNode where none is. */
    static FileNode create(Project project, Node parent, Url url) throws Exception {
        Class nodeClass = (Class) classes.get(String.valueOf(url.getFileExtension()).toLowerCase());
        if (nodeClass == null) {
            return new FileNode(project, parent, url);
        }
        return (FileNode) nodeClass.getConstructor(new Class[] {Project.class, Node.class, Url.class})
                .newInstance(new Object[] {project, parent, url});
    }

    public FileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, null);
        if (project.findNode(url) != null) {
            throw new DuplicateNodeException();
        }
        this.url = url;
        setParent(parent);
        project.addFileNode(this);
    }

    /** A node taken out of the tree is no longer the project's node of its file. */
    public void setParent(Node parent) {
        super.setParent(parent);
        if (parent == null && url != null) {
            project.removeFileNode(url);
        }
    }

    public Url getUrl() {
        return url;
    }

    public String getDisplayName() {
        return url.getName();
    }

    public Icon getDisplayIcon() {
        return (Icon) icons.get(getClass());
    }

    public Buffer getBuffer() {
        if (buffer == null) {
            buffer = new Buffer(url.getFileObject());
        }
        return buffer;
    }

    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(getBuffer().getContent());
    }

    public void save() throws IOException {
        getBuffer().save();
    }
}
