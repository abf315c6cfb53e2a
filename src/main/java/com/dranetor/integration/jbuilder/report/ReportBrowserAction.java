/*
 * Backs the context-menu action that opens a selected report file in the report designer. update
 * relabels the action with the selected report's name and enables it only when the designer is
 * available; actionPerformed opens that report by its absolute path. showOpenFailed reports open
 * errors both for this class and for NewReportWizard.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.dranetor.integration.report.ReportDesigner;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ReportBrowserAction extends BrowserAction {
    public static final Icon smallCrwIcon=new ImageIcon(ReportBrowserAction.class.getResource("images/CrwSmall.gif"));

    public ReportBrowserAction(String shortText,String longText) {
        super(shortText,'R',longText,smallCrwIcon);
    }

    public void update(Browser browser) {
        // Only a ReportFileNode selection changes the text or the enabled state; for any other
        // selection both stay as they were last set.
        Node selectedNode=browser.getProjectView().getSelectedNode();
        if(selectedNode instanceof ReportFileNode) {
            ReportFileNode reportNode=(ReportFileNode)selectedNode;
            this.setShortText(ReportStrings.getFormattedString("Str_Edit_Report_Name",new Object [] {reportNode.getDisplayName()}));
            this.setEnabled(ReportDesigner.isDesignerAvailable(new ReportIdeAdaptor()));
        }
    }

    public void actionPerformed(Browser browser) {
        Node selectedNode=browser.getProjectView().getSelectedNode();
        if(selectedNode instanceof ReportFileNode) {
            ReportFileNode reportNode=(ReportFileNode)selectedNode;

            try {
                String absolutePath=reportNode.getUrl().getFileObject().getAbsolutePath();
                // Any exception from resolving the path or launching the designer is caught and
                // reported using the node's display name.
                ReportDesigner.openReport(new ReportIdeAdaptor(),absolutePath,false);
            } catch (Exception e) {
                showOpenFailed(browser,reportNode.getDisplayName(),e);
            }
        }
    }

    /**
     * Tells the user that the report could not be opened in the designer.
     */
    static void showOpenFailed(Component parent,String reportName,Exception e) {
        // The message is formatted with the report name and the exception's toString text.
        JOptionPane.showMessageDialog(parent,ReportStrings.getFormattedString("Str_Open_Failed",new Object[]{reportName,e.toString()}),ReportStrings.getString("Str_Open_Failed_Title"),JOptionPane.ERROR_MESSAGE);
    }
}
