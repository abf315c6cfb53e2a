package com.borland.jbcl.layout;

import java.awt.GridLayout;

/** Stands in for JBuilder's VerticalFlowLayout: lays its components out one below the other. */
public class VerticalFlowLayout extends GridLayout {
    public VerticalFlowLayout() {
        super(0, 1);
    }
}
