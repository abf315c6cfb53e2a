package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Stands in for JBuilder's TextNodeViewer: a text editor whose edits go back to the file. */
public class TextNodeViewer extends AbstractBufferNodeViewer implements DocumentListener, ChangeListener {
    private EditorPane editor = new EditorPane();
    private boolean loading;

    public TextNodeViewer(Context context) {
        super(context, 0);
    }

    public EditorPane getEditor() {
        return editor;
    }

    public JComponent createViewerComponent() {
        getBuffer().addChangeListener(this);
        editor.getDocument().addDocumentListener(this);
        return new JScrollPane(editor);
    }

    protected void setBufferContent(byte[] content) {
        String text = new String(content);
        if (!text.equals(editor.getText())) {
            loading = true;
            editor.setText(text);
            loading = false;
        }
    }

    /** The buffer was changed elsewhere. */
    public void stateChanged(ChangeEvent e) {
        try {
            setBufferContent(getBuffer().getContent());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void edited() {
        if (!loading) {
            try {
                getBuffer().setContent(editor.getText().getBytes());
                getBuffer().save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void insertUpdate(DocumentEvent e) {
        edited();
    }

    public void removeUpdate(DocumentEvent e) {
        edited();
    }

    public void changedUpdate(DocumentEvent e) {
        edited();
    }
}
