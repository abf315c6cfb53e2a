/*
 * Creates a new empty report file in the active project from a template stored under the IDE
 * install root. The single page supplies the report path. finish confirms any overwrite, attaches
 * the file's node under folder nodes matching its directories, registers the rpt extension and a
 * clean rule on the enclosing web module if there is one, and copies the template bytes into the
 * node's buffer before saving. It can then open the new report in the designer. The static action
 * created here is the one NewReport registers.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.jbuilder.enterprise.module.ModuleCleanPropertyGroup;
import com.borland.jbuilder.enterprise.module.ModulePropertyGroup;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.archive.ContentRule;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;
import com.dranetor.integration.report.ReportDesigner;
import com.dranetor.integration.report.ReportFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class NewReportWizard extends BasicWizard {
    private static final Icon newReportIcon=new ImageIcon(NewReportWizard.class.getResource("images/NewReport.gif"));
    static final Icon viewerIcon=new ImageIcon(NewReportWizard.class.getResource("images/CR_Wizard.gif"));
    private NewReportPage reportPage;
    private String fileName;
    private static final String THIRD_PARTY_DIR="thirdparty";
    /**
     * Joined with THIRD_PARTY_DIR and EMPTY_REPORT_PATH this gives the template path
     * thirdparty/crystal-reports-10/empty.rpt, resolved against the install root.
     */
    private static final String REPORT_TEMPLATE_DIR="/crystal-reports-10";
    private static final String EMPTY_REPORT_PATH="/empty.rpt";
    public static final WizardAction WIZARD_NewReport;

    public WizardPage invokeWizard(WizardHost host) {
        this.setWizardTitle(ReportStrings.getString("Str_New_Report_Wizard"));
        this.reportPage=new NewReportPage();
        this.addWizardPage(this.reportPage);
        return super.invokeWizard(host);
    }

    public void help(WizardPage page,WizardHost host) {
        ReportHelp.showTopic(page.getPageComponent(host),ReportHelp.usingTopicPath);
    }

    // Returns the node a file at the given path belongs under, creating folder nodes below the project root as needed.
    protected Node ensureFolderNode(JBProject project,String path) {
        // Paths containing the first source root stay directly under the project node. For paths
        // under the project root each directory becomes a folder node: with root /p and path
        // /p/web/reports/a.rpt, remaining is web/reports/a.rpt, the loop finds or creates web and
        // then reports, stops at a.rpt because it has no slash, and returns the reports node.
        // Paths outside both roots also get the project node.
        Node parent=project;
        String normalizedPath=path.replace('\\','/');
        Url[] sourcePath=project.getPaths().getSourcePath();
        String sourceRoot=null;
        if(sourcePath.length > 0)
        sourceRoot=sourcePath[0].getFile().replace('\\','/');
        if(sourceRoot != null && normalizedPath.indexOf(sourceRoot) > -1) {
            return project;
        } else {
            String projectRoot=project.getProjectPath().getFileObject().getAbsolutePath().replace('\\','/');
            if(normalizedPath.indexOf(projectRoot) > -1) {
                String remaining=normalizedPath.substring(projectRoot.length()+1);
                int slashIndex=remaining.indexOf('/');
                while(slashIndex > -1) {
                    String folderName=remaining.substring(0,slashIndex);
                    // Existing folders are looked up by name across the whole project and the
                    // first match is reused; only a missing folder is created under the current
                    // parent and made persistent.
                    LightweightNode[] nodes=project.findNodes(folderName);
                    Node folderNode;
                    if(nodes.length == 0) {
                        folderNode=new FolderNode(project,parent,folderName);
                        folderNode.makePersistant();
                    } else {
                        folderNode=nodes[0];
                    }

                    remaining=remaining.substring(slashIndex+1);
                    slashIndex=remaining.indexOf('/');
                    parent=folderNode;
                }

                return parent;
            } else {
                return parent;
            }
        }
    }

    private String getEmptyReportPath() {
        Url templateUrl=PropertyManager.getInstallRootUrl().getRelativeUrl(THIRD_PARTY_DIR + REPORT_TEMPLATE_DIR + EMPTY_REPORT_PATH);
        return templateUrl.getFileObject().getAbsolutePath();
    }

    protected void finish() throws VetoException {
        this.setFileName(this.reportPage.getReportPath());
        File reportFile=new File(this.getFileName());
        // Declining the overwrite prompt throws VetoException and aborts the finish before any
        // node is touched.
        if(reportFile.exists()) {
            int answer=JOptionPane.showConfirmDialog(null,ReportStrings.getFormattedString("Str_Overwrite_MSG",new Object[]{this.getFileName()}),ReportStrings.getString("Str_Overwrite_Title"),JOptionPane.YES_NO_OPTION);
            if(answer!=JOptionPane.YES_OPTION) {
                throw new VetoException();
            }
        }

        Url reportUrl=new Url(reportFile);
        JBProject project=(JBProject) Browser.findBrowser(this).getProjectView().getActiveProject();
        FileNode reportNode=project.getNode(reportUrl);
        // Reparents the node to the folder that ensureFolderNode resolves; registerRptExtension
        // resolves that folder again on its own to search upward for a web module.
        reportNode.setParent(this.ensureFolderNode(project, this.getFileName()));
        this.registerRptExtension("rpt");

        try {

            Buffer buffer=reportNode.getBuffer();
            String templatePath=this.getEmptyReportPath();

            // A null read result is turned into FileNotFoundException, so a missing template goes
            // through the same failure dialog and veto as any other error.
            byte[] content=ReportFileUtils.readFile(templatePath);
            if( content!=null )
            buffer.setContent(content);
            else
            throw new FileNotFoundException(templatePath);

            reportNode.save();

            // Designer launch errors get their own dialog and do not veto, because by this point
            // the report file has already been saved.
            if(this.reportPage.isLaunchCrwSelected()) {
                try {
                    ReportDesigner.openReport(new ReportIdeAdaptor(), this.getFileName(), true);
                } catch (IOException e) {
                    ReportBrowserAction.showOpenFailed(null, this.getFileName(), e);
                }
            }
        } catch (Exception e) {
            // Any failure while filling or saving the file shows the path and the exception text,
            // then vetoes the finish.
            JOptionPane.showMessageDialog(null,ReportStrings.getFormattedString("Str_Create_Failed",new Object[]{this.getFileName(),e.toString()}),ReportStrings.getString("Str_Create_Failed_Title"),JOptionPane.ERROR_MESSAGE);
            throw new VetoException();
        }
    }

    private void registerRptExtension(String extension) {
        JBProject project = (JBProject) Browser.findBrowser(this).getProjectView().getActiveProject();
        Node node = this.ensureFolderNode(project, this.getFileName());

        WebModuleNode webModule;
        // Climbs from the folder node through its parents and stops at the first WebModuleNode; if
        // none is found webModule stays null and nothing is registered.
        for(webModule = null; node != null; node = node.getParent()) {
            if(node instanceof WebModuleNode) {
                webModule = (WebModuleNode)node;
                break;
            }
        }

        if(webModule != null) {
            this.addCleanRule(webModule);
            Set extensions = ModulePropertyGroup.getExtensions(webModule);
            // The extension is added and written back only when the module has an extension set
            // that lacks it, so repeated runs add no duplicates.
            if(extensions != null && !extensions.contains(extension)) {
                extensions.add(extension);
                ModulePropertyGroup.setExtensions(webModule, extensions);
            }
        }

    }

    private void addCleanRule(WebModuleNode webModule) {
        ContentRule[] rules = ModuleCleanPropertyGroup.readCleanRules(webModule);
        ArrayList ruleList = new ArrayList(Arrays.asList(rules));
        ContentRule rptRule = new ContentRule("**/*.rpt", false);
        // Appends the rpt rule unless an equal rule is already present, then writes the whole list
        // back with the existing rules kept in order.
        if(!ruleList.contains(rptRule)) {
            ruleList.add(rptRule);
        }

        ModuleCleanPropertyGroup.writeCleanRules(webModule, (ContentRule[])ruleList.toArray(new ContentRule[ruleList.size()]));
    }

    public void wizardCompleted() {
    }

    String getFileName() {
        return this.fileName;
    }

    void setFileName(String fileName) {
        this.fileName=fileName;
    }

    static {
        // Built once when the class loads; NewReport registers this same instance.
        WIZARD_NewReport=new ReportNewAction(ReportStrings.getString("Str_Crystal_Report"),'R',ReportStrings.getString("Str_Create_New"),BrowserIcons.ICON_OBJECTS,newReportIcon,true);
    }
}
