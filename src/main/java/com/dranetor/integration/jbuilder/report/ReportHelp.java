package com.dranetor.integration.jbuilder.report;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.properties.PropertyManager;

import java.awt.Component;

/**
 * A utility for accessing the Crystal Reports help systems
 * from the JBuilder IDE.
 */
public class ReportHelp
{

    /**
     * Computed once when the class loads, as a jar URL to the help archive under the install
     * root's doc directory.
     */
    private final static String helpBookUrl = "jar:file:" +
            PropertyManager.getInstallRootUrl().getFullName() + "/" +
            "doc/crystal_docs.jar";


    /**
     * Path of the help topic on using Crystal Reports for JBuilder.
     */
    public final static String usingTopicPath = "crystal/reference/user/UsingCRForJBuilder.html";
    public final static String usingTopicUrl = "crystal/reference/user/UsingCRForJBuilder.html";

    /**
     * The url argument is a topic path inside the help book, such as usingTopicPath.
     */
    public static void showTopic(Component component, String url)
    {
        JBuilderHelp.createTopic(JBuilderHelp.createBook(helpBookUrl), url).show(component);
    }
}
