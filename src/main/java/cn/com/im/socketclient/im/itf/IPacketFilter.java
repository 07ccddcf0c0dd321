package cn.com.im.socketclient.im.itf;

import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 包过滤器.
 * 
 */
public interface IPacketFilter {
	/**
	 * 包的过滤条件.
	 * @param packet 待判断的包
	 * @return 	true：接收此包，否则，不接收。
	 * */
	public boolean isAccept(ImPacket packet);
}
