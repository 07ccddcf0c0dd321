/*
 * Quick-dial screen that reads saved name/number pairs from shared preferences, adds one row per
 * pair to the dial list, and places a phone call with that row's number when the row is tapped. If
 * there are no pairs, it only shows a toast and leaves the list blank.
 */
package cn.com.pelrara.publicinspect.dial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.List;

/**
 * 快速拨号页面
 */
public class DialActivity extends BaseActivity {
	ViewGroup rootView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dial, null);
		setContentView(rootView);
		LinearLayout list = (LinearLayout) rootView.findViewById(R.id.dial_list);
		// The pairs come from SharedPrefTool under the city dial key; the size check below assumes
		// the returned list is never null.
		List<NameValueBO> dailArrays = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");

		if (dailArrays.size() <= 0) {
			Toast.makeText(this, "没有增加相关电话号码!", Toast.LENGTH_LONG).show();
		} else {
			for (int j = 0; j < dailArrays.size(); j++) {

				final NameValueBO bo = dailArrays.get(j);
				LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
						R.layout.page_list_item, null);
				// Row ids are the list indices 0 to n-1.
				view.setId(j);
				TextView tvLeft = (TextView) view
						.findViewById(R.id.page_list_item_tvLeft);
				TextView tvRight = (TextView) view
						.findViewById(R.id.page_list_item_tvRight);
				// Chooses rounded-top, middle or rounded-bottom backgrounds: with three entries
				// the rows get up, middle and down; a single entry is both first and last and gets
				// only the top drawable.
				if (j == 0)
					view.setBackgroundResource(R.drawable.setting_up);
				else if (j == dailArrays.size() - 1)
					view.setBackgroundResource(R.drawable.setting_down);
				else
					view.setBackgroundResource(R.drawable.setting_middle);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// An empty number shows a failure toast instead of calling; ACTION_CALL
						// dials immediately and needs the CALL_PHONE permission.
						if (!"".equals(bo.getValue())) {
							Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bo.getValue()));
							startActivity(dialIntent);
						} else {
							Toast.makeText(DialActivity.this, "拨号失败!", Toast.LENGTH_LONG).show();

						}
					}
				});
				tvLeft.setText(bo.getName());
				tvRight.setText(bo.getValue());
				list.addView(view);
			}

		}
	}
}
