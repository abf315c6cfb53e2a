package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;

/** Stands in for JBuilder's WizardHost: the dialog that runs a wizard. */
public interface WizardHost {
    public Browser getBrowser();

    public void setNextEnabled(boolean enabled);

    public void setFinishEnabled(boolean enabled);
}
