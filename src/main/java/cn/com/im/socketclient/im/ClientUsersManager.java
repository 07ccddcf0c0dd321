/*
 * Tracks online users for the logged-in client. A query asks the server for the list, and a
 * listener registered in the constructor keeps a local cache current from pushed packets. That
 * listener reaches the private cache and the status listeners through the static helpers, which
 * take the manager explicitly.
 */
package cn.com.im.socketclient.im;

import cn.com.pelrara.publicinspect.ClientUsersPacketListener;
import cn.com.pelrara.publicinspect.ClientUsersTypeToken;
import cn.com.pelrara.publicinspect.ReplyPacketFilter;
import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.socketclient.im.itf.IUserOnlineStatuChangeListener;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;

public class ClientUsersManager extends BaseRRManager {


	/**
	 * Weak keys mean an entry can vanish once its ID string is not referenced elsewhere, so the
	 * cache may hold fewer users than were pushed.
	 */
	private WeakHashMap<String, User> usersCache = new WeakHashMap<String, User>();// Online
																					// users
	private List<IUserOnlineStatuChangeListener> statusListeners = new ArrayList<IUserOnlineStatuChangeListener>();


	protected ClientUsersManager(SocketConnection connection) {

		super(connection);

		// Registered once per manager, so cache updates start as soon as it is constructed.
		this.connection.addPacketListener(new ClientUsersPacketListener(this, (byte) 0), new ReplyPacketFilter(this, (byte) 0));
				

	}


	// 获取所有在线用户
	public Collection<User> getUsersOnline() {
		// Returns null, not an empty collection, both when logged out and when the reply times
		// out.
		List<User> result = null;
		if (isLogin()) {
			ImPacket packet = PacketUtil.getRequestPacket(2, 1);
			ImPacket reply = getReplyPacket(packet);
			if (reply != null) {
				List<User> users = parseUserList(reply.getContent());
				result = users;

			}
		}

		return result;
	}
	
	public Collection<User> getUsersOnlineFromCache(){
		
		// The values view reflects later cache changes rather than a snapshot.
		return usersCache.values();
		
	}

	/**
	 * Clears then re-adds, so the cache becomes exactly the given list; addUsers merges instead,
	 * and duplicate IDs keep the last user.
	 */
	public static void refreshUsers(ClientUsersManager manager, List users) {

		manager.usersCache.clear();
		manager.cacheUsers(users);
	}
	
	public static void addUsers(ClientUsersManager manager, List users) {

		manager.cacheUsers(users);
	}
	
	private void cacheUsers(List<User> users){
		
		for (User user : users) {
			usersCache.put(user.getID(), user);
		}
	}

	/**
	 * Removal matches by ID only, so a different User object with the same ID removes the cached
	 * entry.
	 */
	public static void removeUsers(ClientUsersManager manager, List users) {

		for (Object object : users) {
			User user = (User) object;
			manager.usersCache.remove(user.getID());
		}
	}

	public static List parseUsersOf(ClientUsersManager manager, String data){
		
		return manager.parseUserList(data);
	}

	private List<User> parseUserList(String data) {

		return JsonUtil.getList(data, new ClientUsersTypeToken(this).getType());

	}
	

	/**
	 * Listeners run in registration order on the calling thread, each with the same list and
	 * direction flag.
	 */
	public static void notifyStatusChange(ClientUsersManager manager, List users, boolean InOut){
		
		for(IUserOnlineStatuChangeListener listener : manager.statusListeners){
			
			listener.onChange(users, InOut);
		}
		
	}
	
	

}
