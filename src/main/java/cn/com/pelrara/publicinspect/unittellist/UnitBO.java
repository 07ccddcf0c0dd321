/*
 * Serializable record of one unit's name, number, address and phone, filled by UnitDAO from a
 * result row and displayed by UnitListAdapter.
 */
package cn.com.pelrara.publicinspect.unittellist;

import java.io.Serializable;

public class UnitBO implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -4079133919372243767L;

    private String name;// 部门名称
    private String id;// 部门编号
    private String address;// 地址
    private String tel;// 电话

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getTel()
    {
        return tel;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }
}
