/*
 * Opens the news detail screen for a tapped banner slide. It maps the banner position to an index
 * in the host activity's news list and passes that news item as the "newsid" extra.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;

import com.blankj.utilcode.utils.EmptyUtils;
import com.youth.banner.listener.OnBannerClickListener;

public final class BannerClickListener implements OnBannerClickListener
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;
	
	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public BannerClickListener(HomeActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 定义轮播图点击事件
	 * @param position index of news show
	 */
	@Override
	public final void OnBannerClick(int position)
	{
		// Banner positions here are one past the news index, so position 1 opens news 0. Position
		// 0, a position past the list size, or an empty list does nothing, so the single default
		// slide shown when there is no news never opens anything.
		if (!EmptyUtils.isEmpty(HomeActivity.getNewsList(activity)) && ((position - 1) >= 0) && ((position - 1) < HomeActivity.getNewsList(activity).size()))
		{ // 如果内容不为空且在集合范围内
			// 轮播位置减一得到新闻下标
			position = position - 1;

			HomeNewsBO newsInfo = HomeActivity.getNewsList(activity).get(position);
			Intent intent = new Intent();
			intent.setClass(activity, NewsDetailActivity.class);
			intent.putExtra("newsid", newsInfo);
			activity.startActivity(intent);
		}
	}
}
