/*
 * Shows one public point of interest passed in the launching Intent as a parcelable PublicPOIBO,
 * with its name, address, description and photos. onCreate binds the views and hides the rating
 * and comment widgets. It fills the views only when that object is present. A comma-separated
 * media path turns the photo into a swipe gallery; its position lives in imageIndex and
 * touchStartX, which onCreate shares with the touch listener. Tapping the address opens
 * ChooseLocActivity with the point's location.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.widget.StarRatingView;

public class PublicPOIDetailActivity extends BaseActivity {

    public static final int PAGE_TYPE_ZHUSU = 0;
    public static final int PAGE_TYPE_MEISHI = 1;
    public static final int PAGE_TYPE_LVXINGSHE= 3;
    public static final int PAGE_TYPE_LVYOUJINGDIAN = 2;
    public static final int PAGE_TYPE_DEFAULT = 4;

    private static String LOG_TAG = "[PublicPOIDetailActivity]";

    private TextView titleView;
    ImageView photoView;
    private TextView addressView;
    private TextView descView;
    private StarRatingView ratingView;
    private Button commentButton;

    PublicPOIBO poiData;

    public int pageType;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicpoi_detail);

        titleView = (TextView) this.findViewById(R.id.publicpoi_detail_head_title);

        Button backButton = (Button) this.findViewById(R.id.publicpoi_detail_backButton);

        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                PublicPOIDetailActivity.this.finish();
            }
        });

        photoView = (ImageView) this.findViewById(R.id.publicpoi_detail_head_view);

        addressView = (TextView) this.findViewById(R.id.publicpoi_detail_address);

        descView = (TextView) this.findViewById(R.id.publicpoi_detail_desc);

        ratingView = (StarRatingView) this.findViewById(R.id.publicpoi_detail_rating);
        ratingView.setVisibility(View.GONE);

        commentButton = (Button) this.findViewById(R.id.publicpoi_detail_comment_button);
        commentButton.setVisibility(View.GONE);

        Intent temp = getIntent();
        // A missing "pageType" extra falls back to PAGE_TYPE_ZHUSU (0).
        pageType = temp.getIntExtra("pageType", PAGE_TYPE_ZHUSU);
        poiData = temp.getParcelableExtra("publicPOIBO");
        // Without a POI extra the layout keeps its defaults and no photo, address or description
        // is set.
        if (poiData != null) {
        	 if (TextUtils.isEmpty(poiData.getMediaPath())) { // 默认的图片
             	photoView.setBackgroundResource(R.drawable.publicpoi_list_item);
             }else if (poiData.getMediaPath().contains(",")) { // 多张图片，默认显示第一张
             	// Example: "a.jpg,b.jpg,c.jpg" splits into three entries, so valid indexes are 0
             	// to 2; the array is final so the touch listener below can read it.
             	final String []ss = poiData.getMediaPath().split(",");
             	imageCount = ss.length;
        			getImageName(ss, imageIndex);
        			// The download URL comes from HomeNewsDAO.getNewsImageChuang applied to the
        			// raw entry, and the local cache path is the views-image cache directory plus
        			// that same entry.
        			ImageLoader.getInstance().load(photoView, 
        					R.drawable.publicpoi_list_item, 
        					HomeNewsDAO.getNewsImageChuang(ss[imageIndex]),
        					Directory.CACHE_VIEWSIMAGE.toString() + ss[imageIndex], R.drawable.publicpoi_list_item);
             	imageIndex = 0;
             	photoView.setOnTouchListener(new View.OnTouchListener() {
						
						// Only the x of ACTION_DOWN and ACTION_UP are compared, so any horizontal
						// difference, even one pixel, counts as a swipe and an equal x does
						// nothing; returning true consumes every event so the view keeps getting
						// the gesture through ACTION_UP.
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								touchStartX = event.getX();
								break;
							case MotionEvent.ACTION_UP:
								float x = event.getX();
								// A rightward drag steps back; at index 0 only a toast is shown
								// and the index stays put.
								if (x > touchStartX) { // 往右滑动
									if (imageIndex > 0) {
										imageIndex--;
										getImageName(ss, imageIndex);
										ImageLoader.getInstance().load(photoView, 
												R.drawable.publicpoi_list_item, 
												HomeNewsDAO.getNewsImageChuang(ss[imageIndex]),
												Directory.CACHE_VIEWSIMAGE.toString() + ss[imageIndex], R.drawable.publicpoi_list_item);
									}else {
		        				Toast.makeText(getApplication(), "已经是第一张", Toast.LENGTH_SHORT).show(); 
		        			}
								}
								if (x < touchStartX) { // 往左滑动
									// With three images index 2 is the last, so a leftward drag
									// there shows the toast instead of moving past the array end.
									if (imageIndex < ss.length -1) {
										imageIndex++;
										getImageName(ss, imageIndex);
										ImageLoader.getInstance().load(photoView, 
												R.drawable.publicpoi_list_item, 
												HomeNewsDAO.getNewsImageChuang(ss[imageIndex]),
												Directory.CACHE_VIEWSIMAGE.toString() + ss[imageIndex], R.drawable.publicpoi_list_item);
									}else {
										Toast.makeText(getApplication(), "到了最后一张", Toast.LENGTH_SHORT).show(); 
		        			}
								}
								break;
							default:
								break;
							}
							return true;
						}
					});
             	
             }else {// 只有一张图片
             	ImageLoader.getInstance().load(photoView,
             			R.drawable.publicpoi_list_item,
             			HomeNewsDAO.getNewsImageChuang(poiData.getMediaPath()),
             			Directory.CACHE_VIEWSIMAGE.toString() + poiData.getMediaPath(), R.drawable.publicpoi_list_item);
             }
            
            titleView.setText(poiData.getPOIName());

            // A null or empty address is replaced by a fixed placeholder text.
            if (poiData.getAddress() != null && poiData.getAddress().length() > 0) {
                addressView.setText(poiData.getAddress());
            } else {
                addressView.setText("无地址描述");
            }
            addressView.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
			    Intent intent = new Intent(PublicPOIDetailActivity.this,
			            ChooseLocActivity.class);

			    // pass the POI location
			    if (poiData != null) {
			        // Latitude and longitude are cast to int, dropping any fraction, before
			        // becoming strings; the address is the third element.
			        intent.putExtra("location", new String[] { "" + (int) poiData.getLatitude(),
			                "" + (int) poiData.getLongitude(), poiData.getAddress() });
			    }
			    intent.putExtra("title", poiData.getPOIName());
			    startActivity(intent);
				}
			});
            
            // The detailed description wins over the simple one; if both are null or empty a fixed
            // placeholder is shown.
            if (poiData.getDetailDesp() != null && poiData.getDetailDesp().length() > 0) {
                descView.setText("" + poiData.getDetailDesp());
            } else if (poiData.getSimpleDesp() != null && poiData.getSimpleDesp().length() > 0) {
                descView.setText("" + poiData.getSimpleDesp());
            } else {
                descView.setText("无");
            }

            // ratingView was set to GONE above, so this value is stored but not displayed.
            ratingView.setRating(poiData.getStarLevelID());
        }
    }
    
    
    int imageIndex;
    float touchStartX;
    private int imageCount = 0;
    /**
     * Returns the chosen entry from its first character lying strictly between the two bounding
     * CJK characters, with a trailing .jpg, .png or .jpeg removed. Example: "img/景区.jpg" first
     * matches at index 4, giving "景区.jpg" and then "景区". The scan stops before the last character,
     * so when nothing matches only that last character is kept; an empty entry yields an empty
     * string.
     */
    public String getImageName(String[] chuang, int newsImageIndex) {
		String fileNameString = chuang[newsImageIndex];
		String p = chuang[newsImageIndex];
		int i = 0;
		for (i = 0; i < (p.length() - 1); i++) {
			String tmp = p.substring(i, i + 1);
			if (tmp.compareTo("一") > 0 && tmp.compareTo("龥") < 0) {
				break;
			}
		}
		fileNameString = p.substring(i);
		if (fileNameString.endsWith(".jpg") || fileNameString.endsWith(".png")  || fileNameString.endsWith(".jpeg")) {
			fileNameString = fileNameString.substring(0, fileNameString.lastIndexOf("."));
		} 
		return fileNameString;
	}
    
}
