/*
 * A serializable dictionary entry pairing an integer ID with a name; the fields are public and
 * also reachable through the getters and setters.
 */
package cn.com.pelrara.publicinspect;

import java.io.Serializable;

/**
 * 通用字典项：ID 和名称。
 */
public class BaseBO implements Serializable
{
    private static final long serialVersionUID = 1L;
    public int ID;
    public String name;

    public int getID()
    {
        return ID;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
