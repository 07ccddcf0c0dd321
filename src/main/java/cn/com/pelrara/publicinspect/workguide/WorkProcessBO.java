/*
 * Serializable value holder for one work process. WorkGuideDAO.parseWorkProcessXml fills it from a
 * row's MID, SID, SN, MN, WN, WC and ID values, and it reaches the detail screen as an Intent
 * extra.
 */
package cn.com.pelrara.publicinspect.workguide;

import java.io.Serializable;

public class WorkProcessBO implements Serializable
{
	/**
	 * Fixed so instances sent in an Intent extra read back as this class.
	 */
	private static final long serialVersionUID = -4079563919372243767L;
	
	private int mainTypeId;
	private String mainTypeName;
	private int subTypeId;
	private String subTypeName;
	private int processId;
	private String content;
	private String name;
	
	public int getMainTypeID() {
		return mainTypeId;
	}
	public void setMainTypeID(int mainTypeId) {
		this.mainTypeId  = mainTypeId ;
	}
	public String getMainTypeName() {
		return mainTypeName;
	}
	public void setMainTypeName(String mainTypeName) {
		this.mainTypeName = mainTypeName;
	}
	
	public int getSubTypeID() {
		return subTypeId;
	}
	public void setSubTypeID(int subTypeId) {
		this.subTypeId = subTypeId;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	/**
	 * Exposes processId, which the parser fills from the ID element.
	 */
	public int getId() {
		return processId;
	}
	public void setId(int processId) {
		this.processId = processId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
