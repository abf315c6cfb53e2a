package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.VetoException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** Stands in for JBuilder's wizard dialog: shows a wizard's pages, with Back, Next, Finish, Cancel and Help. */
class WizardDialog extends JDialog implements WizardHost, ActionListener {
    private Browser browser;
    private Wizard wizard;
    private WizardPage page;
    private ArrayList previousPages = new ArrayList();
    private JLabel titleLabel = new JLabel();
    private JTextArea instructionsArea = new JTextArea(2, 40);
    private JPanel pagePanel = new JPanel(new BorderLayout());
    private JButton backButton = new JButton("Back");
    private JButton nextButton = new JButton("Next");
    private JButton finishButton = new JButton("Finish");
    private JButton cancelButton = new JButton("Cancel");
    private JButton helpButton = new JButton("Help");

    WizardDialog(Browser browser, Wizard wizard) {
        super(browser, true);
        this.browser = browser;
        this.wizard = wizard;
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        instructionsArea.setEditable(false);
        instructionsArea.setLineWrap(true);
        instructionsArea.setWrapStyleWord(true);
        instructionsArea.setOpaque(false);
        JPanel header = new JPanel(new BorderLayout());
        header.add(titleLabel, BorderLayout.NORTH);
        header.add(instructionsArea, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton[] all = {backButton, nextButton, finishButton, cancelButton, helpButton};
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(pagePanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** Starts the wizard and shows its first page until the wizard is finished or cancelled. */
    void run() {
        if (wizard instanceof BasicWizard) {
            ((BasicWizard) wizard).wizardHost = this;
        }
        WizardPage first = wizard.invokeWizard(this);
        if (first != null) {
            setTitle(wizard.getWizardTitle());
            showPage(first);
            pack();
            setLocationRelativeTo(browser);
            setVisible(true);
        }
    }

    private void showPage(WizardPage newPage) {
        page = newPage;
        if (page instanceof BasicWizardPage) {
            ((BasicWizardPage) page).wizardHost = this;
        }
        titleLabel.setText(page.getPageTitle());
        titleLabel.setIcon(page.getLargeIcon());
        instructionsArea.setText(page.getInstructions());
        pagePanel.removeAll();
        pagePanel.add(page.getPageComponent(this), BorderLayout.CENTER);
        backButton.setEnabled(!previousPages.isEmpty());
        setNextEnabled(true);
        setFinishEnabled(true);
        page.activated(this);
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    public Browser getBrowser() {
        return browser;
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled && wizard.hasNext(page));
    }

    public void setFinishEnabled(boolean enabled) {
        finishButton.setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == nextButton) {
                WizardPage nextPage = wizard.next(page, this);
                previousPages.add(page);
                showPage(nextPage);
            } else if (e.getSource() == backButton) {
                showPage((WizardPage) previousPages.remove(previousPages.size() - 1));
            } else if (e.getSource() == finishButton) {
                wizard.finish(page, this);
                dispose();
                wizard.wizardCompleted();
            } else if (e.getSource() == cancelButton) {
                dispose();
            } else {
                wizard.help(page, this);
            }
        } catch (VetoException veto) {
        }
    }
}
