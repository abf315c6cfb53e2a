package com.borland.primetime.ide;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Stands in for JBuilder's BrowserIcons: a blank icon in place of JBuilder's own. */
public class BrowserIcons {
    public static final Icon ICON_OBJECTS = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
