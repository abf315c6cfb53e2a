package com.dranetor.integration.report.viewer;

import java.util.ArrayList;

/**
 * A method to add to a java file: return type, name, modifiers
 * (java.lang.reflect.Modifier flags), parameters, exceptions and code lines.
 */
public class MethodInfo
{
    private String returnType;
    private String methodName;
    /**
     * java.lang.reflect.Modifier flags, combined with |.
     */
    private int modifiers;
    /**
     * The getters return these lists themselves, so adding to a returned list changes this method.
     */
    private ArrayList parameters = new ArrayList();
    private ArrayList exceptions = new ArrayList();
    /**
     * Statements kept in order and as given; nothing here escapes or checks them.
     */
    private ArrayList codeLines = new ArrayList();

    /**
     * The lists start empty, so a method without addParameter calls takes no parameters.
     */
    public MethodInfo(String returnType, String methodName, int modifiers)
    {
        this.returnType = returnType;
        this.methodName = methodName;
        this.modifiers = modifiers;
    }

    public String getReturnType()
    {
        return returnType;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public int getModifiers()
    {
        return modifiers;
    }

    /** @return the ParameterInfo list */
    public ArrayList getParameters()
    {
        return parameters;
    }

    /** @return the names of the exceptions thrown */
    public ArrayList getExceptions()
    {
        return exceptions;
    }

    /** @return the statements of the method body */
    public ArrayList getCodeLines()
    {
        return codeLines;
    }

    public void addParameter(ParameterInfo parameter)
    {
        parameters.add(parameter);
    }

    public void addException(String exception)
    {
        exceptions.add(exception);
    }

    public void addCodeLine(String line)
    {
        codeLines.add(line);
    }
}
