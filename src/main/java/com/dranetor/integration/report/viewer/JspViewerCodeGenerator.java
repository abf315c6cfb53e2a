/*
 * Builds two tags for a JSP and hands both to the IDE: a taglib directive at the top of the file,
 * and a viewer tag at the caret that carries the fixed viewer settings, then every property of
 * every group, and a nested report tag naming the report.
 */
package com.dranetor.integration.report.viewer;

import java.util.ArrayList;

/**
 * Inserts the viewer tag, and its taglib directive, into a JSP.
 */
public class JspViewerCodeGenerator extends ViewerCodeGenerator
{
    public void insertViewer(String viewerName, String reportReference,
                             ArrayList properties, IIDEAdaptor ide)
    {
        TagText directive = new TagText("taglib", TagType.DIRECTIVE);
        directive.addAttribute(new TagAttribute("uri", TLD_URI));
        // The prefix must match the "crviewer:" names of the tags built below.
        directive.addAttribute(new TagAttribute("prefix", "crviewer"));
        ide.insertTagInActiveFile(InsertLocation.TOP, directive);

        TagText viewer = new TagText("crviewer:viewer", TagType.TAG);
        viewer.addAttribute(new TagAttribute("viewerName", viewerName));
        viewer.addAttribute(new TagAttribute("reportSourceType", "reportingComponent"));
        // Each property becomes one attribute with its name and value unchanged, so after
        // prepareProperties only changed values appear.
        for (int i = 0; i < properties.size(); i++)
        {
            IProperty property = (IProperty) properties.get(i);
            for (int j = 0; j < property.getCount(); j++)
            {
                viewer.addAttribute(new TagAttribute(property.getName(j), property.getValue(j)));
            }
        }
        TagText report = new TagText("crviewer:report", TagType.TAG);
        report.addAttribute(new TagAttribute("reportName", reportReference));
        viewer.addChild(report);
        ide.insertTagInActiveFile(InsertLocation.CARET, viewer);
    }
}
