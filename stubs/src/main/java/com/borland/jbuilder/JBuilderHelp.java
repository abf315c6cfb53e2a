package com.borland.jbuilder;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Stands in for JBuilder's help system: a topic shows the address of its page in its help book. */
public class JBuilderHelp {
    private String address;

    private JBuilderHelp(String address) {
        this.address = address;
    }

    public static String createBook(String bookUrl) {
        return bookUrl;
    }

    /**
     * Here a topic is just the book and topic joined by "!/", shown as text in a non-modal dialog.
     */
    public static JBuilderHelp createTopic(String book, String topic) {
        return new JBuilderHelp(book + "!/" + topic);
    }

    public void show(Component parent) {
        JDialog window = new JDialog(JOptionPane.getFrameForComponent(parent), "Help");
        JTextField addressField = new JTextField(address);
        addressField.setEditable(false);
        window.getContentPane().add(addressField);
        window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        window.pack();
        window.setVisible(true);
    }
}
