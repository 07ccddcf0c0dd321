/*
 * Group record converted to and from JSON through JsonUtil. Members are kept in one list and split
 * by member type on demand: getNormalUsers and getTempUsers filter through geUsers, and the
 * isGroup…User checks scan those filtered lists by user ID. Extra values live in a map that is
 * created on first use and read back through getValue.
 */
package cn.com.im.socketlibrary.bean;

import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.basetlibrary.json.NoJson;
import cn.com.im.socketlibrary.constance.GroupMemberType;
import cn.com.im.socketlibrary.constance.GroupType;

import java.beans.Transient;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Group implements Serializable {
	@NoJson()
	private static final long serialVersionUID = 7513689095930367726L;
	private String id = null;

	private String nm = null;

	private String gi = null;

	/**
	 * Defaults to GroupType.NORMAL (0), so a group built without a type counts as a normal group.
	 */
	private int tp = GroupType.NORMAL;

	private String rd = null;
	private String rc = null;
	private String cd = null;

	private List<User> us = null;

	/**
	 * 修改时间. <br/>
	 * 用以当群组成员发生变化时，从服务器获取时，用以在本地更新群组成员怎么信息。<br/>
	 * 因此，必须为可以处理的毫秒.
	 */
	private long ut = -1;
	private int df = 0;// 删除标记：0 未删除； 1 已经删除
	/**
	 * Stays null until the first putArg, which is why getValue checks for null before reading.
	 */
	private Map<String, Object> args = null;

	public Group() {

	}

	public Group(String id, String name) {
		this.id = id;
		this.nm = name;
	}

	public static Group getGroup(String json) {
		return (Group) JsonUtil.getObject(json, Group.class);
	}

	@Override
	public String toString() {
		return JsonUtil.toJson(this);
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

	public String getRelateID() {
		return rd;
	}

	public void setRelateID(String relateID) {
		this.rd = relateID;
	}

	public String getRelateContent() {
		return rc;
	}

	public void setRelateContent(String relateContent) {
		this.rc = relateContent;
	}

	public String getCreateID() {
		return cd;
	}

	public void setCreateID(String createID) {
		this.cd = createID;
	}

	public List<User> getUsers() {
		return us;
	}

	@Transient()
	public List<User> getNormalUsers() {
		return geUsers(GroupMemberType.TYPE_NORMAL);
	}

	@Transient()
	public List<User> getTempUsers() {
		return geUsers(GroupMemberType.TYPE_TEMP);
	}
	
	
	@Transient()
	public boolean isGroupTempUser(User user) {
		return isGroupTempUser(user.getID());
	}
	
	@Transient()
	public boolean isGroupTempUser(String userID) {
		// Each call rebuilds the filtered list, so a check makes one pass over all members and one
		// over the temp ones; a null list means the group has no members.
		List<User> tUsers = getTempUsers();
		
		if(tUsers != null) {
			for(User u : tUsers) {
				if(u.getID().equals(userID)) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Transient()
	public boolean isGroupNormalUser(User user) {
		return isGroupNormalUser(user.getID());
	}
	
	@Transient()
	public boolean isGroupNormalUser(String userID) {
		// Same scan as the temp check but over members of type TYPE_NORMAL; a userID of null never
		// matches.
		List<User> tUsers = getNormalUsers();
		
		if(tUsers != null) {
			for(User u : tUsers) {
				if(u.getID().equals(userID)) {
					return true;
				}
			}
		}
		return false;
	}
	
		
	

	@Transient()
	public List<User> geUsers(int type) {
		// Returns null, not an empty list, when there are no members, but an empty list when
		// members exist and none has the type. For example, members of types 0, 1, 0 asked for
		// type 1 give a one-element list; callers must handle both empty cases.
		if (us != null && us.size() > 0) {
			List<User> retUsers = new ArrayList<User>();
			for (User u : us) {
				if (u.getType() == type) {
					retUsers.add(u);
				}
			}
			return retUsers;
		}
		return null;
	}

	public void setUsers(List<User> users) {
		this.us = users;
	}

	public long getUpdateTime() {
		return ut;
	}

	public void setUpdateTime(long updateTime) {
		this.ut = updateTime;
	}

	public int getDelFlag() {
		return df;
	}

	public void setDelFlag(int delFlag) {
		this.df = delFlag;
	}

	public String getGroupInfo() {
		return gi;
	}

	public void setGroupInfo(String groupInfo) {
		this.gi = groupInfo;
	}
	
	

	public Map<String, Object> getArgs() {
		return args;
	}

	public void setArgs(Map<String, Object> args) {
		this.args = args;
	}

	/**
	 * A later value under the same name replaces the earlier one.
	 */
	public void putArg(String name, Object value) {
		if (this.args == null) {
			args = new HashMap<String, Object>();
		}
		this.args.put(name, value);
	}

	public Object getValue(String name) {
		return args == null ? null : args.get(name);
	}

}
