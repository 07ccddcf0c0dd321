/*
 * Applies batches of user-list packets to the shared client-user manager. For each packet, its
 * JSON content is parsed into users. Subtypes 1, 2 and 3 add those users and report them with
 * status true. Subtype 4 removes them and reports false, and any other subtype leaves the manager
 * untouched.
 */
package cn.com.pelrara.publicinspect;

import cn.com.im.socketclient.im.ClientUsersManager;
import cn.com.im.socketclient.im.itf.IPacketListener;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

public final class ClientUsersPacketListener implements IPacketListener {

	private ClientUsersPacketListener(ClientUsersManager manager){
		this.manager = manager;
	}
	/**
	 * The byte argument is never read; it only selects this public constructor over the private
	 * one.
	 */
	public ClientUsersPacketListener(ClientUsersManager manager, byte marker) {
		this(manager);
	}
	final ClientUsersManager manager;
	@Override
	public final void processPacket(List<ImPacket> packetList) {
		for (ImPacket packet : packetList) {
			String clientUserJson = packet.getContent();
			List<User> clientUserList = ClientUsersManager.parseUsersOf(manager, clientUserJson);
			switch (packet.getRRSubType()) {
			case 1:
			case 2:
				ClientUsersManager.addUsers(manager, clientUserList);
				ClientUsersManager.notifyStatusChange(manager, clientUserList, true);
				break;
			case 3:
				ClientUsersManager.addUsers(manager, clientUserList);
				ClientUsersManager.notifyStatusChange(manager, clientUserList, true);
				break;
			case 4:
				ClientUsersManager.removeUsers(manager, clientUserList);
				ClientUsersManager.notifyStatusChange(manager, clientUserList, false);
				break;

			default:
				break;
			}
		}
	}
}
