package com.borland.primetime.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Buffer;

import javax.swing.JComponent;

/** Stands in for JBuilder's AbstractBufferNodeViewer: a viewer that shows the content of its file's buffer. */
public abstract class AbstractBufferNodeViewer implements NodeViewer {
    protected Context context;
    private JComponent component;

    public AbstractBufferNodeViewer(Context context, int kind) {
        this.context = context;
    }

    protected Buffer getBuffer() {
        return ((FileNode) context.getNode()).getBuffer();
    }

    public abstract JComponent createViewerComponent();

    protected abstract void setBufferContent(byte[] content);

    public JComponent getViewerComponent() {
        if (component == null) {
            component = createViewerComponent();
            try {
                setBufferContent(getBuffer().getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return component;
    }
}
