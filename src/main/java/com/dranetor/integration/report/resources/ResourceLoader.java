package com.dranetor.integration.report.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads the localized strings of the Crystal Reports integration from the
 * resource bundles of this package.
 */
public class ResourceLoader
{
    /**
     * Ends with a dot so that a bundle's simple name can be appended.
     */
    private final static String PACKAGE_NAME = "com.dranetor.integration.report.resources.";

    /**
     * Returns the string stored under the key in the named bundle.
     *
     * @param bundleName the bundle's name within this package
     * @param key the key of the string
     * @param locale the locale of the string
     * @return the localized string
     */
    public static String getString(String bundleName, String key, Locale locale)
    {
        // Throws MissingResourceException when either the bundle or the key is absent for every
        // candidate locale.
        return ResourceBundle.getBundle(PACKAGE_NAME + bundleName, locale).getString(key);
    }
}
