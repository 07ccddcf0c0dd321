package cn.com.pelrara.publicinspect.widget.listrefresh;

/**
 * 异步加载数据，并把加载后的结果更新到UI展示。
 */
public interface ILoadEvents<T>
{
	/**
	 * 要执行的异步加载的Action
	 * 
	 * @param offset
	 *        加载的起始位置
	 * @param pageSize
	 *        每次加载的条数
	 * @return 加载的结果
	 */
	T LoadAction(int offset, int pageSize);

	/**
	 * 根据加载的结果，更新ListView
	 * 
	 * @param result
	 *        加载返回的结果。
	 */
	boolean DealLoadResult(T result);
}
