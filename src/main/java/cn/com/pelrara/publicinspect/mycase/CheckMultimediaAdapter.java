/*
 * Adapter that shows the check photos and check recordings of one report as one grid or list,
 * photos first and recordings after. Each position maps to a local media path, built from the
 * report's name lists, the media directory and an extension. Files already on disk are shown at
 * once: a photo as a shrunken bitmap, a recording as an icon. Missing photos go to the image
 * loader and missing recordings are fetched when tapped. Tapping opens the photo viewer, or
 * downloads and then opens the recording.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.OpenMediaOnSuccessListener;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;

/** 
 * @description: 检查录入项中的媒体信息适配器
 */
public class CheckMultimediaAdapter extends BaseAdapter
{
	private Context			context;
	private PublicReportBO	reportBO;
	/**
	 * Photo positions come first, then sound positions, so a sound's list index is its position
	 * minus the photo count.
	 */
	private ArrayList<String>	photoList, soundList;
	
	public static Context getContext(CheckMultimediaAdapter adapter)
	{
		return adapter.context;
	}

	public CheckMultimediaAdapter(Context context, PublicReportBO reportBO0)
	{
		this.context = context;
		this.reportBO = reportBO0;
		// The adapter holds the report's own list object only when that list is non-empty; an
		// empty list is swapped for a new, separate one.
		if (reportBO.getCheckPhotoList().size() == 0)
		{
			this.photoList = new ArrayList<String>();
		}
		else
		{
			this.photoList = reportBO.getCheckPhotoList();
		}
		if (reportBO.getCheckSoundList().size() == 0)
		{
			this.soundList = new ArrayList<String>();
		}
		else
		{
			this.soundList = reportBO.getCheckSoundList();
		}
	}
	
	@Override
	public int getCount()
	{
		return photoList.size() + soundList.size();
	}
	
	@Override
	public String getItem(int position)
	{
		// With 3 photos and 2 sounds, position 4 is past the last photo index 2, so it maps to
		// sound index 4 - 3 = 1 and the ".amr" path.
		if (position > photoList.size() - 1)
		{
			return Directory.DIR_MEDIA.toString() + soundList.get(position - photoList.size()) + ".amr";
		}
		else
		{
			return Directory.DIR_MEDIA.toString() + photoList.get(position) + ".jpg";
		}
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ImageView holder = null;
		// Builds a new item unless the recycled view is itself an ImageView; in that case the
		// ImageView stored as its tag is reused.
		if (view == null || !(view instanceof ImageView))
		{
			view = LayoutInflater.from(context).inflate(R.layout.report_img_item, null);
			holder = (ImageView) view.findViewById(R.id.img);
			view.setTag(holder);
		}
		else
		{
			holder = (ImageView) view.getTag();
		}
		holder.setScaleType(ImageView.ScaleType.FIT_XY);
		String filePath = getItem(position);
		final File file = new File(filePath);
		// Uses the same test as getItem, so the choice of icon and click action matches the path
		// kind.
		if (position > photoList.size() - 1)
		{// 语音
			if (file.exists())
			{
				holder.setImageResource(R.drawable.voice_default);
			}
			else
			{
				holder.setImageResource(R.drawable.media_to_download);
			}
			// The click starts a download even when the file already exists; on success the
			// listener opens the file at this path.
			holder.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{// 点击下载语音
					MediaDownloadTask task = new MediaDownloadTask(context);
					task.setOnDownloadSuccessListener(new OpenMediaOnSuccessListener(CheckMultimediaAdapter.this, file.getPath()));// 下载成功后打开媒体
					// The media number is the file name without its extension, so "abc.amr"
					// becomes "abc".
					String url = "reqType=downloadMedia&cardID=10003&mediaNum=" + file.getName().substring(0, file.getName().lastIndexOf("."));
					task.execute(url, file.getPath());
				}
			});
		}
		else
		{// 非语音
			if (file.exists())
			{
				try
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first decode reads only the image size, so no pixels are loaded before
					// the sample size is chosen.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, options);
					int currentWidth = options.outWidth;
					int currentHeight = options.outHeight;
					options.inJustDecodeBounds = false;
					// Works out the rounded-up ratio of the longest side to 200 in tenths. A
					// 1050x600 photo gives 52, which rounds up to 62 and then becomes 6; a
					// 1000-pixel side gives exactly 5. A side under 20 gives 0, which
					// BitmapFactory treats as 1.
					int scale = (currentWidth > currentHeight ? currentWidth : currentHeight) * 10 / (int) (200);
					if (scale % 10 != 0)
						scale = scale + 10;
					scale = scale / 10;
					options.inSampleSize = (scale);
					Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
					holder.setImageBitmap(bitmap);
				}
				catch (Throwable e)
				{
					holder.setImageResource(R.drawable.pic_loading_mini);
				}
			}
			else
			{
				String url = "reqType=downloadMedia&cardID=10003&mediaNum=" + file.getName().substring(0, file.getName().lastIndexOf("."));
				// The loader gets the placeholder, the download query and the path where the
				// fetched file is stored.
				ImageLoader.getInstance().load(holder, R.drawable.pic_loading_mini, url, filePath);
			}
			holder.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					FileUtil.viewPhoto(context, file);
				}
			});
		}
		return view;
	}
}
