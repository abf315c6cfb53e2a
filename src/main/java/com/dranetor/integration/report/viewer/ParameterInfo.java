/*
 * Holds a parameter's type and name as given, for MethodInfo to carry into a method the IDE adds.
 */
package com.dranetor.integration.report.viewer;

/**
 * A parameter of a generated method.
 */
public class ParameterInfo
{
    private String type;
    private String name;

    public ParameterInfo(String type, String name)
    {
        this.type = type;
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }
}
