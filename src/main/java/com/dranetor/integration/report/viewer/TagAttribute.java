package com.dranetor.integration.report.viewer;

/**
 * An attribute of a tag. A null value writes the bare name.
 */
public class TagAttribute
{
    private String name;
    private String value;

    /**
     * value may be null, for an attribute written as a bare name.
     */
    public TagAttribute(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
