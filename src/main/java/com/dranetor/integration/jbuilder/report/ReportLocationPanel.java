package com.dranetor.integration.jbuilder.report;

import com.dranetor.integration.report.viewer.ViewerStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ReportLocationPanel extends JPanel implements TreeSelectionListener
{
    //
    // Private variables
    //
    private String descriptionText = null;
    private String moveOptionText = null;
    private JTextField pathField = null;
    private JCheckBox moveOptionCheckBox = null;
    private String reportLocation = null;

    //
    // Constructor
    //
    public ReportLocationPanel(String reportLocation)
    {
        this.reportLocation = reportLocation;
    }

    //
    // Support functions
    //
    private void loadTexts()
    {
        // Get the description text string.
        descriptionText = ViewerStrings.getString("Str_ReportLocationDialogText", getLocale());
        moveOptionText = ViewerStrings.getString("Str_ReportLocationDialogMoveOption", getLocale());
    }

    //
    // public methods
    //
    public void build()
    {
        JPanel mainPanel;
        GridBagConstraints gbc;
        JTextArea textArea;
        GridBagConstraints mainPanelGbc;
        File file;
        String title;
        DefaultTreeModel model;
        JTree tree;

        // The texts must be loaded before the text area and checkbox are built from them.
        loadTexts();

        // Set the layout of this control
        setLayout(new GridBagLayout());

        // Create the grid bag constraints for the main dialog.
        gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.ipadx = 3;
        gbc.ipady = 3;

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTH;

        // Stretch the controls
        gbc.fill = GridBagConstraints.BOTH;

        // Add the label for the message text.
        textArea = new JTextArea(descriptionText);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        // Matching the panel's background and font makes the read-only area look like a wrapped
        // label.
        textArea.setBackground(getBackground());
        textArea.setFont(getFont());
        textArea.setPreferredSize(new Dimension(450, 40));
        add(textArea, gbc);

        // Add the main panel
        mainPanel = new JPanel();
        add(mainPanel, gbc);

        // Use grid bag layout for the main panel
        mainPanel.setLayout(new GridBagLayout());

        // Create the grid bag constraints
        mainPanelGbc = new GridBagConstraints();
        mainPanelGbc.weightx = 1.0;
        mainPanelGbc.weighty = 1.0;
        mainPanelGbc.ipadx = 3;
        mainPanelGbc.ipady = 3;
        mainPanelGbc.insets = new Insets(3, 3, 3, 3);
        mainPanelGbc.gridwidth = GridBagConstraints.REMAINDER;
        mainPanelGbc.fill = GridBagConstraints.BOTH;

        // Add a tree view control showing the directories under the report location
        // and allow the user to select one of them to store the report
        file = new File(reportLocation);
        title = file.getName();
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(title);
        addDirectoryNodes(top, file);
        model = new DefaultTreeModel(top);
        tree = new JTree(model);
        tree.setSelectionPath(new TreePath(top));
        tree.addTreeSelectionListener(this);

        // Add the scroll bars
        JScrollPane scrollPane = new JScrollPane(tree);
        scrollPane.setPreferredSize(new Dimension(450, 150));
        mainPanel.add(scrollPane, mainPanelGbc);

        // Add a text field to show what directory the report will go in.
        mainPanelGbc.fill = GridBagConstraints.HORIZONTAL;
        pathField = new JTextField();
        pathField.setText(title);
        pathField.setEditable(false);
        mainPanel.add(pathField, mainPanelGbc);

        // Add the "move option" checkbox
        moveOptionCheckBox = new JCheckBox(moveOptionText);
        // This goes on the outer panel, below the tree and path field.
        add(moveOptionCheckBox, gbc);
    }

    // Recursively adds a child node for every subdirectory of the given directory
    private void addDirectoryNodes(DefaultMutableTreeNode node, File dir)
    {
        // listFiles returns null for a non-directory or a listing error, so that branch of the
        // tree is left empty. Children appear in the order listFiles returns them.
        File[] files = dir.listFiles();

        // Not a directory or not readable
        if (files == null)
            return;

        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isDirectory()) {
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(f.getName());
                node.add(child);
                addDirectoryNodes(child, f);
            }
        }        
    }

    /**
     * Builds the "/"-joined path of node names from the root to the new lead selection, whatever
     * the platform's separator is.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        if (e != null)
        {
            TreePath newLeadSelectionPath = e.getNewLeadSelectionPath();

            // A null lead path means the selection was cleared, so the field keeps its last path.
            if (newLeadSelectionPath != null)
            {
                // Create the full path string
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < newLeadSelectionPath.getPathCount(); i++)
                {
                    if (i > 0)
                        buffer.append("/");

                    buffer.append(newLeadSelectionPath.getPathComponent(i).toString());
                }

                pathField.setText(buffer.toString());
            }
        }
    }

    /**
     * Returns the selected path minus its first component, the root directory's name, using the
     * "/" that valueChanged puts between node names. For example, "Reports/sales/east" gives
     * "sales/east", and the root alone gives "". Calling this before build() fails because
     * pathField is still null.
     */
    public String getRelativePath()
    {
        String retVal;
        String path = pathField.getText();
        int index = path.indexOf("/");

        if (index >= 0)
        {
            // Strip out the top level directory
            retVal = path.substring(index + 1);
        }
        else
        {
            retVal = "";
        }

        return retVal;
    }

    public boolean isMoveOptionSelected()
    {
        return moveOptionCheckBox.isSelected();
    }

}
