/*
 * Receives incoming packets in batches, one list per call, for processing.
 */
package cn.com.im.socketclient.im.itf;

import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

public interface IPacketListener {
	/**
	 * 监听收到的包.
	 * @param packets : 监听到的包集合
	 */
	public void processPacket(List<ImPacket> packets);
}
