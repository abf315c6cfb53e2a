package com.dranetor.integration.report.viewer;

/**
 * The kind of a tag: a JSP directive or an ordinary tag.
 */
public final class TagType
{
    /** A JSP directive, written as &lt;%@ ... %&gt;. */
    public static final TagType DIRECTIVE = new TagType();

    /** An ordinary tag. */
    public static final TagType TAG = new TagType();

    /**
     * Private, so DIRECTIVE and TAG are the only instances and can be compared with ==.
     */
    private TagType()
    {
    }
}
