/*
 * Fetches the home carousel data off the UI thread and builds its slides on the UI thread.
 * doInBackground stores the public survey list in fragment.surveyList, then returns news from the
 * local database or the server, depending on SysConfig.isDBdata(). onPostExecute hides the
 * progress bar, saves the news list and fills the fragment's headViews, advertTexts and, on the
 * main path, flags before passing them to advertControl. Slides whose images are downloaded carry
 * a HomeNewFragmentImageListener that refreshes the slot after loading.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.home.HomeNewFragment;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.survey.SurveyDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 异步实现获取首页数据
 */
public final class HomeNewFragmentLoadTask extends AsyncTask
{
  /**
   * Read back by HomeNewFragmentImageListener through task.fragment to reach newsList and
   * advertControl.
   */
  final HomeNewFragment	fragment;

  public HomeNewFragmentLoadTask(HomeNewFragment fragment)
    {
      this.fragment = fragment;
    }

  @Override
  protected void onPreExecute()
  {
    // Made visible here and hidden in onPostExecute before any branch, so it is hidden on every
    // outcome.
    fragment.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    	InfoPersonalDAO info = new InfoPersonalDAO();
    	// The current personal record supplies the phone number used as the survey query's first
    	// argument.
    	String telPhone=info.queryCurinfoPersonal().getTelPhone();
    	// Writes fragment.surveyList from the background thread. It is only read in onPostExecute, which
    	// runs after this returns. Fetches page 1 with at most 100 surveys for the current city
    	// code, or -1 if that code does not parse.
    	fragment.surveyList = SurveyDAO.getPublicSurveyList(telPhone, "",TypeConvert.parseInt(SysConfig.getNowcitycode(), -1), "", "", 0, " createTime desc", 1, 100, "");
      // getLearNews(5) serves local data and getNewsFromServivce(1,5) the server; onPostExecute
      // casts the result to a Hashtable and reads "bPass" and "result" from it.
      if (SysConfig.isDBdata()) return HomeNewsDAO.getLearNews(5);
      else
        return (new HomeNewsDAO()).getNewsFromServivce(1,5);
  }

  @Override
  protected void onPostExecute(Object input)
  {
    final Hashtable result = (Hashtable)input;
    // Only a passing result replaces newsList and updates the times cache; a failure leaves the
    // earlier list in place.
    if((Boolean) result.get("bPass"))
      {
        fragment.newsList = (ArrayList)result.get("result");
        HomeNewsDAO.writeTimesCache(fragment.newsList);
      }
    fragment.progressBar.setVisibility(View.GONE);
    ImageView image;
    // Failure path: a single img_load_fail slide with id 0 and a retry text; flags are not sent to
    // advertControl.
    if(!(Boolean) result.get("bPass"))
      {
        fragment.loadFailText.setVisibility(View.GONE);
    	image = new ImageView(fragment.getActivity());
      // Slot height is screen width divided by the news image scale, truncated; e.g. 720 / 2 gives
      // 360.
      image.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth()
              ,(int) (PublicInspectApp.getScreenWidth()/ PublicInspectApp.getNewsImageScale())));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setId(0);
        image.setBackgroundResource(R.drawable.img_load_fail);
        fragment.headViews.add(image);
        fragment.advertTexts.add("图片加载失败，请稍后重试");
        fragment.advertControl.setViewTexts(fragment.advertTexts);
        fragment.advertControl.setHeadViews(fragment.headViews);
      }
    else if ((fragment.newsList != null) && (fragment.newsList.size() > 0) || ((fragment.surveyList != null) && (fragment.surveyList.size() > 0)))
    	{
        // Entered when the fetch passed and news or surveys are non-empty (&& binds tighter than
        // ||). Nothing is built or pushed unless fragment.loadTask is set and not cancelled.
        if ((fragment.loadTask != null) && (!fragment.loadTask.isCancelled()))
        {
    	fragment.loadFailText.setVisibility(View.GONE);
    	// Local-data mode appends slides in list order and uses only images already in the cache
    	// directory.
    	if (SysConfig.isDBdata()) {
              // The survey slide always goes first with id -1. A false top flag is added for it,
              // so the flags stay aligned with titles.
              if ((fragment.surveyList!= null)&& (fragment.surveyList.size() > 0)) {
                ImageView image1 = new ImageView(fragment.getActivity());
                image1.setScaleType(ImageView.ScaleType.FIT_XY);
                image1.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth()
                        , (int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                    image1.setId(-1);
                    image1.setBackgroundResource(R.drawable.publicresearch);
                    fragment.headViews.add(image1);
                    fragment.advertTexts.add(" ");
                    fragment.flags.add(false);
              }
            for (int i = 0; i < fragment.newsList.size(); i++)
            {
            	// The image path is appended straight onto the CACHE_VIEWSIMAGE string to form the
            	// cache file path.
            	String str=Directory.CACHE_VIEWSIMAGE.toString()+fragment.newsList.get(i).getImagePath();
                File file = new File(str);
                image = new ImageView(fragment.getActivity());
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth()
                        , (int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                // View ids: news id here, -1 for the survey slide, 0 for the failure and no-data
                // slides.
                image.setId(fragment.newsList.get(i).getNewsId());
                if (file.exists()) {
                    Bitmap bit = ImageLoader.getInstance().getLoacalBitmap(str,PublicInspectApp.getScreenWidth()
                            , (int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale()));
                    image.setImageBitmap(bit);
                } else {
                    image.setBackgroundResource(R.drawable.pic_no_news);
                }
              fragment.headViews.add(image);
              fragment.advertTexts.add(fragment.newsList.get(i).getTitle());
                boolean isDing =fragment.newsList.get(i).getNewsDing() != 0;
                fragment.flags.add(isDing);
            }
            }
            else {
              // The survey slide goes first here too, pushing the news slots one place to the
              // right.
              if ((fragment.surveyList!= null)&& (fragment.surveyList.size() > 0))
              {
                  ImageView image1 = new ImageView(fragment.getActivity());
                  image1.setScaleType(ImageView.ScaleType.FIT_XY);
                  image1.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth()
                          , (int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                  image1.setId(-1);
                  image1.setBackgroundResource(R.drawable.publicresearch);
                  fragment.headViews.add(image1);
                  fragment.advertTexts.add(" ");
                  fragment.flags.add(false);
              }
            for (int i = 0; i < fragment.newsList.size(); i++) {
                final int index;
                	// e.g. with surveys, news item 0 goes to slot 1; without them it goes to slot
                	// 0.
                	if ((fragment.surveyList!= null)&& (fragment.surveyList.size() > 0)) {
                		index=i+1;
                	} else {
                		index=i;
                	}
              // Items without an image path get the no-news placeholder, are saved via saveNews
              // and skip the loader, so they get no listener.
              if ((fragment.newsList.get(i).getImagePath() == null) || ("".equals(fragment.newsList.get(i).getImagePath())))
              {
                final int id=fragment.newsList.get(i).getNewsId();
                image = new ImageView(fragment.getActivity());
                image.setId(id);
                image.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth()
                        , (int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setBackgroundResource(R.drawable.pic_no_news);
                fragment.headViews.add(index,image);
                fragment.advertTexts.add(index, fragment.newsList.get(i).getTitle());
                final boolean isDing =fragment.newsList.get(i).getNewsDing() != 0;
                fragment.flags.add(index, isDing);
                HomeNewsDAO.saveNews(fragment.newsList.get(i));
                continue;
              }
              final String newsImage =Directory.CACHE_VIEWSIMAGE.toString()+fragment.newsList.get(i).getImagePath();
              // newsImage is where the image is cached locally and url is the remote address built
              // by getNewsImageChuang.
              String url=HomeNewsDAO.getNewsImageChuang(fragment.newsList.get(i).getImagePath());
              final int id=fragment.newsList.get(i).getNewsId();
              image = new ImageView(fragment.getActivity());
              image.setId(id);
              image.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth()
                      , (int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
              image.setScaleType(ImageView.ScaleType.FIT_XY);
              final ImageView finalImage=image;
              final int finalIndex = i;
              // Slot and list position are both kept because the survey slide offsets them; the
              // listener is set as the tag before load is called.
              image.setTag(new HomeNewFragmentImageListener(HomeNewFragmentLoadTask.this,index,finalIndex,finalImage));
              ImageLoader.getInstance().load(image,R.drawable.img_loading,url,newsImage,R.drawable.img_load_fail);
              // Inserting at index keeps headViews, advertTexts and flags aligned; when they
              // started empty, index is their current size.
              fragment.headViews.add(index,image);
              fragment.advertTexts.add(index,fragment.newsList.get(i).getTitle());
              final boolean isDing =fragment.newsList.get(i).getNewsDing() != 0;
              fragment.flags.add(index,isDing);
            }
        }
    	// Passed only after the loop finishes; only this path calls setViewTops.
    	fragment.advertControl.setViewTexts(fragment.advertTexts);
        fragment.advertControl.setViewTops(fragment.flags);
    	fragment.advertControl.setHeadViews(fragment.headViews);
        }
    }
    else
    	{
    	// Passing fetch with no news and no surveys: one pic_no_news slide with id 0 and a no-data
    	// text.
    	fragment.loadFailText.setVisibility(View.GONE);
    	image = new ImageView(fragment.getActivity());
      image.setLayoutParams(new LinearLayout.LayoutParams(PublicInspectApp.getScreenWidth()
              ,(int) (PublicInspectApp.getScreenWidth()/ PublicInspectApp.getNewsImageScale())));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setId(0);
        image.setBackgroundResource(R.drawable.pic_no_news);
      fragment.headViews.add(image);
        fragment.advertTexts.add("当前还没有数据");
        fragment.advertControl.setViewTexts(fragment.advertTexts);
        fragment.advertControl.setHeadViews(fragment.headViews);
    	}
  }
}
