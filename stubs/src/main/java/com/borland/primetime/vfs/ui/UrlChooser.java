package com.borland.primetime.vfs.ui;

import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/** Stands in for JBuilder's UrlChooser: a file chooser that offers the files its UrlFilters accept. */
public class UrlChooser {
    private JFileChooser chooser = new JFileChooser();
    private Component parent;
    private Url url;

    public UrlChooser(Component parent) {
        this.parent = parent;
    }

    public void addUrlFilter(final UrlFilter filter) {
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File file) {
                return file.isDirectory() || filter.accept(new Url(file));
            }

            public String getDescription() {
                return filter.getDescription();
            }
        });
    }

    public void setMultiSelectionEnabled(boolean enabled) {
        chooser.setMultiSelectionEnabled(enabled);
    }

    public void setTitle(String title) {
        chooser.setDialogTitle(title);
    }

    public void show() {
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            url = new Url(chooser.getSelectedFile());
        }
    }

    public Url getUrl() {
        return url;
    }
}
