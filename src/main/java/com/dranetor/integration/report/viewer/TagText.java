/*
 * Holds one tag as a small tree: a name, a directive or tag kind, attributes in the order added,
 * and child tags that nest inside it, all read back by index.
 */
package com.dranetor.integration.report.viewer;

import java.util.ArrayList;

/**
 * A tag to insert into a JSP: its name, type, attributes and child tags.
 */
public class TagText
{
    private String name;
    private TagType type;
    private ArrayList attributes = new ArrayList();
    /**
     * Holds TagText items only; getChild casts each one back.
     */
    private ArrayList children = new ArrayList();

    public TagText(String name, TagType type)
    {
        this.name = name;
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public TagType getType()
    {
        return type;
    }

    public void addAttribute(TagAttribute attribute)
    {
        attributes.add(attribute);
    }

    public int getAttributeCount()
    {
        return attributes.size();
    }

    /**
     * The index runs from 0 to getAttributeCount() - 1; any other index makes the list throw
     * IndexOutOfBoundsException.
     */
    public TagAttribute getAttribute(int i)
    {
        return (TagAttribute) attributes.get(i);
    }

    public void addChild(TagText child)
    {
        children.add(child);
    }

    public int getChildCount()
    {
        return children.size();
    }

    public TagText getChild(int i)
    {
        return (TagText) children.get(i);
    }
}
