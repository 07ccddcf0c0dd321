/*
 * Packet filter that accepts only reply packets whose RR type is 2; the check reads nothing but
 * the packet.
 */
package cn.com.pelrara.publicinspect;

import cn.com.im.socketclient.im.ClientUsersManager;
import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketlibrary.packet.ImPacket;

public final class ReplyPacketFilter implements IPacketFilter {
	private ReplyPacketFilter(ClientUsersManager manager){
		this.manager = manager;
	}
	public ReplyPacketFilter(ClientUsersManager manager, byte marker) {
		this(manager);
	}
	final ClientUsersManager manager;
	public final boolean isAccept(ImPacket packet) {
		return packet.isReplyPacket() && packet.getRRType() == 2;
	}
}
