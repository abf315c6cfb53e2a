package com.borland.primetime.properties;

import javax.swing.JPanel;

/** Stands in for JBuilder's PropertyPage: a page of settings, which this plug-in's kit does not offer. */
public class PropertyPage extends JPanel {
}
