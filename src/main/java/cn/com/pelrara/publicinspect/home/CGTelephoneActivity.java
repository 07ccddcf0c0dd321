/*
 * Screen that lists phone numbers read from shared preferences, with a back button and an optional
 * title taken from the launching intent. onCreate builds the adapter, gives it the stored list and
 * attaches it to the list view.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.List;

public class CGTelephoneActivity extends BaseActivity {

	private static String logTag = "[CGTelephoneActivity]";
	private ListView telList;
	private CGTelephoneActivity$MyAdapter adapter;
	private TextView titleView;
	private String title;
	private static CGTelephoneActivity instance = null;

	/**
	 * Returns the cached static instance, creating one with new on the first call; onCreate never
	 * assigns this field.
	 */
	public static CGTelephoneActivity getInstance() {
		if (null == instance) {
			instance = new CGTelephoneActivity();
		}

		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cg_tel_list);
		Button button=(Button)findViewById(R.id.user_list_btnBack);	
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				CGTelephoneActivity.this.finish();
			}
		});		
		titleView = (TextView) findViewById(R.id.page_title_tv);	
		title = getIntent().getStringExtra("title");		
		// The layout's title is replaced only when the intent carries a non-empty "title" extra.
		if(title !=null && !"".equals(title)){
			titleView.setText(title);
		}

		telList = (ListView) findViewById(R.id.tel_list);		
		adapter = new CGTelephoneActivity$MyAdapter(this, this);
		// The list is read under SP_CITY_ODATA_DAIL with "OfficialDataDail" as the second
		// argument. A null or empty result shows a long toast instead of the list.
		List<NameValueBO> dataList = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");
		if(dataList != null && dataList.size()>0){
			if (dataList.size() == 0) {
				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + dataList.get(0).getValue().trim()));
				startActivity(intent);
			} else {
				adapter.setDataList(dataList);
				telList.setAdapter(adapter);
			}
		}else{
			Toast.makeText(this, "没有增加相关电话号码!", Toast.LENGTH_LONG).show();
		}
	};
	
	
}
