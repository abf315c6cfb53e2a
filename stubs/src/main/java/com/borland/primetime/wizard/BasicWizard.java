package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

import java.util.ArrayList;

/** Stands in for JBuilder's BasicWizard: a wizard of pages in the order they are added. */
public class BasicWizard implements Wizard {
    protected WizardHost wizardHost;
    private String wizardTitle;
    private ArrayList pages = new ArrayList();

    public String getWizardTitle() {
        return wizardTitle;
    }

    public void setWizardTitle(String wizardTitle) {
        this.wizardTitle = wizardTitle;
    }

    public void addWizardPage(WizardPage page) {
        pages.add(page);
    }

    public WizardPage invokeWizard(WizardHost host) {
        wizardHost = host;
        return pages.isEmpty() ? null : (WizardPage) pages.get(0);
    }

    public boolean hasNext(WizardPage page) {
        return pages.indexOf(page) < pages.size() - 1;
    }

    public WizardPage next(WizardPage page, WizardHost host) throws VetoException {
        page.checkPage();
        return (WizardPage) pages.get(pages.indexOf(page) + 1);
    }

    public WizardPage finish(WizardPage page, WizardHost host) throws VetoException {
        page.checkPage();
        finish();
        return null;
    }

    protected void finish() throws VetoException {
    }

    public void help(WizardPage page, WizardHost host) {
    }

    public void wizardCompleted() {
    }
}
