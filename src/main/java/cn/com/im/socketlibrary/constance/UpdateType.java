/*
 * Implicitly static final codes: update local database, or status-bar prompt.
 */
package cn.com.im.socketlibrary.constance;

public interface UpdateType {
	/**
	 * 更新本地数据库
	 */
	public int UPDATE_DB = 0;
	/**
	 * 更新状态栏提示
	 */
	public int PROMPT_SETTING = 1;
}
