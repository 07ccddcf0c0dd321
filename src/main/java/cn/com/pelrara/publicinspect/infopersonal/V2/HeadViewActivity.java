/*
 * Full-screen viewer that Picasso fills from the "img_path" extra, showing a loading placeholder
 * first and a failure image on error; with no extra the PhotoView stays empty.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.app.Activity;
import android.os.Bundle;

import cn.com.pelrara.publicinspect.jinjiang.R;

import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

public class HeadViewActivity extends Activity
{
	private PhotoView photoView;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_view);
		photoView = (PhotoView) findViewById(R.id.head_img);
		
		String path = getIntent().getStringExtra("img_path");
		if (path != null)
		{
			Picasso.with(HeadViewActivity.this).load(path).placeholder(R.drawable.pic_loading_mini)
					.error(R.drawable.pic_load_fail_mini).into(photoView);
		}
		
	}
	
}
