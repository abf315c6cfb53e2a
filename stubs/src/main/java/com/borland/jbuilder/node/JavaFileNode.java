package com.borland.jbuilder.node;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.regex.Pattern;

/** Stands in for JBuilder's JavaFileNode: a .java file of the project. */
public class JavaFileNode extends FileNode {
    private static final Pattern SERVLET = Pattern.compile("extends\\s+(javax\\.servlet\\.http\\.)?HttpServlet\\b");

    public JavaFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    /** Whether the class in the file extends HttpServlet. */
    public boolean isHttpServlet() {
        try {
            return SERVLET.matcher(new String(getBuffer().getContent())).find();
        } catch (Exception e) {
            return false;
        }
    }
}
