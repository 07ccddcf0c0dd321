/*
 * Shows a swipeable pager of images passed in through the launching intent and, in select mode,
 * lets the user toggle each image into a selected list and flag it as an original picture, then
 * hands that list back as the activity result. onCreate reads the extras, wires the select,
 * original and confirm click handlers, and gives this activity to the pager adapter and
 * page-change listener. All three handlers act on the image at currentPos, which setCurrentPos
 * updates. The static accessors return the activity's own fields and list instances, so changes
 * made through them show up here. returnResult sets a result only in select mode: confirm returns
 * RES_CODE_SEND and back navigation returns RESULT_OK. Two static helpers size an ImageView and
 * pick a bitmap sample size, and ImageBo is the parcelable image record, matched by local path.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PageChangeListener;
import cn.com.pelrara.publicinspect.GalleryPagerAdapter;
import cn.com.pelrara.publicinspect.ImageBoCreator;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * 
 * 图片浏览Activity
 */
public class GalleryActivity extends Activity
{
	/**
	 * Result code used by the confirm button, so the caller can tell it apart from RESULT_OK,
	 * which back navigation returns; both carry the same selected list.
	 */
	public static final int RES_CODE_SEND = 68;
	
	public static final String GalleryActivity_POS            = "GalleryActivity_POS"; //启动时定位起始浏览图片索引
	public static final String GalleryActivity_DATA           = "GalleryActivity_DATA"; //全部的图片数据
	public static final String GalleryActivity_SELECTED_DATA  = "GalleryActivity_SELECTED_DATA"; //已选中的图片数据，最终也是返回的是这个数据集
	public static final String GalleryActivity_MODE           = "GalleryActivity_mod"; //是否多选模式
	public static final String IS_ALLOW_ORIGINAL_PIC          = "IS_ALLOW_ORIGINAL_PIC";//是否允许选择原始图片方式
	private HackyViewPager pager;
	private TextView pageFlag;
	private ArrayList<ImageBo> imageList;
	private ArrayList<ImageBo> selectedList;
	private View bottomBar;
	private View backView;
	private ImageButton selectButton;
	private ImageButton originButton;
	private LinearLayout selectLayout;
	private boolean selectMode = false;
	private boolean allowOriginal = false;
	private int startPos = 0;
	private int imageCount = 0;
	/**
	 * Index into imageList of the page now shown; the select and original-flag click handlers read
	 * it.
	 */
	int currentPos = 0;
	Button confirmButton;
	private View originBar;
	
	public GalleryActivity()
	{
		// Starts as an empty, non-null list; in select mode onCreate replaces it with the list
		// from the intent.
		selectedList = new ArrayList<ImageBo>();
	}
	
	//静态访问方法
	public static int setCurrentPos(GalleryActivity activity, int currentPos)
	{
		// Returns the value it stored, so a caller can assign and use it in one expression.
		activity.currentPos = currentPos;
		return currentPos;
	}
	
	/**
	 * Returns the activity's own list instance, not a copy.
	 */
	public static ArrayList getImageList(GalleryActivity activity)
	{
		return activity.imageList;
	}
	
	public static ArrayList getSelectedList(GalleryActivity activity)
	{
		return activity.selectedList;
	}
	
	public static ImageButton getSelectButton(GalleryActivity activity)
	{
		return activity.selectButton;
	}
	
	public static ImageButton getOriginButton(GalleryActivity activity)
	{
		return activity.originButton;
	}
	
	public static int getImageCount(GalleryActivity activity)
	{
		return activity.imageCount;
	}
	
	public static TextView getPageFlag(GalleryActivity activity)
	{
		return activity.pageFlag;
	}
	
	public static boolean isSelectMode(GalleryActivity activity)
	{
		return activity.selectMode;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_gallery_home);
		pager = (HackyViewPager)findViewById(R.id.gallery_pager);
		pageFlag = (TextView)findViewById(R.id.gallery_page_flag);
		bottomBar = findViewById(R.id.gallery_botton_par);
		originButton = (ImageButton)findViewById(R.id.gallery_radio_isoripic);
		selectButton = (ImageButton)findViewById(R.id.gallery_pic_sel);
		selectLayout = (LinearLayout)findViewById(R.id.gallery_select_layout);
		backView = findViewById(R.id.gallery_back);
		confirmButton = (Button)findViewById(R.id.gallery_sel_confirm);
		originBar = findViewById(R.id.gallery_origin_par);
		Intent intent = getIntent();
		
		// imageCount is read from this list a few lines down, so callers must always supply
		// GalleryActivity_DATA.
		@SuppressWarnings("unchecked")
		ArrayList<ImageBo> list = intent.getParcelableArrayListExtra(GalleryActivity_DATA);
		imageList = list;
		startPos = intent.getIntExtra(GalleryActivity_POS, 0);
		selectMode = intent.getBooleanExtra(GalleryActivity_MODE, false);
		allowOriginal = intent.getBooleanExtra(IS_ALLOW_ORIGINAL_PIC, false);
		if(selectMode){
			@SuppressWarnings("unchecked")
			ArrayList<ImageBo> selectList = (ArrayList<ImageBo>)intent.getSerializableExtra(GalleryActivity_SELECTED_DATA);
			selectedList = selectList;
		}
		imageCount = imageList.size();
		// Page label starts at the first page, e.g. "1/5" for five images.
		pageFlag.setText(1 + "/" + imageCount);
		//初始化选择按钮状态
		if(selectMode){
			bottomBar.setVisibility(View.VISIBLE);
			selectLayout.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					// contains and remove rely on ImageBo.equals, which compares localPath only,
					// so a separate instance with the same path counts as already selected.
					ImageBo imageBo = imageList.get(currentPos);
					if(selectedList.contains(imageBo)){
						selectedList.remove(imageBo);
						selectButton.setImageResource(R.drawable.g_picture_unselected);
					} else {
						selectedList.add(imageBo);
						selectButton.setImageResource(R.drawable.g_pictures_selected);
					}
					// The label tracks the count, e.g. "确定(3)" after three images are selected.
					confirmButton.setText("确定(" + selectedList.size() + ")");
				}
				
			});
			// The initial icon reflects the first image, so select mode needs at least one image
			// in the list.
			if(selectedList.contains(imageList.get(0))){
				selectButton.setImageResource(R.drawable.g_pictures_selected);
			} else {
				selectButton.setImageResource(R.drawable.g_picture_unselected);
			}
			//初始化原始图标志
			if(allowOriginal){
				originBar.setVisibility(View.VISIBLE);
				if(imageList.get(0).isOriginalPic == 0){
					originButton.setImageResource(R.drawable.g_picture_unselected);
				} else {
					originButton.setImageResource(R.drawable.g_pictures_selected);
				}
				originBar.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v)
					{
						ImageBo imageBo = imageList.get(currentPos);
						// Flips between 0 and 1; the icon code below treats any nonzero value as
						// set.
						imageBo.isOriginalPic = imageBo.isOriginalPic == 0 ? 1 : 0;
						// Selected entries can be separate instances equal only by path, and
						// selectedList is what gets returned, so the flag is copied to the
						// matching entry.
						for(ImageBo image : selectedList){
							if(image.equals(imageBo)){
								image.isOriginalPic = imageBo.isOriginalPic;
								break;
							}
						}
						if(imageBo.isOriginalPic == 0){
							originButton.setImageResource(R.drawable.g_picture_unselected);
						} else {
							originButton.setImageResource(R.drawable.g_pictures_selected);
						}
					}
				});
			}
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText("确定(" + selectedList.size() + ")");
			confirmButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					// setResult inside returnResult must run before finish for the result to reach
					// the caller.
					returnResult(RES_CODE_SEND);
					finish();
				}
				
			});
		}
		
		//绑定适配器
		GalleryPagerAdapter myPagerAdapter = new GalleryPagerAdapter(this,this);
		pager.setAdapter(myPagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// The adapter is set first so that the pager can move to startPos.
		pager.setCurrentItem(startPos);
		backView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same path as onBackPressed: the selection is returned under RESULT_OK.
				returnResult(Activity.RESULT_OK);
				finish();
			}
		});
	}
	
	/**
	 * 根据ImageView的layout属性获取它应该分配的尺寸
	 * @param iv
	 * @return Pair<imageWidth, imageHeight>
	 */
	public static Pair<Integer, Integer> getImageViewSize(ImageView iv)
	{
		// Size falls back from the measured size, to the layout-param size, to the screen size.
		// MATCH_PARENT and WRAP_CONTENT are negative, so an unmeasured MATCH_PARENT view on a
		// 1080-pixel-wide screen gets width 1080.
		DisplayMetrics dm = iv.getContext().getResources().getDisplayMetrics();
		LayoutParams layoutParams = iv.getLayoutParams();
		int width = iv.getWidth();
		if(width <= 0){//控件未实例化完成，为获取到
			width = layoutParams.width;
		}
		if(width <= 0){
			width = dm.widthPixels;
		}
		int height = iv.getHeight();
		if(height <= 0){//控件未实例化完成，为获取到
			height = layoutParams.height;
		}
		if(height <= 0){
			height = dm.heightPixels;
		}
		return new Pair<Integer, Integer>(width, height);
	}
	
	/**
	 * 计算options中的图片应该缩小多少，用于图片缩放
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return 缩放比例，不小于3
	 * 
	 */
	public static int caculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		// No downsampling unless the image exceeds the requested size in at least one dimension.
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{
			// Calculate ratios of height and width to requested height and width
			final int widthScale = Math.round(1.0f*width / reqWidth);
			final int heightScale = Math.round(1.0f*height / reqHeight);

			// Choose the larger ratio as inSampleSize value
			inSampleSize = Math.max(widthScale, heightScale);
		}
		// The options receive the raw ratio, but the return value is raised to 3 whenever the
		// ratio is 1 or 2. For a 2000x1500 image requested at 1080x1920, options get 2 and the
		// caller gets 3.
		options.inSampleSize = inSampleSize;
		return inSampleSize <= 2 ? 3 : inSampleSize;
	}
	
	final void returnResult(int resultCode){
		// Outside select mode no result is set, so the caller receives the default RESULT_CANCELED
		// with no data.
		if(selectMode){
			Intent intent = new Intent();
			intent.putExtra(GalleryActivity_SELECTED_DATA, selectedList);
			setResult(resultCode, intent);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		returnResult(Activity.RESULT_OK);
		this.finish();
	}

	/**
	 * 图片地址的Bo
	 */
	public static class ImageBo implements Parcelable
	{
		/**
		 * The only field equals compares; two records with a null localPath are equal.
		 */
		public String localPath;
		public String httpPath;
		public String thumbLocalpath;
		public int isOriginalPic = 0;
		
		@Override
		public boolean equals(Object o)
		{
			if (o == null || !(o instanceof GalleryActivity.ImageBo))
			{
				return false;
			}
			ImageBo target = (ImageBo) o;

			if ((localPath != null))
			{
				return localPath.equals(target.localPath);
			}
			else
			{
				return (target.localPath == null);
			}
		}
		
		public ImageBo(){}
		
		public ImageBo(String localPath){
			this();
			this.localPath = localPath;
		}
		
		public ImageBo(String localPath, String httpPath){
			this(localPath);
			this.httpPath = httpPath;
		}
		
		/**
		 * Android rebuilds instances through CREATOR, which must read the fields in the same order
		 * writeToParcel writes them.
		 */
		public static final Parcelable.Creator<ImageBo> CREATOR = new ImageBoCreator();
		@Override
		public int describeContents()
		{

			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			// Write order (localPath, httpPath, thumbLocalpath, isOriginalPic) is the contract
			// with ImageBoCreator.
			dest.writeString(localPath);
			dest.writeString(httpPath);
			dest.writeString(thumbLocalpath);
			dest.writeInt(isOriginalPic);
		}
	}
}
