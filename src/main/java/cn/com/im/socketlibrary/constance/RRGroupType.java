/*
 * Subtype codes for group requests, covering create and dismiss, membership changes, info reads
 * and updates, topics, joining project or support groups, transfer and region changes.
 * PacketReplyFilter matches a reply to its request by type and subtype together, so each value
 * here must stay distinct.
 */
package cn.com.im.socketlibrary.constance;

public class RRGroupType {
	
	
	/**
	 * 创建群组
	 */
	public static final int CREATE  = 0x01;
	/**
	 * 解散群组
	 */
	public static final int DISMISS = 0x02;
	/**
	 * 员工退出群组
	 */
	public static final int EXIT    = 0x03;

	/**
	 * 修改群组的名称
	 */
	public static final int UPDATE_NAME = 0x04;

	/**
	 * 添加成员
	 */
	public static final int ADD_MEMBER   = 0x05;
	/**
	 * 删除成员
	 */
	public static final int DEL_MEMBER   = 0x06;
	
	/**
	 * 得到群组信息
	 */
	public static final int GET_INFO    = 0x07;
	
	/**
	 * 得到话题的参与情况
	 */
	public static final int TOPIC_GET_INFO = 0x08;

	/**
	 * 更新话题的参与情况
	 */
	public static final int TOPIC_UPDATE   = 0x09;
	
	/**
	 * 关闭话题
	 */
	public static final int TOPIC_END   = 0x0A;

	/**
	 * 加入到工程解决方案组
	 */
	public static final int JOIN_PROJECT_GROUP   = 0x0B;
	
	/**
	 * 加入到售后帮助组
	 */
	public static final int JOIN_SUPPORT_GROUP   = 0x0C;

	/**
	 * 群成员转移
	 */
	public static final int TRANSFER_GROUP = 0x0D;
	
	/**
	 * 群组信息中的拓展信息修改
	 */
	public static final int UPDATE_GROUP_INFO   = 0x0E;

	/**
	 * 群组所在区域的修改
	 */
	public static final int UPDATE_REGION  = 0x0F;
}
