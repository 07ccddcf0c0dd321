/*
 * A request bean sent to the server, made of a type string, a user id and a parameter map.
 * toString writes it as JSON through JsonUtil and getRequest parses it back. The typed getters
 * look up a parameter with getParam and hand the result, which may be null, to TypeConvert
 * together with the caller's default.
 */
package cn.com.im.basetlibrary.bean;

import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.basetlibrary.util.TypeConvert;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能描述：发送给服务器的请求类
 */
public class Request {
	
	private String type; //请求类型
	private String userID;
	private Map<String, Object> param;
	
	public Request() {
	}
	
	public Request(String type) {
		this();
		this.type = type;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString(){
		return JsonUtil.toJson(this);
	}

	public static Request getRequest(String str) {
		return (Request) JsonUtil.getObject(str, Request.class);
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * 获取请求参数
	 */
	public Map<String, Object> getParams() {
		return param;
	}

	/**
	 * 设置请求参数
	 */
	public void setParams(Map<String, Object> param) {
		this.param = param;
	}
	
	/**
	 * 获取请求参数
	 * @param key
	 */
	public Object getParam(String key) {
		// Returns null when no parameter has been stored yet or when the key is null, so the typed
		// getters never touch a null map.
		return param==null||key==null?null:param.get(key);
	}
	
	public int getIntParam(String key, int defaultValue) {
		return TypeConvert.parseInt(getParam(key),defaultValue);
	}
	
	public double getDoubleParam(String key, double defaultValue) {
		return TypeConvert.parseDouble(getParam(key),defaultValue);
	}
	
	public String getStringParam(String key, String defaultValue) {
		return TypeConvert.parseString(getParam(key),defaultValue);
	}

	public long getLongParam(String key, long defaultValue) {
		return TypeConvert.parseLong(getParam(key),defaultValue);
	}

	public long getShortParam(String key, short defaultValue) {
		return TypeConvert.parseShort(getParam(key), defaultValue);
	}

	/**
	 * 把参数存放到param中
	 * @param key
	 * @param value
	 */
	public void putParam(String key, Object value) {
		// A null key or value is dropped without notice, so putParam("k", null) leaves any earlier
		// value for "k" in place.
		if(key!=null&&value!=null) {
			if(param==null) {
				// The map is created only on the first accepted put, so getParams returns null
				// until then.
				param=new HashMap<String, Object>();
			}
			param.put(key, value);
		}
	}
}
