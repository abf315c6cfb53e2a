package com.borland.primetime.ide;

import javax.swing.JComponent;

/** Stands in for JBuilder's NodeViewer: what the Browser shows of an open node. */
public interface NodeViewer {
    public JComponent getViewerComponent();
}
