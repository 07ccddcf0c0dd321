/*
 * Group and topic operations over the shared connection, each a blocking request-reply round trip.
 * Every method first checks login and returns a failed Result with the connect-failure message if
 * logged out. Otherwise it builds a request with PacketUtil, puts named string arguments on it and
 * waits through getReplyPacket. A reply becomes a Result from the reply's code and content, and a
 * null reply becomes a failed Result with the timeout message.
 */
package cn.com.im.socketclient.im;

import cn.com.im.basetlibrary.bean.Topic;
import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.util.ArrayList;
import java.util.List;

public class ClientGroupManager extends BaseRRManager {


	
	/**
	 * Description set on a Result when getReplyPacket returns null, meaning no matching reply
	 * arrived within the reply timeout.
	 */
	private String timeoutMessage = "操作超时";
	/**
	 * Description returned without sending anything when the connection reports it is not logged
	 * in.
	 */
	private String connectFailMessage = "连接服务器失败";


	public ClientGroupManager(SocketConnection connection) {

		super(connection);
	
	}

	/**
	 * Unlike most methods here, the reply's code is not read: the content is parsed as Group JSON
	 * and wrapped in a successful Result, and only a missing reply gives failure.
	 */
	public Result<Group> getGroup(String groupID) {

		Result<Group> result;
		if (!connection.isLogin()) {
			result = new Result<Group>(false, connectFailMessage);
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 7);
	
		packet.putArg("gd", groupID);
		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			Group group = (Group) JsonUtil.getObject(reply.getContent(), Group.class);
			result = new Result<Group>(true, group);

		} else {
			
			result = new Result<Group>(false, timeoutMessage );
		}

		return result;
	}

	/**
	 * Returns the reply content as both description and data, so the caller reads the server's
	 * answer from getData.
	 */
	public Result<String> createGroup(Group group) {

		Result<String> result = null;
		if (!connection.isLogin()) {
			result = new Result<String>(false);
			result.setDesc(connectFailMessage);
			return result;
		}

		// A null group fails at once with no description, before any packet is built.
		if (group == null) {
			result = new Result<String>(false);
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 1);
		// The creator ID is written into the caller's own Group object before it is serialized, so
		// the caller sees this change after the call.
		group.setCreateID(connection.getConfig().getUserID());
		
		
		packet.putArg("g", group.toString());
		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			// The reply's code, not the mere arrival of a reply, sets the Result's status here.
			result = new Result<String>(reply.getCode());
			result.setDesc(reply.getContent());
			result.setData(reply.getContent());

		} else {
			result = new Result<String>(false);
			result.setDesc(timeoutMessage);
		}

		return result;
	}

	/**
	 * Sends the group ID and new name as two separate arguments; the reply's code and content
	 * become the Result.
	 */
	public Result<Object> updateGroupName(String groupID, String newName) {

		Result<Object> result = null;
		if (!connection.isLogin()) {
			result = new Result<Object>(false);
			result.setDesc(connectFailMessage);
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 4);
		packet.putArg("gd", groupID);
		packet.putArg("gn", newName);

		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			result = new Result<Object>(false, timeoutMessage);

		}

		return result;

	}

	/**
	 * Same shape as updateGroupName, with the new info sent under its own argument key.
	 */
	public Result<Object> updateGroupInfo(String groupID, String newInfo) {

		Result<Object> result = null;
		if (!connection.isLogin()) {
			result = new Result<Object>(false);
			result.setDesc(connectFailMessage);
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 14);
		packet.putArg("gd", groupID);
		packet.putArg("gi", newInfo);

		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			result = new Result<Object>(false, timeoutMessage);

		}

		return result;

	}

	/**
	 * Sends only the group ID; the outcome comes entirely from the reply's code and content.
	 */
	public Result<Object> dismissGroup(String groupID) {

		Result<Object> result = null;
		if (!connection.isLogin()) {
			result = new Result<Object>(false);
			result.setDesc(connectFailMessage);
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 2);
		packet.putArg("gd", groupID);

		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			result = new Result<Object>(false, timeoutMessage);

		}

		return result;

	}

	/**
	 * The user list is sent as one JSON string under a single argument, so an empty list still
	 * sends a request with an empty array.
	 */
	public Result<Object> addMembers(String groupID, List<User> users) {

		Result<Object> result = null;
		if (!connection.isLogin()) {
			result = new Result<Object>(false);
			result.setDesc(connectFailMessage);
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 5);
		packet.putArg("gd", groupID);
		// addMembers, removeMembers, exitGroup and joinGroup all use this same key for the JSON
		// user list.
		packet.putArg("gud", JsonUtil.toJson(users));

		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			result = new Result<Object>(false, timeoutMessage);

		}

		return result;

	}
	
	public Result<Object> removeMembers(String groupID, List<User> users) {

		Result<Object> result = null;
		if (!connection.isLogin()) {
			result = new Result<Object>(false);;
			result.setDesc(connectFailMessage);
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 6);
		packet.putArg("gd", groupID);
		
		packet.putArg("gud", JsonUtil.toJson(users));

		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			result = new Result<Object>(false, timeoutMessage);

		}

		return result;

	}
	
	/**
	 * The single user is wrapped in a list so the request carries the same JSON array form used
	 * for member lists.
	 */
	public Result<Object> exitGroup(String groupID, User user){
		
		Result<Object> result = null;
		if (!connection.isLogin()) {
			result = new Result<Object>(false);
			result.setDesc(connectFailMessage);
			return result;
		}
		
		List<User> users = new ArrayList<User>();
		users.add(user);

		ImPacket packet = PacketUtil.getRequestPacket(1, 3);
		packet.putArg("gd", groupID);
		
		packet.putArg("gud", JsonUtil.toJson(users));

		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			result = new Result<Object>(false, timeoutMessage);

		}

		return result;
		
		
	}

	/**
	 * The reply content is turned into a Topic by Topic.getTopic and always reported as success
	 * when a reply arrives.
	 */
	public Result<Topic> getTopic(String topicId) {

		Result<Topic> result;
		if (!connection.isLogin()) {
			result = new Result<>(false);
			result.setDesc(connectFailMessage);;
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 8);
	
		packet.putArg("td", topicId);
		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			Topic topic =Topic.getTopic(reply.getContent());
			result = new Result<Topic>(true, topic);

		} else {
			
			result = new Result<Topic>(false, timeoutMessage);
		}

		return result;
	}

	/**
	 * The whole topic is sent as its toString form under one argument.
	 */
	public Result<Object> updateTopic(Topic topic) {

		Result<Object> result;
		if (!connection.isLogin()) {
			result = new Result<>(false);
			result.setDesc(connectFailMessage);;
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 9);
		packet.putArg("tc", topic.toString());
	
		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			
			result = new Result<Object>(false, timeoutMessage);
		}

		return result;
	}

	/**
	 * joinSupportGroup and joinProjectGroup differ only in the operation value they pass to
	 * joinGroup: 12 and 11 respectively.
	 */
	public Result<Object> joinSupportGroup(String teamId, List<User> users){
		
		return this.joinGroup(teamId, users, 12);
		
	}
	
	public Result<Object> joinProjectGroup(String teamId, List<User> users){
		
		return this.joinGroup(teamId, users, 11);
		
	}
	
	/**
	 * The operation value goes straight into the request as its second request argument, so
	 * callers choose the request kind.
	 */
	public Result<Object> joinGroup(String teamId, List<User> users, int operation){

		Result<Object> result;
		if (!connection.isLogin()) {
			result = new Result<>(false);
			result.setDesc(connectFailMessage);;
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, operation);
		
		packet.putArg("gd", teamId);
		packet.putArg("gud", JsonUtil.toJson(users));
	
		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			
			result = new Result<Object>(false, timeoutMessage);
		}

		return result;
		
		
	}

	/**
	 * Here the user argument key carries a plain user ID string rather than a JSON list, and the
	 * user name goes under a separate key.
	 */
	public Result<Object> transferGroup(String teamId, String userId,String name){
		
		
		Result<Object> result;
		if (!connection.isLogin()) {
			result = new Result<>(false);
			result.setDesc(connectFailMessage);;
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 13);
		
		packet.putArg("gd", teamId);
		packet.putArg("gud", userId);
		packet.putArg("gun", name);
	
		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			
			result = new Result<Object>(false, timeoutMessage);
		}

		return result;
		
	}
	
	/**
	 * Mirrors createGroup's null check, but leaves the group's creator ID untouched before
	 * serializing it.
	 */
	public Result<Object> updateRegion(Group group){
		
		Result<Object> result;
		if (!connection.isLogin()) {
			result = new Result<>(false);
			result.setDesc(connectFailMessage);
			return result;
		}

		if(group == null){
			result = new Result<>(false);
			return result;
		}

		ImPacket packet = PacketUtil.getRequestPacket(1, 15);

		packet.putArg("g", group.toString());
	
		ImPacket reply = getReplyPacket(packet);
		if (reply != null) {

			result = new Result<Object>(reply.getCode(), reply.getContent());

		} else {
			
			result = new Result<Object>(false, timeoutMessage);
		}

		return result;
		
		
	}
}
