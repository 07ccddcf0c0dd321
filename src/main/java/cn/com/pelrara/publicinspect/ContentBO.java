/*
 * Serializable entity for one home-page configuration entry. It holds the entry's id, city code,
 * navigation and function ids, display and content names, content type, layout name and content
 * value, all as strings with plain getters and setters.
 */
package cn.com.pelrara.publicinspect;

import java.io.Serializable;

/**
 * 首页信息配置表--首页配置信息 entity.
 */
public class ContentBO implements Serializable
{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -1622497215717278262L;
    //编号
    private String contentId;
    //城市代码
    private String cityCode;
    //在首页所属导航标志编号
    private String navId;
    //所属功能编号
    private String funcId;	
    //显示名称
    private String displayName;
    //首页配置名称
    private String contentName;
    //服务类型标志
    private String contentType;
    //窗体名称标志
    private String layoutName;
    //内容值标志，例如对应窗体要显示的内容
    private String contentValue;
	/**
	 * Accessor names lowercase the inner words, for example getContentid for contentId, so
	 * bean-style tools see the property as "contentid".
	 */
	public String getContentid()
	{
		return contentId;
	}
	public void setContentid(String contentId)
	{
		this.contentId = contentId;
	}
	public String getCityCode()
	{
		return cityCode;
	}
	public void setCityCode(String cityCode)
	{
		this.cityCode = cityCode;
	}
	public String getNavid()
	{
		return navId;
	}
	public void setNavid(String navId)
	{
		this.navId = navId;
	}
	public String getFuncid()
	{
		return funcId;
	}
	public void setFuncid(String funcId)
	{
		this.funcId = funcId;
	}
	public String getDisplayname()
	{
		return displayName;
	}
	public void setDisplayname(String displayName)
	{
		this.displayName = displayName;
	}
	public String getContentname()
	{
		return contentName;
	}
	public void setContentname(String contentName)
	{
		this.contentName = contentName;
	}
	public String getContenttype()
	{
		return contentType;
	}
	public void setContenttype(String contentType)
	{
		this.contentType = contentType;
	}
	public String getLayoutname()
	{
		return layoutName;
	}
	public void setLayoutname(String layoutName)
	{
		this.layoutName = layoutName;
	}
	public String getContentvalue()
	{
		return contentValue;
	}
	public void setContentvalue(String contentValue)
	{
		this.contentValue = contentValue;
	}
    
    
	
}
