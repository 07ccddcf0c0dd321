/*
 * Handles taps in categories without their own listener. Items whose skey equals NOT_REACT are
 * ignored, and an item whose key is a WebsiteBO opens its address with ACTION_VIEW.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.pelrara.publicinspect.website.WebsiteBO;

/**
 * 未单独处理的分类：标记为不响应的项和占位项不处理，带网址的项用浏览器打开
 */
public class OtherSearchListener implements GeneralSearchFragment.ISeachClick {
	private Context context;

	public OtherSearchListener(Context context) {
		this.context = context;
	}

	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {
		// NOT_REACT.equals accepts a null skey, and instanceof is false for a null key, so neither
		// null causes an exception here.
		if (!ListSearchListener.NOT_REACT.equals(item.getSkey()) && item.getKey() instanceof WebsiteBO) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((WebsiteBO) item.getKey()).getAddress())));
		}
	}
}
