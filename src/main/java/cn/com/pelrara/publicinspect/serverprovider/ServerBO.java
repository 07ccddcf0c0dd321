/*
 * Holds one service record as plain fields with getters and setters and no checks, so int fields
 * read 0 and string fields read null until set. ServerDAO.parseServerListXml fills one instance
 * per reply row, and ServerItemListAdapter reads the name, address, contact and content fields to
 * build each list row.
 */
package cn.com.pelrara.publicinspect.serverprovider;

import java.io.Serializable;

/**
 * 服务信息BO
 */
public class ServerBO implements Serializable {
	/**
	 * Fixed so that serialized instances keep matching this class after its fields change.
	 */
	private static final long serialVersionUID = -4071113919372243767L;
	private int id;
	private String name;
	private String address;
	/**
	 * The service's own phone, shown by the adapter after the 电话 label; contactPersonTel is the
	 * one shown after 手机号.
	 */
	private String tel;
	private int mainTypeID;
	private String mainTypeName;
	private int subTypeID;
	private String subTypeName;
	private String contactPersonName;
	private int contactPersonID;
	private String contactPersonTel;
	/**
	 * Filled from the SSI element and shown after 服务信息, replaced by 暂无 when null or empty.
	 */
	private String content;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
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
	public String getContactPersonName() {
		return contactPersonName;
	}
	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}
	public int getContactPersonID() {
		return contactPersonID;
	}
	public void setContactPersonID(int contactPersonID) {
		this.contactPersonID = contactPersonID;
	}
	public String getContactPersonTel() {
		return contactPersonTel;
	}
	public void setContactPersonTel(String contactPersonTel) {
		this.contactPersonTel = contactPersonTel;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
}
