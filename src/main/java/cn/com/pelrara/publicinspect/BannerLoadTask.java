/*
 * Loads the home banner's news in the background and rebuilds the host activity's banner image and
 * title lists from it. onPreExecute shows the progress bar. doInBackground fetches news from the
 * local database or from the server, depending on SysConfig.isDBdata(). onPostExecute stores the
 * list in the activity, fills images and titles in the same order as the news so that slide i
 * matches news i, and asks the activity to refresh the banner. When the fetch fails or returns
 * nothing, a single default slide is shown instead.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public final class BannerLoadTask extends AsyncTask
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public BannerLoadTask(HomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// The background result must hold a Boolean under "bPass" and, when it is true, the news
		// list under "result"; without "bPass" the unboxing below fails.
		Hashtable task = (Hashtable)result;
		// Both lists are cleared first so each run replaces the previous slides rather than
		// appending to them.
		HomeActivity.getBannerImages(activity).clear();
		HomeActivity.getBannerTitles(activity).clear();
		if (((Boolean)task.get("bPass")).booleanValue())
		{
			HomeActivity.setNewsList(activity, (ArrayList<HomeNewsBO>)task.get("result"));
			// Only a successful fetch is written to the times cache; a failed one leaves the cache
			// as it was.
			HomeNewsDAO.writeTimesCache(HomeActivity.getNewsList(activity));
		}
		else
		{
			HomeActivity.setNewsList(activity, new ArrayList<HomeNewsBO>());
		}
		
		HomeActivity.getProgressBar(activity).setVisibility(View.GONE);
		
		// Exactly one of three branches runs: fetch failed, fetch succeeded with no news, or fetch
		// succeeded with news.
		if (!((Boolean)task.get("bPass")).booleanValue())
		{
			// 如果连接失败, 隐藏失败文字
			HomeActivity.getLoadFailText(activity).setVisibility(View.GONE);

			// 显示默认轮播图
			cn.com.pelrara.publicinspect.home.Model.BannerImageSource defaultbanerBanner = new cn.com.pelrara.publicinspect.home.Model.BannerImageSource();
			// Source type 0 goes with a drawable and type 1 with an image URL, as the branches
			// below pair them.
			defaultbanerBanner.setSourceType(0);
			defaultbanerBanner.setImageDrawable(activity.getResources().getDrawable(R.drawable.home_bg));
			HomeActivity.getBannerImages(activity).add(defaultbanerBanner);
			HomeActivity.getBannerTitles(activity).add("魅力洛阳");
		}
		else if (null == HomeActivity.getNewsList(activity) || 0 == HomeActivity.getNewsList(activity).size())
		{// 如果获得数据为空,加载默认图标和默认文字
			HomeActivity.getLoadFailText(activity).setVisibility(View.GONE);

			cn.com.pelrara.publicinspect.home.Model.BannerImageSource defaultbanerBanner = new cn.com.pelrara.publicinspect.home.Model.BannerImageSource();
			defaultbanerBanner.setSourceType(0);
			defaultbanerBanner.setImageDrawable(activity.getResources().getDrawable(R.drawable.home_bg));
			HomeActivity.getBannerImages(activity).add(defaultbanerBanner);
			HomeActivity.getBannerTitles(activity).add("魅力洛阳");
		}
		else
		{
			// 数据不为空，把获取到的应用于轮播图
			if (HomeActivity.getNewsTask(activity) == null || HomeActivity.getNewsTask(activity).isCancelled())
				return;
			// 请求成功,隐藏获取失败文字
			HomeActivity.getLoadFailText(activity).setVisibility(View.GONE);

			if (SysConfig.isDBdata())
			{ // 用数据库
				// Each image is read from the cache directory plus the news image path. A missing
				// file falls back to the no-news picture, so the list keeps one slide per news
				// item.
				for (int i = 0; i < HomeActivity.getNewsList(activity).size(); i++)
				{
					Drawable drawable = null;
					String url = Directory.CACHE_VIEWSIMAGE.toString()
							+ HomeActivity.getNewsList(activity).get(i).getImagePath();
					File f = new File(url);
					if (f.exists())
					{
						// The bitmap is decoded at screen width and a height of width divided by
						// the news image scale, for example 1080 / 2.0 = 540.
						Bitmap b = ImageLoader.getInstance().getLoacalBitmap(url, PublicInspectApp.getScreenWidth(),
								(int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale()));
						drawable = new BitmapDrawable(b);
					}
					else
					{
						drawable = activity.getResources().getDrawable(R.drawable.pic_no_news);
					}

					cn.com.pelrara.publicinspect.home.Model.BannerImageSource imageSource = new cn.com.pelrara.publicinspect.home.Model.BannerImageSource();
					imageSource.setSourceType(0);
					imageSource.setImageDrawable(drawable);
					HomeActivity.getBannerImages(activity).add(imageSource);
					HomeActivity.getBannerTitles(activity).add(HomeActivity.getNewsList(activity).get(i).getTitle());
				}
			}
			else
			{ // 从服务端获取
				for (int i = 0; i < HomeActivity.getNewsList(activity).size(); i++)
				{
					// A null or empty image path gets the no-news picture and the news is saved
					// locally. Any other path becomes a URL slide that the banner loads itself.
					if (HomeActivity.getNewsList(activity).get(i).getImagePath() == null
							|| "".equals(HomeActivity.getNewsList(activity).get(i).getImagePath()))
					{
						// 如果图片的地址不存在,显示默认图标,且保存新闻
						HomeActivity.getNewsList(activity).get(i).getNewsId();
						cn.com.pelrara.publicinspect.home.Model.BannerImageSource bitmapSource = new cn.com.pelrara.publicinspect.home.Model.BannerImageSource();
						bitmapSource.setSourceType(0);
						bitmapSource.setImageDrawable(activity.getResources().getDrawable(R.drawable.pic_no_news));
						HomeActivity.getBannerImages(activity).add(bitmapSource);
						HomeActivity.getBannerTitles(activity).add(HomeActivity.getNewsList(activity).get(i).getTitle());
						HomeNewsDAO.saveNews(HomeActivity.getNewsList(activity).get(i));
					}
					else
					{
						String url = Directory.CACHE_VIEWSIMAGE.toString()
								+ HomeActivity.getNewsList(activity).get(i).getImagePath();
						url = HomeNewsDAO.getNewsImageChuang(HomeActivity.getNewsList(activity).get(i).getImagePath());

						cn.com.pelrara.publicinspect.home.Model.BannerImageSource imageSource = new cn.com.pelrara.publicinspect.home.Model.BannerImageSource();
						imageSource.setSourceType(1);
						// The query part of the URL is built by HomeNewsDAO.getNewsImageChuang
						// from the image path and appended to the server address and servlet path.
						imageSource.setImageUrl(SysConfig.getServerURL()
								+ "/home/MIServlet/process.htm?" + url);
						HomeActivity.getBannerImages(activity).add(imageSource);
						HomeActivity.getBannerTitles(activity).add(HomeActivity.getNewsList(activity).get(i).getTitle());
					}
				}
			}
		}
		
		// 通知更新轮播图
		HomeActivity.refreshBanner(activity);
	}

	@Override
	protected final void onPreExecute()
	{
		// 开始加载轮播图,显示等待图标
		HomeActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	/**
	 * 在后台pull数据
	 * 
	 * @param params the arguments
	 * @return 新闻查询结果
	 */
	@Override
	protected final Object doInBackground(Object... params)
	{
		InfoPersonalDAO dao = new InfoPersonalDAO();
		String userId = dao.queryCurinfoPersonal().getTelPhone();

		Hashtable retList;
		// The same SysConfig.isDBdata() switch picks the source here and the image handling in
		// onPostExecute, so both sides treat image paths the same way.
		if (SysConfig.isDBdata())
		{ // 用数据库
			retList = HomeNewsDAO.getLearNews(5);
		}
		else
		{ // 从服务端获取
			retList = new HomeNewsDAO().getNewsFromServivce(1, 6, 4);
		}
		return retList;
	}
}
