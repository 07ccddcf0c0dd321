package cn.com.pelrara.publicinspect.im;

/**
 * Callback through which a holder is asked to refresh a discussion.
 */
public interface IRefreshTopic {

	/**
	 * 刷新讨论
	 */
	void refreshTopic();

}
