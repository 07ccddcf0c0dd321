package cn.com.pelrara.publicinspect.home;

/**
 * 与社区互动相关，活动类型
 * 
 */
public class ActionType
{
	// 浏览动态消息
	public static int SCAN_NEWS = 1;

	// 置顶评论
	public static int SET_TOP = 2;

	// 赞
	public static int GIVE_GOOD = 3;

	// 评论（回复）
	public static int COMMENT = 4;


}
