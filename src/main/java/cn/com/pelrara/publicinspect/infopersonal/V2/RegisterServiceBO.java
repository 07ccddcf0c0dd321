/*
 * Serializable entry for one volunteer service type, holding an id, a display name and a group
 * number. The two-argument constructor sets the id and name together, or the setters can set them
 * one at a time.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import java.io.Serializable;

/**
 * 注册志愿类型类
 * 
 */
public class RegisterServiceBO implements Serializable {

	private int groupId;
	private String valueName;
	private String valueId;

	public RegisterServiceBO() {

	}

	/**
	 * groupId is not set here and stays 0 until setGroupID is called.
	 */
	public RegisterServiceBO(String valueId, String valueName) {
		this.valueId = valueId;
		this.valueName = valueName;
	}

	public String getValueID() {
		return valueId;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueID(String valueID) {
		this.valueId = valueID;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public int getGroupID() {
		return groupId;
	}

	public void setGroupID(int groupID) {
		this.groupId = groupID;
	}

}
