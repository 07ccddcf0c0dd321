package cn.com.pelrara.publicinspect.widget.listrefresh;

/**
 * Lets the caller defer the refresh start; a true return means it took the task and the list will
 * not run it.
 */
public interface IInterceptor
{
	/**
	 * 拦截，并延迟执行任务。
	 * 
	 * @param task
	 *        要执行的操作。
	 * @return 如果需要拦截，则返回true，否则返回false。
	 */
	boolean isIntercept(Runnable task);
}
