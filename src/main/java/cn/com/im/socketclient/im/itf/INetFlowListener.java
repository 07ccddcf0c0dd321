package cn.com.im.socketclient.im.itf;

/**
 * Reports traffic one packet at a time. The size is given per call and is not a running total.
 */
public interface INetFlowListener {
	/**
	 * 流量变化监听.
	 * @param isSend  发送流量还是接收流量. true:发送流量;false:接收流量 
	 * @param size    大小
	 */
	public void onNetFlowForPacket(boolean isSend,int size);
}
