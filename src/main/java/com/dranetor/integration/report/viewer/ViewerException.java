package com.dranetor.integration.report.viewer;

/**
 * A failure of the viewer code generators; its message is for the user.
 */
public class ViewerException extends Exception
{
    public ViewerException(String message)
    {
        // The message is shown as it is, so callers pass a localized string.
        super(message);
    }
}
