/*
 * Base for request-reply managers: subclasses share one SocketConnection and call getReplyPacket,
 * which registers a reply collector, sends the request, then blocks until a match arrives or the
 * configured timeout passes.
 */
package cn.com.im.socketclient.im;

import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketclient.im.filter.PacketReplyFilter;
import cn.com.im.socketlibrary.packet.ImPacket;

public abstract  class BaseRRManager {
	
	protected SocketConnection  connection ;
	
	public BaseRRManager(SocketConnection connection){
		this.connection = connection;
		
	}
	
	protected boolean isLogin(){
		return connection!=null && connection.isLogin();
	}
	
	protected ImPacket getReplyPacket(ImPacket packet){
		
		// The collector is registered before sending, so a reply that arrives quickly still gets
		// queued; a null result means no match arrived within the timeout, in milliseconds.
		PacketCollector collector = connection.createPacketCollector(new PacketReplyFilter(packet));
		connection.sendPacket(packet);
		ImPacket result = collector.nextResult(ClientConfig.getPacketReplyTimeout());
		
		return result;
	}

}
