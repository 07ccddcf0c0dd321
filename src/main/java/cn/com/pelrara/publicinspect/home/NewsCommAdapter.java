/*
 * Shows a list of comments, each row with a masked commenter name, an avatar, one-line content and
 * a formatted time. Rows come from commItems, which setListData refills in place. getView inflates
 * a new comments_list_item layout per call, then takes the avatar from a cached JPEG named after
 * the commenter, or from a download by ImageLoader into that same path, or from a gender-based
 * default drawable. getItemId and the row tag both carry the comment id.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import com.blankj.utilcode.utils.EmptyUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @ClassName: NewsCommAdapter
 */
public class NewsCommAdapter extends BaseAdapter {
	private static String LOG_TAG = "[NewsCommAdapter]";
	/**
	 * Starts as an empty list so the adapter still works when the constructor gets null.
	 */
	private ArrayList<BaseCommBO> commItems = new ArrayList<BaseCommBO>();
	private Context myContext;

	public NewsCommAdapter(Context context, ArrayList<BaseCommBO> comms) {
		super();
		this.myContext = context;
		if (comms != null) {
			// The caller's list is kept by reference: setListData with another list empties and
			// refills the caller's list as well, and with this same list leaves it as it is.
			this.commItems = comms;
		}
	}

	public void setListData(ArrayList<BaseCommBO> comms) {
		// Clearing the same list first would wipe the data before addAll copies it, hence the
		// early return; null simply empties the adapter.
		if (comms == commItems)
			return;
		commItems.clear();
		if (comms != null) {
			commItems.addAll(comms);
		}
	}

	@Override
	public int getCount() {
		return commItems.size();
	}

	@Override
	public Object getItem(int position) {
		return commItems.get(position);
	}

	@Override
	public long getItemId(int positon) {
		// Positions past the end give id 0 instead of throwing.
		return commItems.size() > positon ? commItems.get(positon).getCommId() : 0;
	}

	/**
	 * 适配器取得单条评论信息并显示在界面上
	 */

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RelativeLayout itemLayout = null;
		final Context context = myContext;
		LayoutInflater li = LayoutInflater.from(context);
		itemLayout = (RelativeLayout) li.inflate(R.layout.comments_list_item, null);

		ImageView comments_headimage = (ImageView) itemLayout.findViewById(R.id.info_comments_list_imageview);

		TextView commTitle = (TextView) itemLayout.findViewById(R.id.info_comments_list_title);
		TextView commContent = (TextView) itemLayout.findViewById(R.id.info_comments_list_content);
		final TextView commTime = (TextView) itemLayout.findViewById(R.id.info_comments_list_time);

		BaseCommBO item = commItems.get(position);

		int needContentWidth = PublicInspectApp.px2dip(PublicInspectApp.getScreenWidth()) - PublicInspectApp.px2dip(comments_headimage.getLayoutParams().width) - 10;
		// A null entry leaves the inflated row with its layout defaults.
		if (item != null) {

			String phoneStr = item.getHumanName();
			// Masks characters 3 to 6, e.g. "13812345678" becomes "138****5678". Names shorter
			// than 7 characters are shown as they are.
			if (phoneStr.length() >= 7)
				phoneStr = phoneStr.substring(0, 3) + "****" + phoneStr.substring(7, phoneStr.length());

			// With no user name only the masked name shows; otherwise the title is the user name,
			// a full-width colon, then the masked name.
			if (EmptyUtils.isEmpty(item.getCommUserName())) {
				commTitle.setText(phoneStr);
			} else {
				commTitle.setText(item.getCommUserName() + "：" + phoneStr);
			}

			// The cache file is keyed by the unmasked human name, so rows with the same name share
			// one image file.
			File fileheaderimage = new File(Directory.CACHE_HEADIMAGE + item.getHumanName() + ".jpg");
			if (!fileheaderimage.exists()) {
				// The URL is resolved by HomeNewsDAO.getNewsImageChuang, and ImageLoader is given
				// the cache path checked above, so later rows with this name go through the
				// decodeFile branch.
				if (item.getPersonHeadImg() != null && !item.getPersonHeadImg().equals("")) {
					String imageurl = item.getPersonHeadImg();
					String serverUrl = HomeNewsDAO.getNewsImageChuang(imageurl);
					ImageLoader.getInstance().load(comments_headimage, R.drawable.pic_loading_mini, serverUrl, Directory.CACHE_HEADIMAGE + item.getHumanName() + ".jpg", R.drawable.img_head);
				} else {
					// With no head image URL, a gender of "女" (female) picks the female default,
					// and any other or empty gender picks the male one.
					if (EmptyUtils.isNotEmpty(item.getGender()) && item.getGender().equalsIgnoreCase("女"))
						comments_headimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_head_female));
					else
						comments_headimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_head_male));
				}
			} else {
				Bitmap bitmapHead = BitmapFactory.decodeFile(Directory.CACHE_HEADIMAGE + item.getHumanName() + ".jpg");
				comments_headimage.setImageBitmap(bitmapHead);
			}
			// Content is trimmed and every newline removed so the comment shows as one line.
			commContent.setText(item.getContent().trim().replaceAll("\n", ""));
			commTime.setText(HomeNewsDAO.getNeedTime(item.getPublishTime()));
			// The tag carries the same comment id that getItemId returns.
			itemLayout.setTag(item.getCommId());
		}

		return itemLayout;

	}
}
