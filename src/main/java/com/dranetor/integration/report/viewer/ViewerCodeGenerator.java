package com.dranetor.integration.report.viewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Sets up a web module for the Crystal Reports viewer and inserts a viewer
 * into the active file. Subclasses write the viewer for one kind of file.
 */
public abstract class ViewerCodeGenerator
{
    /**
     * The uri and location of the viewer tag library in the web module.
     */
    protected static final String TLD_URI = "/WEB-INF/crystal-tags-reportviewer.tld";

    /**
     * The locale of messages and labels.
     */
    protected Locale locale = Locale.getDefault();

    /**
     * Sets the locale of messages and labels.
     */
    public void setLocale(Locale locale)
    {
        // Applies to messages and labels loaded after this call.
        this.locale = locale;
    }

    /**
     * Returns the root folder of the web module: the folder above WEB-INF.
     *
     * @param ide the IDE
     * @return the web app root
     * @throws ViewerException where there is no web module
     */
    public String getWebAppRoot(IIDEAdaptor ide) throws ViewerException
    {
        // A null path stands for no web module.
        String webInf = ide.getWebInfDirectoryAbsolutePath();
        if (webInf == null)
        {
            throw new ViewerException(ViewerStrings.getString("Err_NoWebModule", locale));
        }
        // The parent of WEB-INF, so "/p/web/WEB-INF" gives "/p/web".
        return new File(webInf).getParent();
    }

    /**
     * Returns the folder that report references are relative to.
     *
     * @param ide the IDE
     * @return the web app root
     * @throws ViewerException where there is no web module
     */
    public String getTargetFilePath(IIDEAdaptor ide) throws ViewerException
    {
        return getWebAppRoot(ide);
    }

    /**
     * Returns true when the report lies under the web app root.
     */
    public boolean isReportInWebApp(File report, IIDEAdaptor ide) throws ViewerException
    {
        // The trailing separator keeps "/p/web2/a.rpt" from matching the root "/p/web".
        String root = new File(getWebAppRoot(ide)).getAbsolutePath() + File.separator;
        return report.getAbsolutePath().startsWith(root);
    }

    /**
     * Copies the report into a folder of the web app, replacing an earlier copy.
     *
     * @param reportPath the report file
     * @param folder the folder relative to the web app root, "" for the root
     * @param move true to delete the original
     * @param ide the IDE
     * @return the path of the copy relative to the web app root
     * @throws ViewerException when there is no web module or the copy fails
     */
    public String deployReport(String reportPath, String folder, boolean move, IIDEAdaptor ide)
        throws ViewerException
    {
        File report = new File(reportPath);
        // The reference always uses "/": folder "reports" and Sales.rpt give "reports/Sales.rpt";
        // folder "" gives "Sales.rpt".
        String reference = folder.length() == 0 ? report.getName() : folder + "/" + report.getName();
        try
        {
            FileInputStream in = new FileInputStream(report);
            try
            {
                // FileOutputStream creates or overwrites the file but makes no folders, so the
                // target folder has to exist already.
                FileOutputStream out = new FileOutputStream(new File(getWebAppRoot(ide), reference));
                try
                {
                    byte[] buffer = new byte[4096];
                    // Copies in 4096-byte blocks until read returns -1 at end of file.
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer))
                    {
                        out.write(buffer, 0, n);
                    }
                }
                finally
                {
                    // out is closed before in, and both are closed even when the copy fails.
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            // Any read or write failure becomes a message for the user, with the IOException's
            // message filled in.
            throw new ViewerException(MessageFormat.format(
                ViewerStrings.getString("Err_CopyReport", locale), new Object[] {e.getMessage()}));
        }
        // Reached only after a complete copy, so the original is never deleted when copying
        // failed.
        if (move)
        {
            report.delete();
        }
        return reference;
    }

    /**
     * Returns a new list of the viewer's property groups (IProperty) at
     * their defaults. A name is the tag attribute; "set" + the name with a
     * capital is the viewer's setter.
     */
    public ArrayList getProperties()
    {
        // Builds new groups on every call, so callers can edit or trim them freely.
        ViewerProperty viewer = new ViewerProperty(ViewerStrings.getString("Str_ViewerGroup", locale));
        viewer.add("displayGroupTree", "true");
        viewer.add("displayToolbar", "true");
        viewer.add("displayPage", "true");
        ViewerProperty toolbar = new ViewerProperty(ViewerStrings.getString("Str_ToolbarGroup", locale));
        toolbar.add("hasRefreshButton", "false");
        toolbar.add("hasPrintButton", "true");
        toolbar.add("hasExportButton", "true");
        ArrayList list = new ArrayList();
        list.add(viewer);
        list.add(toolbar);
        return list;
    }

    /**
     * Drops the values still at their defaults, leaving those the user changed.
     */
    public void prepareProperties(ArrayList properties, IIDEAdaptor ide)
    {
        for (int i = 0; i < properties.size(); i++)
        {
            IProperty property = (IProperty) properties.get(i);
            // Walks backwards so that removing index j does not shift the indexes still to be
            // checked.
            for (int j = property.getCount() - 1; j >= 0; j--)
            {
                // Compared as strings, so "True" counts as a change from "true".
                if (property.getValue(j).equals(property.getDefault(j)))
                {
                    property.remove(j);
                }
            }
        }
    }

    /**
     * Adds the Crystal library, tag library, configuration files and
     * viewer resources to the web module.
     */
    public void prepare(IIDEAdaptor ide)
    {
        String home = ide.getIntegrationHome();
        ide.addLibraries("Crystal Reports Engine 10 Third Party");
        // The tag library's location must agree with TLD_URI.
        ide.addTagLibraryDescriptor(home + "lib/taglib/", "crystal-tags-reportviewer.tld");
        // /WEB-INF/classes/ is on the web application's class path, so both configuration files
        // can be found there.
        ide.addFileToWebApp(home + "lib/", "log4j.properties", "/WEB-INF/classes/");
        ide.addFileToWebApp(home + "lib/", "CrystalReportEngine-config.xml", "/WEB-INF/classes/");
        // The same folder name that crystal_image_uri points to in generate.
        ide.addDirectoryToWebApp(home, "crystalreportviewers10");
        // Runs last, after the library and files are in place.
        ide.doExtraWebAppSetup();
    }

    /**
     * Gets the web module ready for a viewer.
     */
    public void openTarget(IIDEAdaptor ide)
    {
        // Subclasses can override this to change how the web module is readied.
        prepare(ide);
    }

    /**
     * Writes the viewer's entries into the deployment descriptor.
     */
    public void generate(IIDEAdaptor ide)
    {
        // Context path "app" gives "/app/crystalreportviewers10".
        ide.addContextParamToDeploymentDescriptor("crystal_image_uri",
            "/" + ide.getCurrentWebAppContextPath() + "/crystalreportviewers10");
        // The uri and the location are the same path.
        ide.addTagLibraryToDeploymentDescriptor(TLD_URI, TLD_URI);
        // Called only after both descriptor entries are added.
        ide.finished();
    }

    /**
     * Completes the changes to the web module.
     */
    public void commitTarget(IIDEAdaptor ide)
    {
        // Subclasses can override this to change how the changes are completed.
        generate(ide);
    }

    /**
     * Inserts the viewer into the active file.
     *
     * @param viewerName the name of the viewer
     * @param reportReference the report's path relative to the web app root
     * @param properties the IProperty groups to apply
     * @param ide the IDE
     */
    public abstract void insertViewer(String viewerName, String reportReference,
                                      ArrayList properties, IIDEAdaptor ide);
}
