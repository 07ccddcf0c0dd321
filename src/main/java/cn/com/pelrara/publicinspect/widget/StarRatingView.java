/*
 * Five-star rating row. It reads drawables, a starting rating, a rateable flag and a size from XML
 * attributes, then inflates a five-ImageView layout and adds it as its only child. setRating shows
 * the first rating stars with the on drawable and the rest with the off drawable. When rateable,
 * tapping a star sets the rating to that star's position. The size attribute chooses which of
 * three on/off drawable pairs is used.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.jinjiang.R;

public class StarRatingView extends LinearLayout{
    private View ratingView;  
    private ImageView fristStar;  
    private ImageView secondStar;  
    private ImageView thirdStar;  
    private ImageView fourthStar;  
    private ImageView fifthStar;  
    private ImageView[] stars;  
    /**
     * The current rating, kept from 0 to 5 by setRating and the click listener.
     */
    int rating;  
    private int starOnRes = R.drawable.v2_star_on;  
    private int starOffRes = R.drawable.v2_star;  
    
    private int starOnMidRes = R.drawable.v2_star_on_mid;  
    private int starOffMidRes = R.drawable.v2_star_mid;  
    
    private int starOnBigRes = R.drawable.v2_star_on_big;  
    private int starOffBigRes = R.drawable.v2_star_big;

    private int currentOnRes = starOnRes;
    private int currentOffRes = starOffRes;
    boolean rateable = false;
    private int size=SIZE_SMALL;
    /**
     * Size codes compared against the size attribute; any value other than 2 or 3 gives the small
     * stars.
     */
    public static int SIZE_SMALL = 1;  
    public static int SIZE_MIDDLE = 2;  
    public static int SIZE_BIG = 3;  
	public StarRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}
	private void initViews(Context context, AttributeSet attrs) {
		
		   TypedArray a = context.getTheme().obtainStyledAttributes(attrs, cn.com.pelrara.publicinspect.R.styleable.StarRatingView, 0, 0);

	            // read the attributes declared for StarRatingView
	            final int N = a.getIndexCount();
	            // Attribute indexes follow the declared styleable order; only indexes 0 to 4 are
	            // read, and any others are ignored.
	            for (int i = 0; i < N; ++i) {
	                int attr = a.getIndex(i);
	                switch (attr) {
	                    case 0:
	                    	currentOnRes = a.getResourceId(attr, R.drawable.icon_star);
	                        break;
	                    case 1:  
	                    	currentOffRes = a.getResourceId(attr, R.drawable.icon_stargrey);
	                        break;
	                    case 2:  
	                    	rating = a.getInteger(attr, 0);
	                        break;
	                    case 3:  
	                    	rateable = a.getBoolean(attr, false);
	                        break;
	                    case 4:  
	                    	size = a.getInteger(attr, SIZE_SMALL);
	                        break;  
	                }
	            }
	            a.recycle();
 
        LayoutInflater inflater = LayoutInflater.from(context);  
        ratingView = inflater.inflate(R.layout.layout_rating, null);  
        fristStar = (ImageView) ratingView.findViewById(R.id.first);    
        secondStar = (ImageView) ratingView.findViewById(R.id.second);  
        thirdStar = (ImageView) ratingView.findViewById(R.id.third);  
        fourthStar = (ImageView) ratingView.findViewById(R.id.forth);  
        fifthStar = (ImageView) ratingView.findViewById(R.id.fifth);  
        stars = new ImageView[]{fristStar, secondStar, thirdStar, fourthStar, fifthStar};
        // Listeners are attached even when the view isn't rateable; each tap checks rateable
        // itself, so setRateable takes effect without rewiring.
        for(ImageView star:stars){
        	star.setOnClickListener(clickListener);
        }
        
        // Every branch overwrites both drawables, so the size attribute alone decides the icons,
        // replacing any on/off drawables read above.
        if(size==SIZE_MIDDLE){
        	currentOnRes=starOnMidRes;
        	currentOffRes=starOffMidRes;
        }
        else if(size==SIZE_BIG){
        	currentOnRes=starOnBigRes;
        	currentOffRes=starOffBigRes;
        }
        else{
        	currentOnRes=starOnRes;
        	currentOffRes=starOffRes;
        }
        
        // This must run after the stars array exists, since setRating indexes into it; an
        // attribute rating outside 0 to 5 stays in the field but changes no image.
        setRating(rating);
        addView(ratingView);	
	}
	private OnClickListener clickListener=new OnClickListener() {
		public void onClick(View v) {
		if(rateable){
			int id=v.getId();
			if(id ==R.id.first){
				// Tapping the first star when the rating is already 1 clears it to 0, the only way
				// to reach zero by touch.
				if(rating==1)rating=0;
				else rating=1;
	        }
	        else if(id==R.id.second){
	        	rating=2;
	        }
	        else if(id==R.id.third){
	        	rating=3;
	        }
	        else if(id==R.id.forth){
	        	rating=4;
	        }
	        else if(id== R.id.fifth){
	        	rating=5;
	        }
	        setRating(rating);
		}
		}
	};
	public boolean setRating(int rating) {  
		// For example, 3 turns stars 0 to 2 on and stars 3 and 4 off; an out-of-range value
		// returns false and leaves the rating and images unchanged.
		if(rating>=0&&rating<=5){
	    this.rating = rating;  
	    for (int i = 0; i < rating; i++) {  
	    	stars[i].setImageResource(currentOnRes);  
	    }  
	  
	    for (int i = rating; i < 5; i++) {  
	        stars[i].setImageResource(currentOffRes);  
	    }  
	    return true;
		}
	    return false;
	} 
	public void setRateable(boolean rateable){
		this.rateable=rateable;
	}
	public int getRating(){
		return rating;
	}

}
