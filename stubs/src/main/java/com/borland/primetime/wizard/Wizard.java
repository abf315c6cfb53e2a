package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

/** Stands in for JBuilder's Wizard: the steps that its host's buttons take. */
public interface Wizard {
    public String getWizardTitle();

    /** Returns the first page, or null where the wizard does not start. */
    public WizardPage invokeWizard(WizardHost host);

    public boolean hasNext(WizardPage page);

    public WizardPage next(WizardPage page, WizardHost host) throws VetoException;

    public WizardPage finish(WizardPage page, WizardHost host) throws VetoException;

    public void help(WizardPage page, WizardHost host);

    public void wizardCompleted();
}
