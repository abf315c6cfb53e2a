package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

import java.awt.Component;

import javax.swing.Icon;

/** Stands in for JBuilder's WizardPage: one page of a wizard. */
public interface WizardPage {
    public Component getPageComponent(WizardHost host);

    public String getPageTitle();

    public String getInstructions();

    public Icon getLargeIcon();

    public void activated(WizardHost host);

    public void checkPage() throws VetoException;
}
