/*
 * Turns emoticon codes in text into inline images and builds the paged grids used to pick them.
 * scanEmotionPicResource, reached through init, fills a static list once by looking up drawables
 * named with a fixed prefix and a three-digit index from 000 to 199. The set and append methods
 * then wrap the text in a Spannable and lay an ImageSpan over each bracketed code they find. The
 * picker side splits the same list into pages of 20 and adds a delete key to the end of each page.
 * Until the scan has run the list is null, so text passes through unchanged and no pages are
 * built.
 */
package cn.com.pelrara.publicinspect.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil{
	public final static String MATCH_KEY_HEAD="[";
	public final static String MATCH_KEY_TAIL="]";
	public final static String IM_EMOTION_RES_HEAD="im_emotion_";
	public final static int IM_EMOTION_SCAN_COUNT=200;

	public final static String TAG="EmotionUtil";
	
	/**
	 * Shared by all callers for the life of the process; null until the first scan.
	 */
	private static List<EmotionBO> emotions=null;

	public static void init(Context ctx){
		scanEmotionPicResource(ctx);
	}
	
	public static void setEmotionText(Context ctx,TextView txt,CharSequence text){
		txt.setText(toSpannable(ctx,text,false), TextView.BufferType.SPANNABLE);
	}
	
	public static void appendEmotionText(Context ctx,TextView txt,CharSequence text){
		txt.append(toSpannable(ctx,text,false));
	}
	
	
	public static void setThambnailEmotionText(Context ctx,TextView txt,CharSequence text){
		txt.setText(toSpannable(ctx,text,true), TextView.BufferType.SPANNABLE);
	}
	
	public static void appendThambnailEmotionText(Context ctx,TextView txt,CharSequence text){
		txt.append(toSpannable(ctx,text,true));
	}
	
	public static void setEmotionText(Context ctx,TextView txt,Spannable text,boolean isThumbnail){
		txt.setText(applySpans(ctx,text,isThumbnail), TextView.BufferType.SPANNABLE);
	}
	
	public static void setEmotionText(Context ctx,TextView txt,Spannable text){
		txt.setText(applySpans(ctx,text, false), TextView.BufferType.SPANNABLE);
	}
	
	
	private static Spannable applySpans(Context ctx,Spannable sp,boolean isThumbnail){
		if(emotions!=null){
			boolean isFind=false;
			for(EmotionBO emotion:emotions){
				Matcher matcher= emotion.getMatchPattern().matcher(sp);
				while(matcher.find()){
					isFind=true;
					ImageSpan span=null;
					if(isThumbnail){
						BitmapFactory.Options opt= new BitmapFactory.Options();
						// An inSampleSize of 2 decodes the image at half its width and half its
						// height. A new bitmap is decoded for every match found.
						opt.inScaled=true;
						opt.inSampleSize=2;						
						Bitmap bmp=BitmapFactory.decodeResource(ctx.getResources(), emotion.getResID(),opt);
						span=new ImageSpan(ctx,bmp);
					}else{
						span=new ImageSpan(ctx,emotion.getResID());   
					}
					// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code outside the
					// image span.
					sp.setSpan(span,matcher.start(), matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
					
			// Only when at least one code was replaced are all StyleSpans, such as bold or italic,
			// removed from the whole text; text without any codes keeps them.
			if(isFind){
				StyleSpan[] spans= sp.getSpans(0, sp.length(),  StyleSpan.class);
				for(StyleSpan span:spans){
					sp.removeSpan(span);
				}
			}
		}
		return sp;
	}
	
	private static Spannable toSpannable(Context ctx,CharSequence text,boolean isThumbnail){
		Spannable sp= Spannable.Factory.getInstance().newSpannable(text);
		return applySpans(ctx,sp, isThumbnail);
	}
	
	/**
	 * Pads the index to three digits: 7 gives "007", 42 gives "042" and 150 gives "150". Negative
	 * numbers are not padded, so -3 gives "-3".
	 */
	public static String formatNum(int index){
		if(index>=0 && index<10){
			return "00"+index;
		}else if(10<=index && index<100){
			return "0"+index;
		}else{
			return String.valueOf(index);
		}
	}
	
	
	
	public static void scanEmotionPicResource(Context ctx){
		// The scan runs only once; any later call returns straight away, even with a different
		// Context.
		if(emotions==null){
			emotions=new ArrayList<EmotionBO>();
		}else{
			return;
		}
		for(int i=0;i<IM_EMOTION_SCAN_COUNT;i++){
			String key=EmotionUtil.IM_EMOTION_RES_HEAD+formatNum(i);
			int resId=-1;
			try{
				resId=ctx.getResources().getIdentifier(key, "drawable", ctx.getPackageName());
			}catch(Exception e){
			}
			// getIdentifier returns 0 for a name it cannot find, so missing indices are skipped.
			// List positions therefore need not match the numbers in the names.
			if(resId>0){
				EmotionBO emotion=new EmotionBO();
				// For index 5 the code is "[im_emotion_005]".
				String patternStr=EmotionUtil.MATCH_KEY_HEAD+key+EmotionUtil.MATCH_KEY_TAIL;
				emotion.setPatternString(patternStr);
				emotion.setResName(key);
				emotion.setResID(resId);
				// quote makes the brackets match as literal characters instead of a character
				// class.
				emotion.setMatchPattern(Pattern.compile(Pattern.quote(patternStr)));
				emotions.add(emotion);
			}
		}
	}
	
	/**
	 * Builds a fresh delete key on each call; its resource id is 0 if the drawable is not found.
	 */
	public static EmotionBO getDelEmotionBO(Context ctx){
		EmotionBO frienderDel=new EmotionBO();
		frienderDel.setDeleteEmotion(true);
		String key="im_emotion_del";
		int resId=ctx.getResources().getIdentifier(key, "drawable",ctx.getPackageName());
		frienderDel.setResName(key);
		frienderDel.setResID(resId);
		
		return frienderDel;
	}
	
	/**
	 * Copies the items from start up to end, excluding end, so both bounds must lie within the
	 * list. The delete key is appended even when the list is null.
	 */
	public static List<EmotionBO> cloneSubEmotionList(Context ctx,int start,int end){
		List<EmotionBO> list=new ArrayList<EmotionBO>();
		if(emotions!=null){
			for(int i=start;i<end;i++){
				list.add(emotions.get(i).clone());
			}
		}
		list.add(getDelEmotionBO(ctx));
		
		return list;
	}
	
	public static List<View> getEmotionPagerChildView(final Context ctx,final OnSelectEmotion selectEmotion){
		List<View> list=new ArrayList<View>();
		if(emotions!=null){
			// Makes one page per 20 items. With 45 emoticons, i runs 0, 1 and 2, giving ranges
			// 0–20, 20–40 and 40–45.
			for(int i=0;i*20<emotions.size();i++){
				LayoutInflater inflater=LayoutInflater.from(ctx);
				View parent=inflater.inflate(R.layout.emotion_gridview, null);
				ExpandGridView gridView=(ExpandGridView)parent.findViewById(R.id.im_emotion_gridview);
				
				// The end index is clamped to the list size so the last page can be partial.
				final List<EmotionBO> list1=cloneSubEmotionList(ctx,i*20,(i+1)*20>emotions.size()?emotions.size():(i+1)*20);
				EmotionGridViewAdapter adapter=new EmotionGridViewAdapter(ctx,list1);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public final void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
						if(selectEmotion!=null){
							// pos can land on the delete key, which is the last entry of each
							// page, for example pos 20 on a full page.
							selectEmotion.onSelect(list1.get(pos));
						}
					}
				});
				list.add(parent);
			}
		}
		return list;
	}
	
	
	/**
	 * Rounds up and matches the page count built above: 45 items give 45/20 = 2, plus 1 for the
	 * remainder, so 3 pages.
	 */
	public static int getEmotionPagerCount(){
		int count=0;
		if(emotions!=null){
			count=emotions.size()/20;
			if(emotions.size()%20>0) count++;
		}
		
		return count;
	}
	
}
