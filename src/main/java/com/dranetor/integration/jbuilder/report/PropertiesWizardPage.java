package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.wizard.BasicWizardPage;
import com.dranetor.integration.report.viewer.IProperty;
import com.dranetor.integration.report.viewer.PropertyTableModel;
import com.dranetor.integration.report.viewer.PropertyValueEditor;
import com.dranetor.integration.report.viewer.ViewerStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * Wizard page with one tab per IProperty in the properties list. Each tab holds a header label, a
 * two-column property table and a Reset button bound to that tab's table model.
 */
public class PropertiesWizardPage extends BasicWizardPage
{
    /**
     * Instructions for this wizard page
     */
    private String instructions = null;

    /**
     * Wizard page title
     */
    private String title = null;

    /**
     * Label describing the property list on the page
     */
    private String propertyLabel = null;

    /**
     * Text to be shown on the Reset button
     */
    private String resetButtonText = null;

    /** Collection of IProperty objects. One tab is created for each entry.
     */
    ArrayList properties = null;

    /**
     * Strings must load before buildTabs, because configurePage reads title and instructions.
     * setProperties has to be called before this, or the page shows an empty tab pane.
     */
    public void initialize( )
    {
        // load strings
        loadStrings();

        // build the tabbed pages
        buildTabs();
    }

    public ArrayList getProperties() { return properties; }
    /**
     * Stores the caller's list reference; only entries present when initialize runs get tabs.
     */
    public void setProperties(ArrayList list) { this.properties=list; }

    private void loadStrings()
    {
        instructions= ViewerStrings.getString("Str_PropertiesInstructions",this.getLocale());
        title= ViewerStrings.getString("Str_PropertiesTitle",this.getLocale());
        propertyLabel= ViewerStrings.getString("Str_PropertyLabel",this.getLocale());
        resetButtonText= ViewerStrings.getString("Str_ResetButtonText",this.getLocale());
    }

    private void buildTabs()
    {
        // add stuff
        configurePage();

        // setup the constraints
        GridBagConstraints gbc = new GridBagConstraints();
        // Full weights with BOTH fill let the tab pane take all of the page's space.
        gbc.weightx =1;
        gbc.weighty =1;
        gbc.fill = GridBagConstraints.BOTH;

        // allocate a tab pane to host the configuration panels
        JTabbedPane tabPane = new JTabbedPane();

        // add the tab pane to the page
        this.add(tabPane,gbc);

        // create a tab for each entry
        // in the collections using that entry's label
        if (properties!=null)
        {
            // Every entry must be an IProperty, or the cast throws ClassCastException. A null list
            // gives no tabs.
            for (int i=0;i<properties.size();++i)
            {
                IProperty property =
                    (IProperty) properties.get(i);

                JPanel tabPanel = createTabPanel(property);

                tabPane.add(property.getLabel(),tabPanel);
            }
        }
    }

    private void configurePage()
    {
        // set the page title and instructions
        // from the resource bundle
        this.setPreferredSize(new Dimension(400,315));
        this.setLayout(new GridBagLayout());
        this.setPageTitle(title);
        this.setInstructions(instructions);
        this.setLargeIcon( InsertViewerWizard.wizardIcon);
    }

    /**
     * Builds a  tab panel containing a table with a column containing the
     * property name and a column containing the value for the property.
     *
     * @param property the property collection to build the tab for
     * @return a tab panel containing the information for the property
     */
    private JPanel createTabPanel(IProperty property)
    {
        JPanel tabPanel = new JPanel();
        tabPanel.setLayout(new BorderLayout());
        tabPanel.setOpaque(true);

        // create Header
        tabPanel.add(createHeaderPanel(),BorderLayout.NORTH);

        // create table model
        PropertyTableModel model = createTableModel(property);

        // create table
        tabPanel.add(createTablePane(model),BorderLayout.CENTER);

        // add the reset button panel
        tabPanel.add(createResetPanel(model),BorderLayout.SOUTH);

        return tabPanel;
    }

    /**
     * Creates a label describing the properties
     * @return the JComponent header panel
     */
    private JComponent createHeaderPanel()
    {
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout( new FlowLayout(FlowLayout.LEFT));
        JLabel propLabel = new JLabel();
        propLabel.setText(propertyLabel);
        labelPanel.add(propLabel);

        return labelPanel;
    }

    /**
     * Returns a table capable of containing the specified model
     * @param tableModel the model to show
     * @return JComponent
     */
    private JComponent createTablePane(PropertyTableModel tableModel)
    {
        JScrollPane scrollPane = new JScrollPane();
        JTable table = new JTable();
        // Stops a pending cell edit when the table loses focus, so a value typed just before
        // pressing a wizard button reaches the model.
        table.putClientProperty("terminateEditOnFocusLost",Boolean.TRUE);
        // The model must be set before column 1 is fetched: the table builds its columns from the
        // model, so the model needs at least two columns.
        table.setModel(tableModel);

        // add an editor to the value column
        table.getColumnModel().getColumn(1).setCellEditor(new PropertyValueEditor());

        if (scrollPane.getViewport()!=null)
            scrollPane.getViewport().add(table);

        return scrollPane;
    }

    /**
     * Creates a table model appropriate to the property
     * @param property the property to build the model for
     * @return PropertyTableModel
     */
    private PropertyTableModel createTableModel(IProperty property)
    {
        // create the table model based on the specified property
        PropertyTableModel tableModel
            = new PropertyTableModel(property);

        // Keep setLocale ahead of initialize(); reversed, initialize() would run before the model
        // has the page's locale.
        tableModel.setLocale(this.getLocale());
        tableModel.initialize();

        return tableModel;
    }

    /**
     * The table model itself is the listener, so each tab's Reset acts only on its own model. The
     * "Reset" action command identifies the button to it.
     */
    private JComponent createResetPanel( ActionListener listener )
    {
        JPanel resetPanel = new JPanel();
        resetPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JButton resetButton = new JButton();
        resetButton.setText(resetButtonText);
        resetButton.setActionCommand("Reset");
        resetButton.addActionListener(listener);
        resetPanel.add(resetButton);

        return resetPanel;
    }

}
