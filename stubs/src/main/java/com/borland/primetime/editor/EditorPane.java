package com.borland.primetime.editor;

import javax.swing.JTextArea;

/** Stands in for JBuilder's EditorPane: the text editor of an open file. */
public class EditorPane extends JTextArea {
    public void insertAt(int position, String text) {
        insert(text, position);
    }
}
