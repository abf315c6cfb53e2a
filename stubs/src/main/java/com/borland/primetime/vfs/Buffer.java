package com.borland.primetime.vfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Stands in for JBuilder's Buffer: a file's content held in memory, shared by its viewers, saved to the file. */
public class Buffer {
    private File file;
    private byte[] content;
    private ArrayList listeners = new ArrayList();

    public Buffer(File file) {
        this.file = file;
    }

    public byte[] getContent() throws IOException {
        if (content == null) {
            content = new byte[0];
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                content = new byte[(int) file.length()];
                int read = 0;
                while (read < content.length) {
                    read += in.read(content, read, content.length - read);
                }
                in.close();
            }
        }
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).stateChanged(new ChangeEvent(this));
        }
    }

    public void save() throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(getContent());
        out.close();
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }
}
