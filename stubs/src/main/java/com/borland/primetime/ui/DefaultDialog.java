package com.borland.primetime.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** Stands in for JBuilder's DefaultDialog: a modal dialog around a component, with OK and Cancel. */
public class DefaultDialog extends JDialog implements ActionListener {
    private JButton okButton = new JButton("OK");
    private boolean ok;

    private DefaultDialog(Component parent, String title, JComponent content) {
        super(JOptionPane.getFrameForComponent(parent), title, true);
        JButton cancelButton = new JButton("Cancel");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
    }

    /** Shows the dialog until it is closed; true when it was closed with OK. */
    public static boolean showModalDialog(Component parent, String title, JComponent content, Object helpTopic) {
        DefaultDialog dialog = new DefaultDialog(parent, title, content);
        dialog.setVisible(true);
        return dialog.ok;
    }

    /** Closes the dialog as its OK button does. */
    public void doDefaultClick() {
        ok = true;
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            doDefaultClick();
        } else {
            dispose();
        }
    }
}
