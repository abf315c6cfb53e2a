package com.dranetor.integration.report.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

/**
 * A table of the properties of one group: their names, and their values,
 * which can be edited. The "Reset" action restores the defaults.
 */
public class PropertyTableModel extends AbstractTableModel implements ActionListener
{
    private IProperty property;
    /**
     * The default locale until setLocale is called; a new locale shows only after the next
     * initialize.
     */
    private Locale locale = Locale.getDefault();
    private String[] headers;

    public PropertyTableModel(IProperty property)
    {
        this.property = property;
    }

    /**
     * Sets the locale of the column headers.
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * Loads the column headers; call it before the model is shown.
     */
    public void initialize()
    {
        // Headers are read once here; until then headers is null and getColumnName fails.
        headers = new String[] {ViewerStrings.getString("Str_PropertyColumn", locale),
                                ViewerStrings.getString("Str_ValueColumn", locale)};
    }

    public int getRowCount()
    {
        // Rows follow the group directly, so removing a property changes the row count.
        return property.getCount();
    }

    public int getColumnCount()
    {
        return 2;
    }

    public String getColumnName(int column)
    {
        return headers[column];
    }

    public Object getValueAt(int row, int column)
    {
        return column == 0 ? property.getName(row) : property.getValue(row);
    }

    public boolean isCellEditable(int row, int column)
    {
        // Only values can be edited; names stay fixed.
        return column == 1;
    }

    public void setValueAt(Object value, int row, int column)
    {
        // The cast holds because PropertyValueEditor always returns a String.
        property.setValue(row, (String) value);
        fireTableCellUpdated(row, column);
    }

    /**
     * Restores the defaults on the "Reset" action.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Other action commands are ignored, so one model can listen to several buttons.
        if ("Reset".equals(e.getActionCommand()))
        {
            for (int i = 0; i < property.getCount(); i++)
            {
                property.setValue(i, property.getDefault(i));
            }
            // A whole-table event, since any value may have changed.
            fireTableDataChanged();
        }
    }
}
