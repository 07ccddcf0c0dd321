package cn.com.pelrara.publicinspect.im.plugin;

import cn.com.im.basetlibrary.json.JsonUtil;

import java.util.HashMap;

/**
 * 插件信息
 */
public class PluginMsg {

	protected static final String TAG = "[PluginMsg]";
	/** 信息的类型 */
	protected int msgType = 0;
	/** 动作类型 */
	protected int actionType;
	/** 附加信息 */
	protected HashMap<String, Object> args = new HashMap<String, Object>();
	/** 发送者包名 */
	private String sendPkgName;
	/** 发送者类名 */
	protected String sendClassName;
	/** 接收者包名 */
	protected String receivePkgName;
	/** 信息图标资源ID */
	protected int iconID;
	/** 返回结果码 */
	protected int resultCode = 68;
	/** 返回结果描述 */
	protected String resultDesc;
	/** 调用方法名 */
	protected String methodName     = "getTipView";

	/** 生成对象 */
	public static PluginMsg getPluginMsg(String json) {
		return (PluginMsg) JsonUtil.getObject(json, PluginMsg.class);
	}

	@Override
	public String toString() {
		return JsonUtil.toJson(this);
	}

	/** 设置信息的类型 */
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	/** 获取信息的类型 */
	public int getMsgType() {
		return msgType;
	}

	/** 设置动作类型 */
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	/** 获取动作类型 */
	public int getActionType() {
		return actionType;
	}

	/**
	 * 设置附加参数数组
	 * 
	 * @param args
	 */
	public void setArgs(HashMap<String, Object> args) {
		this.args = args;
	}

	/**
	 * 返回附加参数数组
	 * 
	 * @return HashMap<String, Object> 附加参数
	 */
	public HashMap<String, Object> getArgs() {
		return args;
	}

	/**
	 * 设置附加参数值
	 * 
	 * @param key
	 *            附加参数关键字
	 * @param value
	 *            值
	 */
	public void putArg(String key, Object value) {
		// The map is created lazily because setArgs may have set it to null.
		if (this.args == null)
			this.args = new HashMap<String, Object>();
		this.args.put(key, value);
	}

	/**
	 * 获取附加参数
	 * 
	 * @param key
	 *            附加参数关键字
	 * @return Object
	 */
	public Object getArgs(String key) {
		// Returns null both when the key is missing and when no map exists.
		return this.args == null ? null : this.args.get(key);
	}

	/**
	 * 设置发送者包名
	 * 
	 * @param sendPkgName
	 *            发送者包名
	 */
	public void setSendPkgName(String sendPkgName) {
		this.sendPkgName = sendPkgName;
	}

	/**
	 * 获取发送者包名
	 * 
	 * @return 发送者包名
	 */
	public String getSendPkgName() {
		return sendPkgName;
	}

	/**
	 * 设置发送者类名
	 * 
	 * @param sendClassName
	 *            发送者类名
	 */
	public void setSendClassName(String sendClassName) {
		this.sendClassName = sendClassName;
	}

	/**
	 * 获取发送者类名
	 * 
	 * @return 发送者类名
	 */
	public String getSendClassName() {
		return sendClassName;
	}

	/**
	 * 设置接收者包名
	 * 
	 * @param receivePkgName
	 *            接收者包名
	 */
	public void setReceivePkgName(String receivePkgName) {
		this.receivePkgName = receivePkgName;
	}

	/**
	 * 获取接收者包名
	 * 
	 * @return 接收者包名
	 */
	public String getReceivePkgName() {
		return receivePkgName;
	}

	/**
	 * 设置信息图标资源ID
	 * 
	 * @param iconID
	 *            图标ID
	 */
	public void setIconID(int iconID) {
		this.iconID = iconID;
	}

	/**
	 * 获取信息图标资源ID
	 * 
	 * @return 图标ID
	 */
	public int getIconID() {
		return iconID;
	}

	/**
	 * 设置返回结果码
	 * 
	 * @param resultCode
	 *            返回结果码
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * 获取返回结果码
	 * 
	 * @return 返回结果码
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * 设置返回结果描述
	 * 
	 * @param resultDesc
	 *            返回结果描述
	 */
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	/**
	 * 获取返回结果描述
	 * 
	 * @return 返回结果描述
	 */
	public String getResultDesc() {
		return resultDesc;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

}
