/*
 * Builds a wizard page where the user names a new report file and chooses whether to launch the
 * report designer afterwards. The constructor lays out three controls: a path field prefilled with
 * a numbered untitled name in the active project's directory, a browse button that opens a file
 * chooser, and a launch checkbox. When ReportDesigner reports no designer available, the checkbox
 * is disabled and a hint pane with instructions is added instead. Edits to the path field, whether
 * typed or set from the chooser, flow through the document listener into updateFinishState, which
 * toggles the wizard's Finish button. The wizard reads the result through getReportPath and
 * isLaunchCrwSelected.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.wizard.BasicWizardPage;
import com.dranetor.integration.report.ReportFileUtils;
import com.dranetor.integration.report.ReportDesigner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NewReportPage extends BasicWizardPage implements DocumentListener
{

    /**
     * Shared by every page instance and incremented each time one is built, so successive pages
     * propose different default names, e.g. the untitled prefix followed by 1, then 2.
     */
    private static int untitledCounter = 1;

    private JFileChooser fileChooser = new JFileChooser();
    private JPanel pathPanel = new JPanel();
    private JLabel pathLabel = new JLabel();
    private JButton browseButton = new JButton();
    private JTextField pathField = new JTextField();
    JPanel mainPanel = new JPanel();
    private javax.swing.border.Border panelBorder;
    private JCheckBox launchCheckBox = new JCheckBox();
    JEditorPane existingReportEditor = new JEditorPane();
    JTextArea noteArea = new JTextArea();

    JPanel existingPanel = new JPanel();
    GridBagLayout pathLayout = new GridBagLayout();
    BorderLayout pageLayout = new BorderLayout();
    VerticalFlowLayout mainLayout = new VerticalFlowLayout();
    GridBagLayout existingLayout = new GridBagLayout();

    //Construct the page
    public NewReportPage()
    {
        // Any exception thrown while building the components, such as from looking up the active
        // project, is only printed, which leaves the page partly built.
        try {
            initComponents();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getReportPath()
    {
        String filePath = pathField.getText().trim();
        // The trimmed text gets ".rpt" appended unless it already ends with that in any letter
        // case. For example, "C:\r\sales" becomes "C:\r\sales.rpt", while "SALES.RPT" is returned
        // as is. An empty field yields just ".rpt".
        if (filePath.toLowerCase().endsWith(".rpt")) {
            return filePath;
        } else {
            return filePath + ".rpt";
        }
    }

    public boolean isLaunchCrwSelected()
    {
        return launchCheckBox.isSelected();
    }

    //Component initialization
    private void initComponents() throws Exception
    {
        this.setRequestFocusEnabled(true);

        this.setLayout(pageLayout);
        this.setInstructions(ReportStrings.getString("Str_Fill_Field"));
        this.setPageTitle(ReportStrings.getString("Str_Create_New"));
        this.setLargeIcon(NewReportWizard.viewerIcon);

        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setDialogTitle(ReportStrings.getString("Str_Enter_FileName"));
        ReportFileFilter filter = new ReportFileFilter();
        fileChooser.setFileFilter(filter);

        // Assumes an active browser with an open project; otherwise the exception ends
        // initialization and is caught by the constructor.
        File projectDirectory = Browser.getActiveBrowser().getActiveProject().getProjectPath().getFileObject();
        // The post-increment uses the current counter value for this page and advances it for the
        // next one.
        String initialFileName = ReportStrings.getString("Str_Untitled") +
                untitledCounter++ + ".rpt";

        fileChooser.setCurrentDirectory(projectDirectory);

        pathLabel.setText(ReportStrings.getString("Str_Name"));

        pathField.setFocusAccelerator('N');
        pathField.setText(projectDirectory.getAbsolutePath()
                + ReportFileUtils.getPathSeparator()
                + initialFileName);
        // Registered after the default text is set, so the prefill does not call
        // updateFinishState; later edits and chooser selections do.
        pathField.getDocument().addDocumentListener(this);

        browseButton.setText("...");
        browseButton.addActionListener(new ReportActionAdapter(this));
        browseButton.setBounds(new Rectangle(340, 34, 46, 26));
        browseButton.setToolTipText(ReportStrings.getString("Str_Choose_File_Tip"));
        browseButton.setActionCommand("...");

        pathPanel.setLayout(pathLayout);
        mainPanel.setMinimumSize(new Dimension(200, 77));
        mainPanel.setPreferredSize(new Dimension(280, 77));
        // Lays out one row of three cells: the label at column 0, the path field at column 1
        // taking all extra width (weightx 1.0), and the browse button at column 2.
        pathPanel.add(pathLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 5, 0), 0, 0));
        pathPanel.add(pathField, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0));
        pathPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 0, 5, 0), 0, 0));

        launchCheckBox.setText(ReportStrings.getString("Str_Launch_CRW"));
        launchCheckBox.setFocusTraversalKeysEnabled(true);

        //build up the panels
        mainPanel.setLayout(mainLayout);
        panelBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        mainPanel.setBorder(panelBorder);

        mainPanel.add(pathPanel, null);
        mainPanel.add(launchCheckBox, null);

        this.add(mainPanel, BorderLayout.NORTH);

        //offer the launch option only when launching is possible
        ReportIdeAdaptor launcher = new ReportIdeAdaptor();
        // When a designer is available, the launch option starts checked. Otherwise it is
        // disabled, and the page shows instructions for adding an existing report instead.
        if (ReportDesigner.isDesignerAvailable(launcher)) {
            launchCheckBox.setSelected(true);
        } else {
            // show hyperlinking instructions
            launchCheckBox.setEnabled(false);
            ReportHintPane reportHintPane = new ReportHintPane(this);
            // Replaces the field's initial editor with the pane built by the hint pane, so the
            // field refers to what is actually displayed.
            existingReportEditor = reportHintPane.createMessagePane();

            // also show some textual instructions
            noteArea.setBackground(new Color(212, 208, 200));
            // Disabled so the note cannot be edited; the black disabled text color keeps it
            // readable.
            noteArea.setEnabled(false);
            noteArea.setFont(new Font("SansSerif", Font.PLAIN, 11));
            noteArea.setBorder(BorderFactory.createEmptyBorder());
            noteArea.setDoubleBuffered(false);
            noteArea.setDisabledTextColor(Color.black);
            noteArea.setText(ReportStrings.getString("Str_Add_ExistReport"));
            noteArea.setLineWrap(true);
            noteArea.setWrapStyleWord(true);

            //show hyperlink and instruction in wizard panel
            existingPanel.setLayout(existingLayout);
            // A weighty of 2.0 against the note's 1.0 gives the hint pane two thirds of any extra
            // vertical space.
            existingPanel.add(existingReportEditor, new GridBagConstraints(
                    0, 0, 1, 1, 1.0, 2.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
            existingPanel.add(noteArea, new GridBagConstraints(
                    0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
            this.add(existingPanel, BorderLayout.CENTER);
        }
    }

    //inner class event action adapter method
    void onBrowseClicked(ActionEvent e)
    {
        // Shows the chooser with a custom approve label; any result other than approval leaves the
        // field unchanged.
        int option = fileChooser.showDialog(this, ReportStrings.getString("Str_Create"));
        if (option == JFileChooser.APPROVE_OPTION) {
            File crystalReportFile = fileChooser.getSelectedFile();
            String pathname = crystalReportFile.getAbsolutePath();

            //prevent from user not add the *.rpt extension
            if (!crystalReportFile.getName().toLowerCase().endsWith(".rpt"))
                pathname = pathname + ".rpt";

            pathField.setText(pathname);
        }
    }

    /**
     * All three document callbacks, including attribute-only changes, route to the same recheck of
     * the field.
     */
    public void insertUpdate(DocumentEvent e)
    {
        updateFinishState();
    }

    public void removeUpdate(DocumentEvent e)
    {
        updateFinishState();
    }

    public void changedUpdate(DocumentEvent e)
    {
        updateFinishState();
    }

    private void updateFinishState()
    {
        String text = pathField.getText().trim();

        // wizardHost is inherited and may be null before the page is attached to a wizard; in that
        // case nothing is updated.
        if (wizardHost != null) {

            boolean finishOK = false;

            // Finish is enabled only for nonblank text not ending in "/", "\" or ".". So "C:\r\"
            // and "a." disable it, while "C:\r\a" enables it, and getReportPath then returns
            // "C:\r\a.rpt".
            if (text.length() > 0) {
                  if (text.endsWith("/") ||
                      text.endsWith("\\") ||
                      text.endsWith(".")) {
                      finishOK = false;
                  } else {
                      finishOK = true;
                  }
            }

            wizardHost.setFinishEnabled(finishOK);
        }
    }
}
