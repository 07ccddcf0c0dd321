/*
 * Shows a plain-text book full screen and turns its pages with a page-curl view. onCreate sizes
 * two ARGB bitmaps to the display, lets BookPageFactory paint the opening page into the first, and
 * hands the bitmaps to PageWidget. On each touch down, the current page is repainted into the
 * first bitmap. The factory then steps back or forward by drag direction and paints the new page
 * into the second bitmap before the widget animates the gesture.
 */
package cn.com.pelrara.publicinspect.law;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.io.IOException;

@SuppressLint("WrongCall") public class turntest extends Activity{
    PageWidget pageWidget;
    Bitmap firstBitmap;
    Bitmap secondBitmap;
    Canvas firstCanvas;
    Canvas secondCanvas;
    BookPageFactory bookPageFactory;
	/**
	 * Static and written in onCreate from the display size; both bitmaps and the page factory are
	 * sized from these values.
	 */
	public static int width;
	public static int height;



	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height =display.getHeight();
	       
	        pageWidget = new PageWidget(this);
	        setContentView(pageWidget);
	  
	        // Two full-screen buffers: the first holds the page being turned away, the second the
	        // page being revealed, and each canvas draws only into its own bitmap.
	        firstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        secondBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        firstCanvas = new Canvas(firstBitmap);
	        secondCanvas = new Canvas(secondBitmap);
	        bookPageFactory = new BookPageFactory(width, height);
	        bookPageFactory.setBgBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg));
	        try {
	            bookPageFactory.openbook("/sdcard/1.txt");
	            bookPageFactory.onDraw(firstCanvas);
	        } catch (IOException e) {
	            e.printStackTrace();
	            Toast.makeText(this, "电子书不存在,请将《1.txt》放在sdcard根目录下", Toast.LENGTH_SHORT).show();
	        }
	        // Until the first touch both slots hold the same bitmap, so the widget shows one flat
	        // page; if opening the book failed, that bitmap is still blank.
	        pageWidget.setBitmaps(firstBitmap, firstBitmap);  
	        pageWidget.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	                boolean ret = false;
	                if (v == pageWidget) {
	                   
	                    if (event.getAction() == MotionEvent.ACTION_DOWN) {                                                                                                                                                      
	                        pageWidget.abortAnimation();
	                        // The touch point reaches the widget before DragToRight is queried
	                        // below.
	                        pageWidget.calcCornerXY(event.getX(), event.getY());

	                        // Repaints the page being left before the factory moves, so the first
	                        // bitmap matches what is on screen when the turn starts.
	                        bookPageFactory.onDraw(firstCanvas);
	                        if (pageWidget.DragToRight()) {
	                            try {
	                                bookPageFactory.prePage();
	                            } catch (IOException e) {
	                                e.printStackTrace();
	                            }
	                            // At the start of the book the touch returns false without passing
	                            // the event to the widget, so no turn animation begins; the
	                            // last-page check below works the same way.
	                            if (bookPageFactory.isfirstPage()) {     
	                                return false;
	                            }
	                            bookPageFactory.onDraw(secondCanvas);
	                            
	                        } else {
	                            try {
	                                bookPageFactory.nextPage();
	                            } catch (IOException e) {
	                                e.printStackTrace();
	                            }
	                            if (bookPageFactory.islastPage()) {
	                                return false;
	                            }
	                            bookPageFactory.onDraw(secondCanvas);
	                        }
	                        // From here the widget animates from the first bitmap to the second.
	                        pageWidget.setBitmaps(firstBitmap, secondBitmap);
	                    }
	                    // Every event of the gesture, not only the down event, goes to the widget,
	                    // and its result tells Android whether the view consumed it.
	                    ret = pageWidget.doTouchEvent(event);
		                return ret;
	                }
	                return false;
	            }
	        });
	    }
}
