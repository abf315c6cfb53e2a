package com.dranetor.integration.report.viewer;

/**
 * A group of named viewer properties, shown as one tab of the wizard.
 * Values are strings; on/off values are "true" or "false".
 */
public interface IProperty
{
    /** @return the label of the group */
    public String getLabel();

    /** @return the number of properties */
    public int getCount();

    /**
     * i runs from 0 to getCount() - 1.
     */
    public String getName(int i);

    public String getValue(int i);

    public void setValue(int i, String value);

    /**
     * The starting value: Reset restores it, and prepareProperties drops values equal to it.
     */
    public String getDefault(int i);

    /** Drops the i-th property from the group. */
    public void remove(int i);
}
