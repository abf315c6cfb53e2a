package com.dranetor.integration.report;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers of the Crystal Reports integration.
 */
public class ReportFileUtils
{
    /**
     * Returns the separator of the path names of this platform.
     */
    public static String getPathSeparator()
    {
        return File.separator;
    }

    /**
     * Returns the extension of the file's name in lower case,
     * or null when it has none.
     */
    public static String getExtension(File f)
    {
        String name = f.getName();
        int i = name.lastIndexOf('.');
        // i > 0 gives ".profile" no extension, and the second test rejects a trailing dot as in
        // "report."; "Sales.RPT" gives "rpt".
        if (i > 0 && i < name.length() - 1)
        {
            return name.substring(i + 1).toLowerCase();
        }
        return null;
    }

    /**
     * Returns the content of the file, or null when it can't be read.
     */
    public static byte[] readFile(String path)
    {
        File file = new File(path);
        // The buffer is sized from the length on disk; a missing file has length 0, then fails to
        // open and gives null.
        byte[] content = new byte[(int) file.length()];
        try
        {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try
            {
                // Fills the whole buffer or throws, for example when the file shrank after its
                // length was read.
                in.readFully(content);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            return null;
        }
        return content;
    }
}
