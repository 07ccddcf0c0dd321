/*
 * Serializable value object for one service-provider category. It holds a main and a sub type ID
 * and name, plus a typeID level flag, and travels between screens as the "ServerTypeBO" intent
 * extra.
 */
package cn.com.pelrara.publicinspect.serverprovider;

import java.io.Serializable;

public class ServerTypeBO implements Serializable {
	private static final long serialVersionUID = -5314929412657381364L;
	// 主类
	public static final int MAINTYPE = 0;
	// 子类
	public static final int SUBTYPE = 1;
	// 主类ID
	private int mainTypeID;
	// 主类名称
	private String mainTypeName;
	// 子类ID
	private int subTypeID;
	// 子类名称
	private String subTypeName;
	// 类型
	private int typeID = MAINTYPE;

	public int getMainTypeID() {
		return mainTypeID;
	}

	public void setMainTypeID(int mainTypeID) {
		this.mainTypeID = mainTypeID;
	}

	public String getMainTypeName() {
		return mainTypeName;
	}

	public void setMainTypeName(String mainTypeName) {
		this.mainTypeName = mainTypeName;
	}

	public int getSubTypeID() {
		return subTypeID;
	}

	public void setSubTypeID(int subTypeID) {
		this.subTypeID = subTypeID;
	}

	public String getSubTypeName() {
		return subTypeName;
	}

	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}

	public int getTypeID() {
		return typeID;
	}

	/**
	 * ServerTypeListAdapter shows the main name for 0 (MAINTYPE) and the sub name for any other
	 * value; new objects default to MAINTYPE.
	 */
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

}
