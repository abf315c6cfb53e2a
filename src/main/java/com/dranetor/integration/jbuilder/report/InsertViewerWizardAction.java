/*
 * Supplies one shared menu action that opens InsertViewerWizard; update enables it only when the
 * active project's active node is a JSP, or a Java file that is an HTTP servlet, matching the two
 * kinds of target the wizard's generators handle.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;
import com.dranetor.integration.report.viewer.ViewerStrings;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class InsertViewerWizardAction extends WizardAction {
    private static final Icon wizardIcon=new ImageIcon(InsertViewerWizardAction.class.getResource("images/InsertViewerWizardIcon.gif"));
    /**
     * The single instance returned by getAction and registered by InsertViewerOpenTool.
     */
    private static final InsertViewerWizardAction action=new InsertViewerWizardAction(ViewerStrings.getString("Str_WizardMenuEntry"), 'V', null, wizardIcon, wizardIcon, false);

    public static InsertViewerWizardAction getAction() {
        return action;
    }

    public InsertViewerWizardAction(String text, char mnemonic, String description, Icon smallIcon, Icon largeIcon, boolean gallery) {
        super(text, mnemonic, description, smallIcon, largeIcon, gallery);
    }

    public void update(Object source) {
        // Starts disabled, so any other node type, or no active node, leaves the action off.
        boolean enabled = false;
        Browser browser = Browser.findBrowser(source);
        if(browser.getProjectView().getActiveProject() != null) {
            Node activeNode = browser.getActiveNode();
            if(activeNode instanceof JspFileNode) {
                enabled = true;
            } else if(activeNode instanceof JavaFileNode) {
                JavaFileNode javaNode = (JavaFileNode)activeNode;
                if(javaNode.isHttpServlet()) {
                    enabled = true;
                }
            }
        }

        this.setEnabled(enabled);
    }

    protected Wizard createWizard() {
        // Each run builds a fresh wizard, so no page state carries over between runs.
        return new InsertViewerWizard();
    }
}
