/*
 * Looks up localized strings from the ReportOpenTools bundle through ResourceLoader, using the
 * active browser's locale or, when no browser exists, the default locale captured when the class
 * loaded. getFormattedString runs the result through MessageFormat with the given arguments.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.primetime.ide.Browser;
import com.dranetor.integration.report.resources.ResourceLoader;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * The ReportStrings class is a utility class that retrieves the localized strings for the
 * Crystal Reports OpenTool.
 */
public class ReportStrings extends ResourceLoader
{
    private final static String BUNDLE_NAME = "ReportOpenTools";
    private final static Locale defaultLocale = Locale.getDefault();

    public static String getString(String key)
    {
    	Locale locale;
    	if (Browser.getActiveBrowser() != null)
			locale = Browser.getActiveBrowser().getLocale();
    	else
    		locale = defaultLocale;
    	
        return ResourceLoader.getString( BUNDLE_NAME, key, locale );
    }
    
    public static String getFormattedString( String key, Object[] arguments )
    {
        String result = getString( key );
        // With null arguments the raw pattern is returned without formatting, so quotes or braces
        // in it stay exactly as written.
        if ( arguments == null ) return result;
        MessageFormat formatter = new MessageFormat( result );
        return formatter.format( arguments );
    }

}
