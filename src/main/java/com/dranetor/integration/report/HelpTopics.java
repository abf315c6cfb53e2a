package com.dranetor.integration.report;

import com.dranetor.integration.report.resources.ResourceLoader;
import com.dranetor.integration.report.viewer.IIDEAdaptor;

import java.util.Locale;

/**
 * The help topics of the Crystal Reports integration.
 */
public class HelpTopics
{
    /**
     * Returns the topic on using Crystal Reports in JBuilder.
     */
    public static String getDefaultTopic()
    {
        // A path relative to the help system's root, returned whatever the locale.
        return "crystal/reference/user/UsingCRForJBuilder.html";
    }

    /**
     * Returns the topic named in the strings of the locale.
     *
     * @param locale the locale of the topic
     * @param ide not used
     * @throws java.util.MissingResourceException where there is none
     */
    public static String getTopic(Locale locale, IIDEAdaptor ide)
    {
        // The topic is whatever the ReportOpenTools bundle holds under Str_Help_Topic for this
        // locale; ide plays no part in it.
        return ResourceLoader.getString("ReportOpenTools", "Str_Help_Topic", locale);
    }
}
