package com.dranetor.integration.report;

/**
 * Tells whether the Crystal Reports designer can run on this platform.
 */
public class PlatformCheck
{
    /**
     * Returns true on Windows, the only platform of the designer.
     */
    public static boolean isSupported()
    {
        // Matches any os.name beginning with "Windows", whatever the version.
        return System.getProperty("os.name").startsWith("Windows");
    }
}
