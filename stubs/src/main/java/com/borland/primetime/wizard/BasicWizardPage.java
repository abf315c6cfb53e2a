package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;

/** Stands in for JBuilder's BasicWizardPage: a panel with a title, instructions and an icon. */
public class BasicWizardPage extends JPanel implements WizardPage {
    protected WizardHost wizardHost;
    private String pageTitle;
    private String instructions;
    private Icon largeIcon;

    public WizardHost getWizardHost() {
        return wizardHost;
    }

    public Component getPageComponent(WizardHost host) {
        return this;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public Icon getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Icon largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void activated(WizardHost host) {
    }

    public void checkPage() throws VetoException {
    }
}
