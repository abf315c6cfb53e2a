package com.dranetor.integration.report;

import com.dranetor.integration.report.viewer.IIDEAdaptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Starts the Crystal Reports designer named by the "designer" entry of
 * designer.properties in the integration's install folder.
 */
public class ReportDesigner
{
    /**
     * Returns true when the designer program exists.
     *
     * @param ide the IDE that gives the integration's install folder
     */
    public static boolean isDesignerAvailable(IIDEAdaptor ide)
    {
        File designer = getDesigner(ide);
        // A designer that is named but not on disk counts as unavailable, like a missing or
        // unreadable properties file.
        return designer != null && designer.exists();
    }

    /**
     * Opens the report in the designer.
     *
     * @param ide the IDE that gives the integration's install folder
     * @param path the report's path
     * @param isNew whether the report was just created; not used
     * @throws IOException when the designer can't be started
     */
    public static void openReport(IIDEAdaptor ide, String path, boolean isNew) throws IOException
    {
        // The designer gets the report's path as its only argument, apart from its own path.
        Runtime.getRuntime().exec(new String[] { getDesigner(ide).getPath(), path });
    }

    /**
     * Returns the designer program, or null when none is named.
     */
    private static File getDesigner(IIDEAdaptor ide)
    {
        String home = ide.getIntegrationHome();
        Properties properties = new Properties();
        try
        {
            // home is joined without a separator, so it has to end with "/" as getIntegrationHome
            // promises.
            InputStream in = new FileInputStream(home + "designer.properties");
            try
            {
                properties.load(in);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            // A missing or unreadable properties file means no designer rather than an error.
            return null;
        }
        String name = properties.getProperty("designer");
        if (name == null)
        {
            return null;
        }
        File designer = new File(name);
        // A relative name is resolved against the install folder, not the working directory.
        if (!designer.isAbsolute())
        {
            designer = new File(home, name);
        }
        return designer;
    }
}
