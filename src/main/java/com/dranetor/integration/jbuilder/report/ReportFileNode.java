/*
 * Gives report files their own project node type and icon. initOpenTool maps the rpt extension to
 * this class and maps cab and xpi to the IDE's generic binary node with its icon; the IDE can then
 * build a ReportFileNode for each rpt file, the node type that ReportMenu and ReportBrowserAction
 * look for.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.node.BinaryFileNode;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ReportFileNode extends FileNode {
    public static final Icon ICON=new ImageIcon(ReportFileNode.class.getResource("images/Report.gif"));

    public static void initOpenTool(byte majorVersion,byte minorVersion) {
        FileNode.registerFileNodeClass("rpt",ReportStrings.getString("Str_Crystal_Report_file"),ReportFileNode.class,ICON);
        FileNode.registerFileNodeClass("cab",ReportStrings.getString("Str_CabFile"),BinaryFileNode.class,BinaryFileNode.ICON);
        FileNode.registerFileNodeClass("xpi",ReportStrings.getString("Str_XpiFile"),BinaryFileNode.class,BinaryFileNode.ICON);
    }

    public ReportFileNode(Project project,Node parent,Url url) throws DuplicateNodeException {
        super(project,parent,url);
    }

    public Icon getDisplayIcon() {
        // Every report node shows the same icon, whatever its state.
        return ICON;
    }
}
