package com.dranetor.integration.report.viewer;

import com.dranetor.integration.report.resources.ResourceLoader;

import java.util.Locale;

/**
 * The localized strings of the viewer wizard and generators.
 */
public class ViewerStrings extends ResourceLoader
{
    /**
     * Returns the string for the key in the default locale.
     */
    public static String getString(String key)
    {
        // The locale is read at each call, not once.
        return getString(key, Locale.getDefault());
    }

    /**
     * Returns the string for the key in the locale.
     */
    public static String getString(String key, Locale locale)
    {
        // Reads the ViewerStrings bundle in the resources package; a missing key throws
        // MissingResourceException.
        return getString("ViewerStrings", key, locale);
    }
}
