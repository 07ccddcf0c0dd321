/*
 * Presents a full-screen chooser between camera, photo library and cancel, and returns the pick to
 * whichever activity started it for a result. Camera and photos set RESULT_OK with a "choice"
 * extra. Cancel, or any touch outside the three rows, finishes without setting a result.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

public class InfoPersonalImageActivity extends BaseActivity {
    
    private LinearLayout cameraChooseLayout,photosChooseLayout,cancelChooseLayout;
    private View.OnClickListener clickListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoperson_image);
        // Stretches the window to full screen so touches outside the three rows reach
        // onTouchEvent.
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        cameraChooseLayout=(LinearLayout)findViewById(R.id.camera_choose);
        photosChooseLayout=(LinearLayout)findViewById(R.id.photos_choose);
        cancelChooseLayout=(LinearLayout)findViewById(R.id.cancel_choose);
        clickListener=new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				// This intent is only returned as result data; its target class is never launched
				// from here.
				Intent intent= new Intent(InfoPersonalImageActivity.this,InfoPersonalDetailActivity.class);
				switch(v.getId())
				{
					case R.id.camera_choose:
					{
						intent.putExtra("choice", "camera");
						InfoPersonalImageActivity.this.setResult(Activity.RESULT_OK, intent);
						finish();
						break;
					}
					case R.id.photos_choose:
					{
						intent.putExtra("choice", "photos");
						InfoPersonalImageActivity.this.setResult(Activity.RESULT_OK, intent);
						finish();
						break;
					}
					case R.id.cancel_choose:
					{
						// The extra is attached but setResult is not called, so the caller
						// receives the default RESULT_CANCELED with no data.
						intent.putExtra("choice", "cancel");
						finish();
						break;
					}
				}
			}
		};
        
        cameraChooseLayout.setOnClickListener(clickListener);
        photosChooseLayout.setOnClickListener(clickListener);
        cancelChooseLayout.setOnClickListener(clickListener);
        
    }
    
    /**
     * Reached only for touches the child rows did not consume, such as taps outside them. It
     * closes the chooser with no result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        finish();
        return true;
    }
    @Override
    protected void onResume() 
    {
        super.onResume();
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
    }
    
    
}
