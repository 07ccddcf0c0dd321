/*
 * Binds news rows: title, formatted time, summary, pinned mark, image and like count from each
 * HomeNewsBO. Each row's like button gets a GoodClickListener. A like tap starts NewsGoodThread
 * with the current personal record and this adapter's handler, so its result is posted back
 * through that handler. Row clicks go to the hosting context only after setIsClickByView(true),
 * and only when the context is a click listener.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.NewsGoodThread;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.img.UImageloader;

import java.util.ArrayList;

/**
 * 资讯新闻列表适配器：标题、时间、摘要、图片、置顶标记和赞
 */
public class NewsListAdapter extends BaseAdapter {
	private static final String logTag = "[NewsListAdapter]";
	private final Context context;
	private ArrayList<HomeNewsBO> listData;
	/**
	 * Stays false unless set, so rows get no click handling of their own.
	 */
	private boolean isClickByView = false;
	/**
	 * NewsGoodThread posts its results through this handler.
	 */
	private final Handler handler = new Handler();

	public NewsListAdapter(Context context, ArrayList<HomeNewsBO> listData) {
		this.context = context;
		this.listData = listData;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static Context getContext(NewsListAdapter adapter) {
		return adapter.context;
	}

	/** 为true时点击整行打开新闻详情（由列表页处理，行的tag为新闻ID） */
	public void setIsClickByView(boolean isClickByView) {
		this.isClickByView = isClickByView;
	}

	public void setListData(ArrayList<HomeNewsBO> listData) {
		// The list is stored by reference, not copied, and the rows redraw at once.
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, so every field below is set on each bind to overwrite what the
		// row showed before.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
		HomeNewsBO news = listData.get(position);
		((TextView) view.findViewById(R.id.info_news_list_title)).setText(news.getTitle());
		((TextView) view.findViewById(R.id.info_news_list_time)).setText(HomeNewsDAO.getNeedTime(news.getCreateTime()));
		((TextView) view.findViewById(R.id.info_news_list_content)).setText(news.getContent());
		// Only a newsDing value of 1 shows the pinned marker; every other value hides it.
		view.findViewById(R.id.info_news_list_item_top).setVisibility(news.getNewsDing() == 1 ? View.VISIBLE : View.GONE);
		ImageView image = (ImageView) view.findViewById(R.id.info_news_list_imageview);
		// A null or empty path shows the placeholder; otherwise the image loads through the
		// server's process servlet.
		if (news.getImagePath() == null || "".equals(news.getImagePath()))
			image.setImageResource(R.drawable.pic_no_news);
		else
			UImageloader.load(SysConfig.getServerURL() + "/home/MIServlet/process.htm?" + HomeNewsDAO.getNewsImageChuang(news.getImagePath()), image);
		TextView goodText = (TextView) view.findViewById(R.id.news_list_item_good_text);
		View goodButton = view.findViewById(R.id.news_list_item_good_img);
		goodText.setText(String.valueOf(news.getGoodCount()));
		// A goodFlag of 1 selects the clicked icon, and any other value selects the normal icon.
		goodButton.setBackgroundResource(news.getGoodFlag() == 1 ? R.drawable.good_clicked : R.drawable.good_normal);
		// A new listener is made on each bind so a recycled button points at the news now shown in
		// its row.
		goodButton.setOnClickListener(new GoodClickListener(this, news, goodButton, goodText));
		// When the flag is off, a recycled row keeps any tag and listener it was given earlier.
		if (isClickByView && context instanceof View.OnClickListener) {
			// The tag carries the news id so the context's onClick can tell which news was tapped.
			view.setTag(news.getNewsId());
			view.setOnClickListener((View.OnClickListener) context);
		}
		return view;
	}

	/** 赞按钮：后台提交赞，结果由 NewsGoodResultRunnable 显示 */
	public static class GoodClickListener implements View.OnClickListener {
		public final NewsListAdapter newsListAdapter;
		public final HomeNewsBO news;
		public final View goodButton;
		public final TextView goodCountText;

		GoodClickListener(NewsListAdapter adapter, HomeNewsBO news, View goodButton, TextView goodCountText) {
			this.newsListAdapter = adapter;
			this.news = news;
			this.goodButton = goodButton;
			this.goodCountText = goodCountText;
		}

		@Override
		public void onClick(View v) {
			// The personal record is read on each tap. The thread gets this listener so it can
			// reach the news, the button and the count text.
			new NewsGoodThread(this, InfoPersonalDAO.queryCurinfoPersonal(), newsListAdapter.handler).start();
		}
	}
}
