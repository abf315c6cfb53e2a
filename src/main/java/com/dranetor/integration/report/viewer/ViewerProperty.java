/*
 * Keeps one group in three parallel lists (name, current value and default), where index i names
 * the same property in each list.
 */
package com.dranetor.integration.report.viewer;

import java.util.ArrayList;

/**
 * A group of viewer properties, each starting at its default.
 */
public class ViewerProperty implements IProperty
{
    private String label;
    private ArrayList names = new ArrayList();
    private ArrayList values = new ArrayList();
    private ArrayList defaults = new ArrayList();

    public ViewerProperty(String label)
    {
        this.label = label;
    }

    /**
     * Adds a property set to its default value.
     */
    public void add(String name, String defaultValue)
    {
        names.add(name);
        values.add(defaultValue);
        // Value and default start out equal, so a property stays unchanged until setValue replaces
        // its current value; setValue never touches the default.
        defaults.add(defaultValue);
    }

    public String getLabel()
    {
        return label;
    }

    public int getCount()
    {
        return names.size();
    }

    public String getName(int i)
    {
        return (String) names.get(i);
    }

    public String getValue(int i)
    {
        return (String) values.get(i);
    }

    public void setValue(int i, String value)
    {
        values.set(i, value);
    }

    public String getDefault(int i)
    {
        return (String) defaults.get(i);
    }

    public void remove(int i)
    {
        // Removing from all three lists keeps them aligned, and later indexes shift down by one,
        // which is why prepareProperties walks from the end.
        names.remove(i);
        values.remove(i);
        defaults.remove(i);
    }
}
