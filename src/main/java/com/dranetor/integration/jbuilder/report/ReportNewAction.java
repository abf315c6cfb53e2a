/*
 * Starts NewReportWizard from the IDE and is enabled only while a project is active. createWizard
 * keeps the wizard it builds so that getNewReportName can read back that wizard's file name;
 * before any wizard exists, or before finish has set a name, it returns null.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

public class ReportNewAction extends WizardAction {
    NewReportWizard wizard=null;

    ReportNewAction(String text,char mnemonic,String description,Icon smallIcon,Icon largeIcon,boolean gallery) {
        super(text,mnemonic,description,smallIcon,largeIcon,gallery);
    }

    public void update(Object source) {
        Browser browser=Browser.findBrowser(source);
        this.setEnabled(browser.getProjectView().getActiveProject() != null);
    }

    protected Wizard createWizard() {
        this.wizard=new NewReportWizard();
        return this.wizard;
    }

    public String getNewReportName() {
        if(this.wizard != null) {
            return this.wizard.getFileName();
        } else {
            return null;
        }
    }
}
