/*
 * Serializable value holder for one guide type row. It is filled from a reply's MID, SID, SN, MN
 * and TID values and passed between the list screens as an Intent extra.
 */
package cn.com.pelrara.publicinspect.workguide;

import java.io.Serializable;

public class WorkGuideTypeBO implements Serializable
{
	/**
	 * Kept fixed so an instance written into an Intent extra reads back as this class.
	 */
	private static final long serialVersionUID = -5314929412657381364L;
	
	private int mainTypeId;
	private String mainTypeName;
	private int subTypeId;
	private String subTypeName;
	/**
	 * A value of 0 makes the list adapter show the main type name; any other value shows the sub
	 * type name.
	 */
	private int typeId=0;
	
	public static final int MAINTYPE=0;
	public static final int SUBTYPE=1;
	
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
	public int getTypeID() {
		return typeId;
	}
	public void setTypeID(int typeId) {
		this.typeId = typeId;
	}
}
