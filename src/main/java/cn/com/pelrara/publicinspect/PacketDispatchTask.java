/*
 * Runnable that walks the connection's recvListeners map and hands the same packet list to each
 * wrapper, which then filters it for its own listener.
 */
package cn.com.pelrara.publicinspect;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

/**
 * Runs on the dispatch thread and hands one batch of received packets to every packet listener.
 */
public final class PacketDispatchTask implements Runnable {
	final SocketConnection connection;
	private List<ImPacket> packets;

	public PacketDispatchTask(SocketConnection connection, List<ImPacket> packets) {
		this.connection = connection;
		this.packets = packets;
	}

	@Override
	public void run() {
		for (PacketListenerWrapper wrapper : connection.recvListeners.values()) {
			// An exception from one listener is printed and the loop continues, so later listeners
			// still get the batch.
			try {
				wrapper.notifyListener(packets);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
