/*
 * Adds the insert-viewer wizard action to the IDE's wizard list, but only when the IDE reports
 * major version 4.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.wizard.WizardManager;

public class InsertViewerOpenTool {
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        if( majorVersion==4 ) WizardManager.registerWizardAction(InsertViewerWizardAction.getAction());
    }
}
