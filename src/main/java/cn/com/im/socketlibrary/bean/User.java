/*
 * Holds an IM user's id, name and type; the fields keep the short JSON keys while the getters and
 * setters use full names.
 */
package cn.com.im.socketlibrary.bean;

import java.io.Serializable;

/**
 * 即时通讯用户；JSON 字段为 id、nm、tp（tp：0 普通成员，1 临时成员，见 GroupMemberType）。
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = null;
	private String nm = null;
	/**
	 * Stays 0 when never set or when the JSON leaves it out.
	 */
	private int tp = 0;

	public User() {
	}

	public User(String id, String name) {
		this.id = id;
		this.nm = name;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getName() {
		return nm;
	}

	public void setName(String name) {
		this.nm = name;
	}

	public int getType() {
		return tp;
	}

	public void setType(int type) {
		this.tp = type;
	}
}
