/*
 * Runs a two-page wizard that inserts a report viewer into the active JSP or servlet source.
 * invokeWizard picks a viewer code generator from the active node's type, checks that the
 * generator can resolve a target file, and builds the report-source page and the properties page
 * around it. finish reads both pages, works out how the target file refers to the report, and then
 * drives the generator through open, property preparation, insertion and commit on that target.
 * Generator failures are shown in an error dialog rather than thrown.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;
import com.dranetor.integration.report.viewer.JspViewerCodeGenerator;
import com.dranetor.integration.report.viewer.ServletViewerCodeGenerator;
import com.dranetor.integration.report.viewer.ViewerCodeGenerator;
import com.dranetor.integration.report.viewer.ViewerException;
import com.dranetor.integration.report.viewer.ViewerStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class InsertViewerWizard extends BasicWizard {
    static final Icon wizardIcon;
    private String wizardTitle = null;
    private ReportSourcePage filePage = null;
    private PropertiesWizardPage optionsPage = null;
    /**
     * Generator chosen in invokeWizard; finish uses this same instance that the report-source page
     * was built with and that supplied the properties page's values.
     */
    private ViewerCodeGenerator viewer = null;

    public WizardPage invokeWizard(WizardHost host) {

        this.initTitle();
        this.setWizardTitle(this.wizardTitle);
        Node activeNode = null;
        Browser browser = host.getBrowser();
        if(browser != null && browser.getProjectView().getActiveProject() != null) {
            activeNode = browser.getActiveNode();
        }

        // A JSP node gets the JSP generator; any other node, or no node at all when there is no
        // browser or active project, falls back to the servlet generator.
        if(activeNode instanceof JspFileNode) {
            this.viewer = new JspViewerCodeGenerator();
        } else {
            this.viewer = new ServletViewerCodeGenerator();
        }

        this.viewer.setLocale(this.getViewerLocale());

        try {
            ReportIdeAdaptor adaptor = new ReportIdeAdaptor();
            adaptor.setBrowser(this.getHostBrowser());
            // Resolving the target path here makes a bad target fail before any page is shown; on
            // ViewerException the error is displayed and null is returned instead of a first page.
            this.viewer.getTargetFilePath(adaptor);
        } catch (ViewerException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // Pages are added in display order: report source first, then the viewer properties taken
        // from the generator.
        this.filePage = new ReportSourcePage(this.viewer);
        this.filePage.initComponents();
        this.addWizardPage(this.filePage);
        this.optionsPage = new PropertiesWizardPage();
        this.optionsPage.setProperties(this.viewer.getProperties());
        this.optionsPage.initialize();
        this.addWizardPage(this.optionsPage);
        return super.invokeWizard(host);
    }

    private void initTitle() {
        this.wizardTitle = ViewerStrings.getString("Str_WizardTitle", this.getViewerLocale());
    }

    public WizardPage finish(WizardPage page, WizardHost host) throws VetoException {
        // Validates the page the user finished on before anything is deployed or inserted.
        if(page instanceof BasicWizardPage) {
            ((BasicWizardPage)page).checkPage();
        }

        Url reportUrl = this.filePage.getReportUrl();
        String reportPath = null;
        if(reportUrl != null) {
            reportPath = reportUrl.getFullName();
        }

        String viewerName = this.filePage.getViewerName();
        ReportIdeAdaptor adaptor = new ReportIdeAdaptor();
        adaptor.setBrowser(this.getHostBrowser());

        try {
            String reportReference;
            // A newly created report is deployed by the generator, which returns the reference to
            // use; an existing report is referenced by its path relative to the target file's URL.
            if(this.filePage.isReportCreated()) {
                File reportFile = new File(reportPath);
                reportReference = this.viewer.deployReport(reportPath, this.filePage.getNewFolderName(), this.filePage.isOverwrite(), adaptor);
                // After an overwriting deploy, if the file is no longer at its original path, its
                // project node is closed and detached; any failure in that step is ignored so
                // insertion still goes ahead.
                if(this.filePage.isOverwrite() && !reportFile.exists()) {
                    try {
                        Url fileUrl = new Url(reportFile);
                        Node node = this.getHostBrowser().getActiveProject().findNode(fileUrl);
                        if(node != null) {
                            this.getHostBrowser().closeNode(node);
                            node.setParent(null);
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                File reportFile = new File(reportPath);
                File targetFile = new File(this.viewer.getTargetFilePath(adaptor));
                Url fileUrl = new Url(reportFile);
                reportReference = (new Url(targetFile)).getRelativePath(fileUrl);
            }

            // The target is opened before properties are prepared and the viewer inserted, and
            // commitTarget is called last on the same adaptor.
            this.viewer.openTarget(adaptor);
            ArrayList properties = this.optionsPage.getProperties();
            this.viewer.prepareProperties(properties, adaptor);
            this.viewer.insertViewer(viewerName, reportReference, properties, adaptor);
            this.viewer.commitTarget(adaptor);
        } catch (ViewerException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
        }

        // Returns null whether insertion succeeded or failed.
        return null;
    }

    public void help(WizardPage page, WizardHost host) {
        ReportHelp.showTopic(page.getPageComponent(host), ReportHelp.usingTopicPath);
    }

    public void wizardCompleted() {
    }

    private Browser getHostBrowser() {
        Browser browser = null;
        if(super.wizardHost != null) {
            browser = super.wizardHost.getBrowser();
        }

        return browser;
    }

    private Locale getViewerLocale() {
        // Uses the host browser's locale, or the JVM default locale when there is no host or no
        // browser.
        return this.getHostBrowser() != null?this.getHostBrowser().getLocale():Locale.getDefault();
    }

    static {
        wizardIcon=new ImageIcon(InsertViewerWizard.class.getResource("images/CR_Wizard.gif"));
    }
}
