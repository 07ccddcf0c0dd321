package cn.com.pelrara.publicinspect.widget.listrefresh;

/**
 * 刷新和加载的状态
 */
public enum LoadState
{
	// 普通
	NORMAL,
	// 即将释放
	WILL_RELEASE,
	// 加载中
	LOADING,
	// 没有更多数据
	NODATA
}
