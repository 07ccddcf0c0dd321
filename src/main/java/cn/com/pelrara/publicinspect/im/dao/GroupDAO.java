/*
 * Keeps the current user's group chats in the local database and turns group reply packets into
 * chat notices. handleReplyGroupPacket reads the packet subtype and then either stores the group
 * carried in the packet, marks a group deleted, renames it or updates its info. Stored groups and
 * members are written through addGroup and addMember. Every read and update on GroupInfo and
 * GroupMember is filtered by the ID from InfoPersonalDAO.getIDStr(), so rows belong to whoever is
 * logged in when the call runs.
 */
package cn.com.pelrara.publicinspect.im.dao;

import android.app.Activity;
import android.content.Context;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.im.bo.DBGroupBO;
import cn.com.pelrara.publicinspect.im.bo.DBMemberBO;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.im.plugin.PluginUtil;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

public class GroupDAO {

	/**
	 * Any packet with a non-zero code is ignored. A successful reply is handled according to
	 * getRRSubType().
	 */
	public static void handleReplyGroupPacket(Context context,ImPacket packet) {
		Logger.debug("[GroupDAO]", "handleReplyGroupPacket:"+packet);
		//如果操作失败 do nothing
		if (packet.getCode() != 0){
			Logger.debug("[GroupDAO]", "handleReplyGroupPacket：未成功，无需处理");
			return;
		}
		Group group = null;
		boolean bSelf = false;
		switch (packet.getRRSubType()) {
			case 1:
				group = Group.getGroup(packet.getContent());
				if (group != null && group.getID() != null) {
					String operateUserID = packet.getOperateUserID();
					// bSelf is true only when the operating user is the logged-in user. It selects
					// both the wording and the storage path below.
					if(operateUserID != null && operateUserID.equals(InfoPersonalDAO.getIDStr()))
						bSelf = true;
					addGroup(group); 
					String sendID = packet.getSendID();
					String sendName = packet.getSendName();
					// When the packet carries no sender name, the group name is used. It then
					// becomes the tip title, ticker prefix and message title.
					if(sendName == null)
						sendName = group.getName();
					// The group type is passed in as the action type. newGroupMsg's defaults for
					// send time and read flag are overwritten just below.
					PelraraMsg msg = newGroupMsg(sendID,sendName,group.getType());    
					msg.setSendTime(packet.getSendTime());
					msg.setReadFlag(0);
					msg.setSendID(sendID);
					msg.setSendName(sendName);
					msg.setMsgTipTitle(sendName);
					String msgTip = "";
					String strContent = "";
					// For the user's own action, type 1 gets the discussion wording and any other
					// type gets the group chat wording. The notice is created already read.
					if(bSelf){
						if(group.getType()==1)
							msgTip = "讨论发起成功";
						else
							msgTip = "群聊创建成功";
						strContent = msgTip;
						msg.setReadFlag(1);
					}
					else{
						if(group.getType()==1){
							msgTip = "欢迎您加入讨论："+group.getName();
							strContent = "您已加入讨论：" + group.getName(); 
						}
						else{
							msgTip = "欢迎您加入群聊："+group.getName(); 
							strContent = "您已加入群："+group.getName();
						}
					}
					msg.setMsgTipContent(msgTip);
					msg.setMsgTipTicker(sendName+"发来1条消息");
					msg.setContent(strContent);
					msg.setTitle(msg.getSendName());		
					// If a chat screen for this group is open, the message is marked read, so it
					// does not count as unread.
					if(IMChatActivity.isAlive(msg.getSendID()))
						msg.setReadFlag(1);
					// An action the user took themselves is written only as a record. Other users'
					// actions go through addPelraraMsg.
					if(bSelf){
						PluginUtil.addPelraraMsgRecord(context,msg);	
					}

					else
						PluginUtil.addPelraraMsg(context,msg);
				}
				break;
			case 2:
				dismissOrOutGroup(packet.getSendID());
				break;
			case 3:
				dismissOrOutGroup(packet.getSendID());
				break;
			case 4: //设置群名称回复
				updateName(packet.getSendID(), packet.getContent());
				break;
			// There is no break here. After the groupInfo column is updated, control falls through
			// to the default block, which also saves the whole group parsed from the content.
			case 14: //设置群信息回复
				updateGroupInfo(packet.getSendID(), packet.getContent());
				// 继续按群信息保存
			case 5:
			case 6:
			case 11:
			case 12:
			default:
				// Subtypes 5, 6, 11, 12 and any unlisted subtype store the group parsed from the
				// packet content. Content that does not parse to a group with an ID is skipped.
				group = Group.getGroup(packet.getContent());
				if (group != null && group.getID() != null) {
					addGroup(group);
				}
				break;
		}
	}

	/**
	 * Builds a group notice with newGroupMsg's defaults and stores it only as a record.
	 */
	public static void addPelraraMsg(Activity activity,String sendID,String groupName,int groupType){
		PelraraMsg msg = newGroupMsg(sendID,groupName,groupType);  
		PluginUtil.addPelraraMsgRecord(activity,msg);  
	}
	/**
	 * The group plays the sender, so sendID and title are the group's ID and name, and the current
	 * user is the receiver. The send time comes from the local clock.
	 */
	private static PelraraMsg newGroupMsg(String groupID,String groupName,int actionType){
		InfoPersonalDAO dao = new InfoPersonalDAO();
		InfoPersonalBO infoPersonalBO  = dao.queryCurinfoPersonal();
		PelraraMsg msg = new PelraraMsg();
		msg.setMsgType(3);
		msg.setSubMsgType(2);
		msg.setActionType(actionType);
		msg.setSendTime(System.currentTimeMillis()); //以本机作为时间同步参考对象
		msg.setReadFlag(1);
		msg.setSendID(groupID); //发送者ID为群ID，发送方名称为群名称
		msg.setSendName(groupName);
		msg.setReceiveID(infoPersonalBO.getId()+"");
		msg.setReceiveName(infoPersonalBO.getName());
		msg.setContent("");
		msg.setTitle(msg.getSendName());
		return msg;
	}

	/**
	 * Returns the first stored row for this group and user, with its members attached. It gives
	 * null for a null ID or when no row is found. Rows flagged deleted are still returned.
	 */
	public synchronized static Group getGroup(String groupId) {
		Group result = null;
		if (groupId != null) {
			List<Group> tempList = DBHelper.query(
					"GroupInfo",
					DBGroupBO.COLUMN_GROUP,
					"id=? AND UserID=?",
					new String[] {groupId,InfoPersonalDAO.getIDStr() },
					DBGroupBO.getCursorProcessor());
			if (tempList.size() > 0) {
				result = tempList.get(0);
			}
			if (result != null) {
				result.setUsers(getGroupMembers(groupId));
			}
		}
		return result;
	}

	/**
	 * Lists only groups that are not flagged deleted and have MemberFlag 1. Each group gets one
	 * extra member query.
	 */
	public static List<Group> getGroupList() {
		List<Group> list = DBHelper.query(
				"GroupInfo",
				DBGroupBO.COLUMN_GROUP,
				"UserID=? AND DelFlag = 0 AND MemberFlag = 1",
				new String[] { InfoPersonalDAO.getIDStr() },
				DBGroupBO.getCursorProcessor());
		for (Group temp : list) {
			temp.setUsers(getGroupMembers(temp.getID()));
		}
		return list;
	}

	private static List<User> getGroupMembers(String groupId) {
		return DBHelper.query(
				"GroupMember",
				DBMemberBO.COLUMN_GROUP_MEMBER,
				"groupID=? AND UserID=?",
				new String[] { groupId,InfoPersonalDAO.getIDStr() },
				DBMemberBO.getCursorProcessor());
	}

	/**
	 * The group is converted through its toString() form. The group row is saved only when that
	 * conversion gives a BO, and its members are then replaced through addMember.
	 */
	public synchronized static void addGroup(Group group) {
		if (group == null || group.getID() == null) {
			return;
		}
		DBGroupBO bo = DBGroupBO.getGroupBO(group.toString());
		if (bo != null) {
			bo.save();
			addMember(group.getID(), group.getUsers());
		}
	}

	public static void updateName(String groupID, String name) {
		if (groupID != null) {
			DBHelper.update("GroupInfo", new String[] { "name" }, new String[] { name },
					"id=? And userID=?",
					new String[] { groupID,InfoPersonalDAO.getIDStr() });
			// Message titles are renamed wherever the group is the sender or receiver. Unlike the
			// GroupInfo update, this one is not limited to the current user.
			DBHelper.update("PelraraMsg", new String[] { "Title" }, new String[] { name },
					" SendID=? or ReceiveID=?",
					new String[] { groupID,groupID });
		}
	}

	public static void updateGroupInfo(String groupID, String groupInfo) {
		if (groupID != null) {
			DBHelper.update("GroupInfo", new String[] { "groupInfo" }, new String[] { groupInfo },
					"id=? And userID=?",
					new String[] { groupID,InfoPersonalDAO.getIDStr() });
		}
	}

	public static void updateCreator(String groupID, String creator) {
		if (groupID != null) {
			DBHelper.update("GroupInfo", new String[] { "createID" }, new String[] { creator },
					"id=? And userID=?",
					new String[] { groupID,InfoPersonalDAO.getIDStr() });
		}
	}

	/**
	 * Replaces the group's stored members by deleting all of them and then inserting each user. A
	 * null or empty list leaves the existing members untouched.
	 */
	public synchronized static void addMember(String groupID, List<User> members) {
		DBMemberBO memberBO;
		if (groupID != null && members != null && members.size() != 0) {	
			memberBO = new DBMemberBO();
			memberBO.setGroupID(groupID);			
			//先删除本地所有该群绑定到成员
			memberBO.deleteAll();
			
			for (User user : members) {
				memberBO = new DBMemberBO(user);
				memberBO.setGroupID(groupID);
				memberBO.save();
			}
		}
	}

	public synchronized static void delMember(String groupID) {
		if (groupID != null) {
			DBMemberBO member = new DBMemberBO();
			member.setGroupID(groupID);
			member.deleteAll();			
		}
	}
	/**
	 * Deletes all members and sets delFlag to 1 instead of removing the row. getGroupList then
	 * leaves the group out, but getGroup still finds it.
	 */
	public static void dismissOrOutGroup(String groupID){
		if (groupID != null) {
			//删除群所有成员
			DBMemberBO member = new DBMemberBO();
			member.setGroupID(groupID);
			member.deleteAll();	
			//以删除标记标记群，保存群信息
			DBHelper.update("GroupInfo", new String[] { "delFlag" }, new String[] { "1" },
					"userID =? And id =?",
					new String[] {InfoPersonalDAO.getIDStr(),groupID});
		}
	}
}
