package com.dranetor.integration.report.viewer;

/**
 * Where a tag goes in the active file.
 */
public final class InsertLocation
{
    /** At the top of the file. */
    public static final InsertLocation TOP = new InsertLocation();

    /** At the caret. */
    public static final InsertLocation CARET = new InsertLocation();

    /**
     * Private, so TOP and CARET are the only instances and can be compared with ==.
     */
    private InsertLocation()
    {
    }
}
