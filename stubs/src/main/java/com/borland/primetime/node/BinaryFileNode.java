package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Stands in for JBuilder's BinaryFileNode: a file that is not opened as text. */
public class BinaryFileNode extends FileNode {
    public static final Icon ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    public BinaryFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }
}
