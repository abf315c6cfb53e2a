package com.borland.primetime.vfs;

import java.io.File;

/** Stands in for JBuilder's Url: the absolute, normalized path of a file, with '/' separators. */
public class Url {
    private String protocol;
    private String path;

    public Url(File file) {
        this("file", file.getPath());
    }

    public Url(String protocol, String path) {
        this.protocol = protocol;
        String normal = new File(path).getAbsoluteFile().toURI().normalize().getPath();
        if (normal.length() > 1 && normal.endsWith("/")) {
            normal = normal.substring(0, normal.length() - 1);
        }
        this.path = normal;
    }

    public String getFullName() {
        return path;
    }

    public String getFile() {
        return path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getFileExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public File getFileObject() {
        return new File(path);
    }

    public Url getParent() {
        return new Url(getFileObject().getParentFile());
    }

    public Url getRelativeUrl(String relativePath) {
        return new Url(new File(getFileObject(), relativePath));
    }

    /** The path of the given url relative to this folder, climbing with ".." where it lies elsewhere. */
    public String getRelativePath(Url url) {
        String[] from = path.substring(1).split("/");
        String[] to = url.path.substring(1).split("/");
        int same = 0;
        while (same < from.length && same < to.length && from[same].equals(to[same])) {
            same++;
        }
        StringBuffer relative = new StringBuffer();
        for (int i = same; i < from.length; i++) {
            relative.append("../");
        }
        for (int i = same; i < to.length; i++) {
            relative.append(to[i]).append(i < to.length - 1 ? "/" : "");
        }
        return relative.toString();
    }

    public boolean equals(Object other) {
        return other instanceof Url && toString().equals(other.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return protocol + "://" + path;
    }
}
