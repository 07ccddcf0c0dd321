package cn.com.im.socketclient.im.itf;

import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

/**
 * 包拦截器.
 */
public interface IPacketInterceptor {
	/**
	 * 拦截器接收了包之后，此包将不被接收而不再传送给listener
	 * @param packets 待判断的包集合
	 */
	public void interceptPacket(List<ImPacket> packets);
}
