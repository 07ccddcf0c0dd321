/*
 * Matches incoming packets to one earlier request: a packet is accepted only when it is a reply
 * whose RR type and subtype equal the request's and whose request ID equals the request's ID.
 */
package cn.com.im.socketclient.im.filter;

import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 包过滤器，接受交互过的请求包的应答.
 */
public class PacketReplyFilter implements IPacketFilter {
	private ImPacket requestPacket;// 交互请求的包。

	public PacketReplyFilter(ImPacket requestPacket) {
		if (requestPacket == null) {
			throw new java.lang.IllegalArgumentException("包ID不能为空.");
		}
		this.requestPacket = requestPacket;
	}

	/**
	 * 接收到的包，必须为应答包，类型与子类型必须与请求的包相同，请求ID必须与请求的包ID相同。
	 */
	@Override
	public boolean isAccept(ImPacket packet) {
		// The checks short-circuit left to right, so non-reply packets are rejected before any
		// field comparison; a null request ID simply fails equals.
		return packet.isReplyPacket() && this.requestPacket.getRRType() == packet.getRRType() && this.requestPacket.getRRSubType() == packet.getRRSubType() && this.requestPacket.getID().equals(packet.getRequestID());
	}

	@Override
	public String toString() {
		return "PacketReplyFilter by request: " + this.requestPacket;
	}
}
