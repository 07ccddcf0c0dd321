/*
 * Serializable value object for one list entry, holding an id, a display name, an address and a
 * row index; WebsiteDAO fills it from server XML and WebsiteListAdapter shows only the name.
 */
package cn.com.pelrara.publicinspect.website;

import java.io.Serializable;

public class WebsiteBO implements Serializable{
	private static final long serialVersionUID = -8871959666238015397L;
	private int id;
	private String name;
	private String address;
	private int rowIndex;
	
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

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
}
