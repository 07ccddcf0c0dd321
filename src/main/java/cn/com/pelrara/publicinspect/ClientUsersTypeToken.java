/*
 * Gson type token that captures List<User> as a generic type, so Gson can turn a JSON array into a
 * user list.
 */
package cn.com.pelrara.publicinspect;

import cn.com.im.socketclient.im.ClientUsersManager;
import cn.com.im.socketlibrary.bean.User;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ClientUsersTypeToken extends TypeToken<List<User>> {
	final ClientUsersManager manager;
	public ClientUsersTypeToken(ClientUsersManager manager){
		this.manager =manager;
	}

}
