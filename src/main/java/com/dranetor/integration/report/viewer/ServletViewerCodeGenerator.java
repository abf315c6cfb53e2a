/*
 * Adds the imports the generated code needs. It then builds a public void method named after the
 * viewer that takes the request and response, creates a report source for the report reference,
 * applies the chosen properties to a viewer and lets the viewer process the request. The IDE adds
 * the method to the first class of the active file.
 */
package com.dranetor.integration.report.viewer;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Adds a method that shows the viewer to a servlet.
 */
public class ServletViewerCodeGenerator extends ViewerCodeGenerator
{
    private static final String[] IMPORTS = {
        "com.crystaldecisions.report.web.viewer.CrystalReportViewer",
        "com.crystaldecisions.reports.reportengineinterface.JPEReportSourceFactory",
        "com.crystaldecisions.sdk.occa.report.reportsource.IReportSourceFactory2",
        "javax.servlet.http.HttpServletRequest",
        "javax.servlet.http.HttpServletResponse"};

    public void insertViewer(String viewerName, String reportReference,
                             ArrayList properties, IIDEAdaptor ide)
    {
        for (int i = 0; i < IMPORTS.length; i++)
        {
            ide.addImportToJavaFile(IMPORTS[i]);
        }

        MethodInfo method = new MethodInfo("void", viewerName, Modifier.PUBLIC);
        method.addParameter(new ParameterInfo("HttpServletRequest", "request"));
        method.addParameter(new ParameterInfo("HttpServletResponse", "response"));
        method.addException("Exception");
        method.addCodeLine("IReportSourceFactory2 factory = new JPEReportSourceFactory();");
        // The reference is placed between quotes as written, so it becomes a string literal in the
        // generated code.
        method.addCodeLine("Object reportSource = factory.createReportSource(\""
                           + reportReference + "\", request.getLocale());");
        method.addCodeLine("CrystalReportViewer viewer = new CrystalReportViewer();");
        method.addCodeLine("viewer.setReportSource(reportSource);");
        for (int i = 0; i < properties.size(); i++)
        {
            IProperty property = (IProperty) properties.get(i);
            for (int j = 0; j < property.getCount(); j++)
            {
                String name = property.getName(j);
                // Each property becomes a setter call: the first letter of the name is capitalized
                // and the value is inserted bare. For example, "hasPrintButton" with "false"
                // yields viewer.setHasPrintButton(false);, so true/false values become boolean
                // literals.
                method.addCodeLine("viewer.set" + Character.toUpperCase(name.charAt(0))
                                   + name.substring(1) + "(" + property.getValue(j) + ");");
            }
        }
        method.addCodeLine("viewer.processHttpRequest(request, response, "
                           + "getServletConfig().getServletContext(), null);");
        ide.addMethodToJavaFile(method);
    }
}
