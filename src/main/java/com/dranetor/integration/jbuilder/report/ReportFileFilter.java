/*
 * Restricts the report file chooser to directories, so the user can still navigate, and to files
 * whose extension, as ReportFileUtils.getExtension returns it, is exactly "rpt".
 */
package com.dranetor.integration.jbuilder.report;

import com.dranetor.integration.report.ReportFileUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ReportFileFilter extends FileFilter
{

    /**
     * Whether the given file is accepted by this filter.
     */
    public boolean accept(File f)
    {
        if (f.isDirectory()) {
            return true;
        }

        String extension = ReportFileUtils.getExtension(f);
        if (extension != null) {
            // This is an exact, case-sensitive match against "rpt"; a null extension is rejected
            // like any other.
            if (extension.equals("rpt")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The description of this filter
     */
    public String getDescription()
    {
        return ReportStrings.getString("Str_Crystal_Report_file");
    }
}
