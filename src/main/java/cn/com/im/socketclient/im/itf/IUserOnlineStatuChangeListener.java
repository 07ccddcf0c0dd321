/*
 * Reports users whose online status changed, all to the one given status.
 */
package cn.com.im.socketclient.im.itf;

import cn.com.im.socketlibrary.bean.User;

import java.util.List;

public interface IUserOnlineStatuChangeListener {
	void onChange(List<User> users, boolean onlineStatus);
}
