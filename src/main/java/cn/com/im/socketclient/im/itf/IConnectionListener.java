/*
 * Callbacks for when a connection opens, or closes with a code and description.
 */
package cn.com.im.socketclient.im.itf;

/**
 * 链接监听.
 * 
 */
public interface IConnectionListener {

	public void connectionCreated();

	public void connectionClosed(int code, String desc);

}
