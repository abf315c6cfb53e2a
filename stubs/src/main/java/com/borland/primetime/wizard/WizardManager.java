package com.borland.primetime.wizard;

import com.borland.primetime.actions.ActionGroup;

/** Stands in for JBuilder's WizardManager: the wizards of File > New (the gallery) and of the Wizards menu. */
public class WizardManager {
    public static final ActionGroup GROUP_Gallery = new ActionGroup();
    public static final ActionGroup GROUP_Wizards = new ActionGroup();

    public static void registerWizardAction(WizardAction action) {
        (action.isGallery() ? GROUP_Gallery : GROUP_Wizards).add(action);
    }
}
