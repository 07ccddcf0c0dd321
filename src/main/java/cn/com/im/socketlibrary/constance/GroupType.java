/*
 * Integer codes for a group's kind, stored in Group's type field, default NORMAL.
 */
package cn.com.im.socketlibrary.constance;

public class GroupType {
	public static final int NORMAL = 0;//普通群组类型
	public static final int TOPIC = 1;//主题聊天类型
	public static final int PROJECT = 2;//工程解决方案群组
	public static final int SUPPORT = 3;//售后帮助群组
	public static final int GLOBAL = 4;//整站通知
}
