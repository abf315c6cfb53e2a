/*
 * Wizard page where the user names a viewer and picks a .rpt report file, either by typing a path,
 * browsing with a filtered chooser, or running the gallery's new-report wizard. Both text fields
 * send every edit to updateWizardButtons, which enables Next and Finish only when the viewer name
 * is non-empty and the report path has an rpt extension. initComponents must run before the page
 * is shown, because it loads the localized strings that the layout applies. On leaving the page,
 * checkPage vetoes a missing file. If the report lies outside the web application, it asks for a
 * target folder and records the choice in reportCreated, newFolderName and overwrite for the
 * public getters.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.dranetor.integration.report.viewer.ViewerException;
import com.dranetor.integration.report.viewer.ViewerCodeGenerator;
import com.dranetor.integration.report.viewer.ViewerStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ReportSourcePage extends BasicWizardPage
                              implements DocumentListener, ActionListener
{   
    private String pageTitle = null;
    private String instructions = null;
    private String viewerNameLabelText = null;
    private String reportNameLabelText = null;
    private String browseTooltip = null;
    private String newReportButtonText = null;
    private String newReportTooltip = null;
    private String invalidReportMessage = null;
    private String warningTitle = null;
    private String openDialogTitle = null;
    private String unableLocationMessage = null;
    private String locationDialogTitle = null;
    private String reportExistsTitle = null;
    private String reportExistsText = null;
    
    private JLabel viewerNameLabel = null;
    private JLabel reportNameLabel = null;
    private JTextField viewerNameField = null;
    private JTextField reportNameField = null;
    private JButton browseButton = null;
    private JButton newReportButton = null;
    private ViewerCodeGenerator reportViewer  = null;
    /**
     * Set only when the location dialog is confirmed in promptNewReportLocation; newFolderName and
     * overwrite carry values only after that.
     */
    private boolean reportCreated = false;
    private String newFolderName = null;
    private boolean overwrite = false;
    
    
    /**
     * The components are created here but get no text, listeners or layout until initComponents
     * runs.
     */
    public ReportSourcePage(ViewerCodeGenerator reportViewer)
    {
        this.reportViewer = reportViewer;
        
        viewerNameLabel = new JLabel();
        reportNameLabel = new JLabel();
        viewerNameField = new JTextField();
        reportNameField = new JTextField();
        browseButton = new JButton();
        newReportButton = new JButton();
    }
    
    public void insertUpdate(DocumentEvent evt)
    {
        updateWizardButtons();
    }
    
    public void removeUpdate(DocumentEvent evt)
    {
        updateWizardButtons();
    }
    
    public void changedUpdate(DocumentEvent evt)
    {
        updateWizardButtons();
    }
   
    /**
     * Does nothing while getWizardHost returns null. Next and Finish are switched together from
     * text checks alone; whether the file exists is checked only in checkPage.
     */
    private void updateWizardButtons()
    {
        if (getWizardHost() != null)
        {
            boolean enabled = false;
            if (getViewerName() != null && getViewerName().length() > 0)
            {
                if (reportNameField.getText() != null && 
                    reportNameField.getText().length() > 0)
                {
                    if (isReportFileValid())
                    {
                        enabled = true;
                    }
                }
            }
            this.getWizardHost().setNextEnabled(enabled);
            this.getWizardHost().setFinishEnabled(enabled);
        }        
    }
    
    /**
     * Only the extension is tested, ignoring case, so RPT also passes. A path that does not exist
     * still counts as valid here, and validateReportFile rejects it later.
     */
    private boolean isReportFileValid()
    {
        Url reportFile = new Url("file", reportNameField.getText());
        
        if (reportFile != null && reportFile.getFileExtension() != null &&
            reportFile.getFileExtension().equalsIgnoreCase("rpt"))
        {
            return true;
        }
        else 
        {
            // File may not be valid.
            return false;
        }
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Events are told apart by comparing the source with the two button instances this page
        // registered itself on.
        if (e.getSource() == browseButton)
        {
            Url url = browseForReport();
            if (url != null)
            {
                // Setting the text fires the document listener, so the wizard buttons are
                // re-evaluated for the chosen file.
                this.reportNameField.setText(url.getFullName());
            }
        }
        else if (e.getSource() == newReportButton)
        {
            // Searches the gallery actions from the end and uses the first ReportNewAction found,
            // which is the last one in the array; the break ensures only one wizard run.
            Action[] actions = WizardManager.GROUP_Gallery.getActions();
            for (int i=actions.length - 1; i>=0; i--)
            {
                if (actions[i] instanceof ReportNewAction)
                {
                    
                    ReportNewAction reportAction = (ReportNewAction) actions[i];
                    // The active node is saved before the nested wizard and restored after it, so
                    // the browser returns to the node that was active before; any exception during
                    // the restore is ignored.
                    Node saveActiveNode = wizardHost.getBrowser().getActiveNode();
                    reportAction.invokeWizard(wizardHost.getBrowser());
                    String newReportName = reportAction.getNewReportName();
                    // A null name leaves the field as it was.
                    if (newReportName != null && reportNameField != null)
                    {
                        reportNameField.setText(newReportName);
                    }
                    try
                    {
                        wizardHost.getBrowser().setActiveNode(saveActiveNode, true);
                    }
                    catch (Exception ex)
                    {
                    }

                    break;
                }
            }
        }
    }
    
    /**
     * actionPerformed ignores a null result from the chooser and leaves the field unchanged.
     */
    private Url browseForReport()
    {
        UrlChooser chooser = new UrlChooser(this);
        chooser.addUrlFilter(new ReportUrlFilter());
        chooser.setMultiSelectionEnabled(false);
        chooser.setTitle(openDialogTitle);
        chooser.show();
        
        return chooser.getUrl();
    }
    
    public String getViewerName()
    {
        return viewerNameField.getText();
    }
    
    private void setViewerName(String viewerName)
    {
        viewerNameField.setText(viewerName);
    }
    
    /**
     * Builds a new file Url from the raw field text on each call; nothing is cached, so it always
     * reflects the current text.
     */
    public Url getReportUrl()
    {
        return new Url("file", reportNameField.getText());
    }
    
    /**
     * Order matters: createLabels fills the string fields that layoutComponents and configurePage
     * then apply, so the reverse order would set null texts and titles.
     */
    public void initComponents()
    {
        createLabels();
        layoutComponents();
    }
    
    private void createLabels()
    {
        // All strings are looked up in the page's own locale.
        Locale locale = this.getLocale();
        pageTitle = ViewerStrings.getString("Str_Page1Title", locale);
        instructions = ViewerStrings.getString("Str_Page1Instructions", locale);
        viewerNameLabelText = ViewerStrings.getString("Str_Page1ViewerNameLabel", locale);
        reportNameLabelText = ViewerStrings.getString("Str_Page1ReportNameLabel", locale);
        browseTooltip = ViewerStrings.getString("Str_Page1BrowseButtonTooltip", locale);
        newReportButtonText = ViewerStrings.getString("Str_Page1NewReportButtonText", locale);
        newReportTooltip = ViewerStrings.getString("Str_Page1NewReportButtonTooltip", locale);
        invalidReportMessage = ViewerStrings.getString("Err_InvalidReportWarningMessage", locale);
        warningTitle = ViewerStrings.getString("Err_WarningDialogTitle", locale);
        openDialogTitle = ViewerStrings.getString("Err_OpenFileDialogTitle", locale);
        unableLocationMessage = ViewerStrings.getString("Err_UnableDetermineReportLocation", locale);
        locationDialogTitle = ViewerStrings.getString("Str_ReportLocationDialogTitle", locale);
        reportExistsTitle = ViewerStrings.getString("Str_ReportExistsTitle", locale);
        reportExistsText = ViewerStrings.getString("Str_ReportExistsText", locale);
    }
    
    /**
     * Three-row grid: row 0 holds the viewer label and a field spanning columns 1 and 2, row 1 the
     * report label, field and browse button, and row 2 the new-report button under the field
     * column.
     */
    private void layoutComponents()
    {
        configurePage();
        
        GridBagLayout gridbagLayout = new GridBagLayout();
        JPanel gridbagpanel = new JPanel();
        gridbagpanel.setLayout(gridbagLayout);
        viewerNameLabel.setText(viewerNameLabelText);
        viewerNameLabel.setLabelFor(viewerNameField);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 0.0D;
        gbc.weighty = 0.0D;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        // A single Insets and constraints object is changed between components; this works because
        // GridBagLayout.setConstraints stores a clone, including the insets, so each component
        // keeps the values in place when it was set.
        Insets inset = new Insets(5, 0, 0, 5);
        gbc.insets = inset;
        gridbagLayout.setConstraints(viewerNameLabel, gbc);
        gridbagpanel.add(viewerNameLabel);
        viewerNameField.getDocument().addDocumentListener(this);
        gbc.weightx = 1.0D;
        gbc.gridx = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        inset.right = 0;
        gbc.insets = inset;
        gridbagLayout.setConstraints(viewerNameField, gbc);
        gridbagpanel.add(viewerNameField);
        reportNameLabel.setText(reportNameLabelText);
        reportNameLabel.setLabelFor(reportNameField);
        gbc.weightx = 0.0D;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        inset.right = 5;
        gbc.insets = inset;
        gridbagLayout.setConstraints(reportNameLabel, gbc);
        gridbagpanel.add(reportNameLabel);
        reportNameField.getDocument().addDocumentListener(this);
        gbc.weightx = 1.0D;
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = inset;
        gridbagLayout.setConstraints(reportNameField, gbc);
        gridbagpanel.add(reportNameField);
        Font newFont = getFont().deriveFont(Font.BOLD);
        browseButton.setFont(newFont);
        browseButton.setText("...");
        browseButton.setToolTipText(browseTooltip);
        browseButton.addActionListener(this);
        gbc.weightx = 0.0D;
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.NONE;
        inset.right = 0;
        gbc.insets = inset;
        gridbagLayout.setConstraints(browseButton, gbc);
        gridbagpanel.add(browseButton);
        newReportButton.setText(newReportButtonText);
        newReportButton.setToolTipText(newReportTooltip);
        newReportButton.addActionListener(this);
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.insets = inset;
        gridbagLayout.setConstraints(newReportButton, gbc);
        gridbagpanel.add(newReportButton);
        // The grid is placed at the top of the BorderLayout set by configurePage, so extra height
        // stays below it.
        add(gridbagpanel, BorderLayout.NORTH);
    }
    
    private void configurePage()
    {
        setPreferredSize(new Dimension(400, 315));
        setLayout(new BorderLayout());
        setInstructions(instructions);
        setPageTitle(pageTitle);
        setLargeIcon(InsertViewerWizard.wizardIcon);
    }
    
    /**
     * Refreshes the buttons before delegating, so coming back to this page re-applies the current
     * field contents.
     */
    public void activated(WizardHost host)
    {
        updateWizardButtons();
  	    super.activated(host);
    }
    
    /**
     * Order matters: validateReportFile vetoes a null, missing or directory path before
     * checkReportExists uses the file object and may open the location dialog.
     */
    public void checkPage() throws VetoException
    {        
        Url reportUrl = getReportUrl();
        validateReportFile(reportUrl);
        checkReportExists(reportUrl);
        super.checkPage();
    }
    
    /**
     * The field is focused and its text selected for correction before the VetoException stops the
     * wizard from moving on.
     */
    private void validateReportFile(Url reportUrl) throws VetoException
    {
        if (reportUrl == null || 
            reportUrl.getFileObject() == null || 
            !reportUrl.getFileObject().exists() ||
            reportUrl.getFileObject().isDirectory() )
        {
            // Display a warning dialog box.
            JOptionPane.showMessageDialog(this, 
                                          invalidReportMessage, 
                                          warningTitle, 
                                          JOptionPane.WARNING_MESSAGE);
            reportNameField.requestFocus();
            reportNameField.selectAll();
            throw new VetoException();
        } 
    }
       
    /**
     * A ViewerException while locating the web application is only logged to standard error and
     * does not veto; reportCreated and the folder fields then keep whatever values they had. A
     * VetoException from the prompt passes through to checkPage.
     */
    private void checkReportExists(Url reportUrl) throws VetoException
    {
        try
        {    
            ReportIdeAdaptor ide = new ReportIdeAdaptor();
            ide.setBrowser(Browser.getActiveBrowser());
            // A report already inside the web application needs no target folder.
            if (!reportViewer.isReportInWebApp(reportUrl.getFileObject(), ide))
            {
                promptNewReportLocation(ide, reportUrl);
            }
        }
        catch (ViewerException e)
        {
            System.err.println(unableLocationMessage);
            System.err.println(e.getMessage());            
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the dialog vetoes the page change. On confirmation the choice is recorded, and an
     * existing file of the same name only triggers a warning without vetoing; for example, root
     * /webapp, folder reports and file sales.rpt check /webapp/reports/sales.rpt.
     */
    private void promptNewReportLocation(ReportIdeAdaptor ide, Url reportUrl) throws VetoException, ViewerException
    {
        String appRoot = reportViewer.getWebAppRoot(ide);
        ReportLocationPanel reportLoc = new ReportLocationPanel(appRoot);
        reportLoc.build();
        if (DefaultDialog.showModalDialog(this, locationDialogTitle, reportLoc, null))
        {
            reportCreated = true;
            newFolderName = reportLoc.getRelativePath();
            overwrite = reportLoc.isMoveOptionSelected();
            File checkFile = new File(appRoot + "/" + newFolderName, reportUrl.getName());
            if (checkFile.exists())
            {
                JOptionPane.showMessageDialog(this, reportExistsText, reportExistsTitle, JOptionPane.WARNING_MESSAGE);
            }
        }
        else 
        {
            throw new VetoException();
        }
    }
                
    public boolean isReportCreated()
    {
        return reportCreated;
    }
    
    public String getNewFolderName()
    {
        return newFolderName;
    }
    
    public boolean isOverwrite()
    {
        return overwrite;
    }
    
    
}
