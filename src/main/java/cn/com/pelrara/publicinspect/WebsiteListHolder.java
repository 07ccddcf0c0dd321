package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.website.WebsiteListAdapter;

/**
 * View holder for one website row, which shows only a title.
 */
public final class WebsiteListHolder {
    public WebsiteListHolder(WebsiteListAdapter adapter) {
        this.adapter = adapter;
    }
    public TextView title;
    final WebsiteListAdapter adapter;
}
