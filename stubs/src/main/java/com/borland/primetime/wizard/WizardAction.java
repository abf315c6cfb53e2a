package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Stands in for JBuilder's WizardAction: a menu action that runs its wizard in a wizard dialog. */
public abstract class WizardAction extends AbstractAction {
    private boolean gallery;

    public WizardAction(String text, char mnemonic, String description, Icon smallIcon, Icon largeIcon, boolean gallery) {
        super(text, smallIcon);
        putValue(SHORT_DESCRIPTION, description);
        this.gallery = gallery;
    }

    /** Whether the action belongs to File > New rather than to the Wizards menu. */
    public boolean isGallery() {
        return gallery;
    }

    public void update(Object source) {
    }

    protected abstract Wizard createWizard();

    public void invokeWizard(Browser browser) {
        new WizardDialog(browser, createWizard()).run();
    }

    public void actionPerformed(ActionEvent e) {
        invokeWizard(Browser.findBrowser(e.getSource()));
    }
}
