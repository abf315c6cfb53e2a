package com.borland.primetime.vfs.ui;

import com.borland.primetime.vfs.Url;

/** Stands in for JBuilder's UrlFilter: which files a UrlChooser offers. */
public interface UrlFilter {
    public String getDescription();

    public boolean accept(Url url);
}
