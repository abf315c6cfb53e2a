package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

/**
 * Defines a filter for rpt files.
 *
 */
public class ReportUrlFilter implements UrlFilter
{
    /**
     * Type of rpt formats.
     * @return text description for this filter
     */
    public String getDescription()
    {
        return "Crystal Reports (*.rpt)";
    }

    /**
     * Accepts any URL that has rpt as its extension.
     *
     */
    public boolean accept(Url url)
    {
        // A null URL or a missing extension is rejected. The match against "rpt" is exact and
        // case-sensitive.
        if (url == null ||
                url.getFileExtension() == null ||
                !url.getFileExtension().equals("rpt")) {
            return false;
        }
        return true;
    }
}
