/*
 * Adds a report edit entry to the project view's context menu: getContextAction offers the shared
 * ACTION_VIEW_CRW only when exactly one node is selected and it is a ReportFileNode, and returns
 * null for any other selection.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;

import javax.swing.Action;

public class ReportMenu implements ContextActionProvider {
    public static final Action ACTION_VIEW_CRW=new ReportBrowserAction(ReportStrings.getString("Str_Edit_Report"),ReportStrings.getString("Str_Edit_Report_Long"));

    public ReportMenu() {
    }

    public static void initOpenTool(byte majorVersion,byte minorVersion) {
        ProjectView.registerContextActionProvider(new ReportMenu());
    }

    public Action getContextAction(Browser browser,Node[] nodes) {
        if(nodes.length == 1 && nodes[0] instanceof ReportFileNode) {
            return ACTION_VIEW_CRW;
        }
        return null;
    }
}
