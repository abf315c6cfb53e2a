/*
 * One cell editor serves every value cell. Each edit picks a true/false combo box or a text field
 * from the current value, and remembers the pick in editor so that getCellEditorValue reads the
 * same component. The edit ends when either component fires an action.
 */
package com.dranetor.integration.report.viewer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Edits a property value: a true/false choice for on/off values,
 * a text field for others.
 */
public class PropertyValueEditor extends AbstractCellEditor
                                 implements TableCellEditor, ActionListener
{
    private JComboBox choice = new JComboBox(new String[] {"true", "false"});
    private JTextField text = new JTextField();
    /**
     * Set by each getTableCellEditorComponent call and null until the first edit.
     */
    private Component editor;

    public PropertyValueEditor()
    {
        choice.addActionListener(this);
        text.addActionListener(this);
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column)
    {
        // Only the exact strings "true" and "false" get the combo box; values such as "TRUE" or ""
        // get the text field.
        if ("true".equals(value) || "false".equals(value))
        {
            choice.setSelectedItem(value);
            editor = choice;
        }
        else
        {
            // The cast holds because the property model hands out its values as strings.
            text.setText((String) value);
            editor = text;
        }
        return editor;
    }

    public Object getCellEditorValue()
    {
        return editor == choice ? choice.getSelectedItem() : text.getText();
    }

    /**
     * Ends the edit when a choice is made or Enter is pressed.
     */
    public void actionPerformed(ActionEvent e)
    {
        stopCellEditing();
    }
}
