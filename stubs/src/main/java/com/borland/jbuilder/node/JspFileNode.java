/*
 * Maps the prefix of each taglib directive in the file text to its uri, or to null where there is
 * none; directives without a prefix are skipped.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.node.html.TaglibPrefixMap;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stands in for JBuilder's JspFileNode: a .jsp file of the project. */
public class JspFileNode extends FileNode {
    private static final Pattern DIRECTIVE = Pattern.compile("<%@\\s*taglib\\s([^%]*)%>");
    private static final Pattern PREFIX = Pattern.compile("prefix\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern URI = Pattern.compile("uri\\s*=\\s*\"([^\"]*)\"");

    public JspFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    /** The prefixes that the taglib directives of the file declare, with their uris. */
    public TaglibPrefixMap getTaglibPrefixMap() {
        HashMap map = new HashMap();
        try {
            Matcher directive = DIRECTIVE.matcher(new String(getBuffer().getContent()));
            while (directive.find()) {
                Matcher prefix = PREFIX.matcher(directive.group(1));
                Matcher uri = URI.matcher(directive.group(1));
                if (prefix.find()) {
                    map.put(prefix.group(1), uri.find() ? uri.group(1) : null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new TaglibPrefixMap(map);
    }
}
