/*
 * Holds one credit exchange rule as a serializable value object: an id, type name, unit name,
 * credits needed per unit and a remark, set and read through plain accessors with no checks.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import java.io.Serializable;

public class CreditGuiZeBO implements Serializable
{
	/**
	 * Fixed so serialized instances stay readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = -6868949436976162125L;
	private int guiZeId;// id
    private String typeName;// 规则名称
    private String unitName;// 奖励单位名称
    /**
     * Per its comment, the credits needed for one unit; as an int it holds whole credits only.
     */
    private int needMark;// 奖励多少积分兑换一个单位
    private String remark;// 描述、备注
    
    
    
    /**
     * Getter And Setter
     */
    public void setGuiZeId(int guiZeId)
    {
        this.guiZeId = guiZeId;
    }
    public int getGuiZeId()
    {
        return guiZeId;
    }
    
    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }
    public String getTypeName()
    {
        return typeName;
    }
    
    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }
    public String getUnitName()
    {
        return unitName;
    }
    
    public void setNeedMark(int needMark)
    {
        this.needMark = needMark;
    }
    public int getNeedMark()
    {
        return needMark;
    }
    public String getRemark()
    {
        return remark;
    }
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

}
