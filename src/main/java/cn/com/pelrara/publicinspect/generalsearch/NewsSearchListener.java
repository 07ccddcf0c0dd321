/*
 * Handles taps in the news category. An empty skey does nothing; skey "all", in any case, opens
 * the news list; any other skey opens the detail screen with the item's key, as a HomeNewsBO,
 * under "newsid".
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.home.NewsListActivity;

/**
 * 新闻分类的点击：标题打开新闻列表，新闻项打开新闻详情，占位项不处理
 */
public class NewsSearchListener implements GeneralSearchFragment.ISeachClick {
	private Context context;

	public NewsSearchListener(Context context) {
		this.context = context;
	}

	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {
		// getSkey must not be null here, since equals is called on it.
		if (!item.getSkey().equals("")) {
			Intent intent;
			if (item.getSkey().equalsIgnoreCase("all")) {
				intent = new Intent(context, NewsListActivity.class);
			} else {
				intent = new Intent(context, NewsDetailActivity.class);
				// The cast throws ClassCastException if the key is not a HomeNewsBO.
				intent.putExtra("newsid", (HomeNewsBO) item.getKey());
			}
			context.startActivity(intent);
		}
	}
}
