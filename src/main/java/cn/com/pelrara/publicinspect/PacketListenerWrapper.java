/*
 * Pairs a listener with an optional filter. notifyListener builds a new list of the accepted
 * packets, in their original order, and calls processPacket once with that list.
 */
package cn.com.pelrara.publicinspect;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketclient.im.itf.IPacketListener;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * A packet listener with its filter: passes on only the packets the filter accepts (all without a filter).
 */
public final class PacketListenerWrapper {
	final SocketConnection connection;
	private IPacketListener packetListener;
	private IPacketFilter packetFilter;

	public PacketListenerWrapper(SocketConnection connection, IPacketListener packetListener, IPacketFilter packetFilter) {
		this.connection = connection;
		this.packetListener = packetListener;
		this.packetFilter = packetFilter;
	}

	public void notifyListener(List<ImPacket> packets) {
		// A fresh list is built on every call, so the listener never receives the caller's list
		// itself.
		List<ImPacket> accepted = new ArrayList<ImPacket>();
		for (ImPacket packet : packets) {
			if (packetFilter == null || packetFilter.isAccept(packet)) {
				accepted.add(packet);
			}
		}
		// No call is made when nothing passes. For example, if all three packets in a batch are
		// rejected, processPacket is skipped.
		if (accepted.size() > 0) {
			packetListener.processPacket(accepted);
		}
	}
}
