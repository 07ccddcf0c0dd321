/*
 * Lets the user choose a district, street and community from three cascading spinners and submit
 * the choice. Picking a district fills the street spinner from EventTypeDAO. Picking a street
 * fills the community spinner using the district ID stored earlier. Each pick writes its ID into
 * the shared UserBO, which, like the query task, is exposed through a static accessor. A
 * "community" extra of the form "district-street-community" preselects matching entries at each
 * level. Submit starts CommunityUpdateTask only when all three IDs are nonzero.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CommunityUpdateTask;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityQueryActivity extends BaseActivity implements
		View.OnClickListener
		{
	private EditText humanNameEdit;
	private String from;
	private String community;
	// 添加缓存用于修改基础信息时显示方便
	String[] communityParts = null;
	Spinner districtSpinner;
	Spinner streetSpinner;
	Spinner communitySpinner;
	/**
	 * IDs start at 0, which onClick treats as not chosen; cleared selections store -1 instead.
	 */
	private UserBO user = new UserBO();
	/**
	 * Static accessor used by the listeners below, and available to other classes holding the
	 * activity.
	 */
	public static UserBO getUser(CommunityQueryActivity a) {
		return a.user;
	}

	private AsyncTask<Void, Void, String> queryTask;// 数据获取异步执行
	public static AsyncTask getQueryTask(CommunityQueryActivity a) {
		return a.queryTask;
	}

	private Button backButton; // 返回按钮
	private Button submitButton; // 提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_community);
		// 从接口获取是哪个界面，通过这个界面进入的查询
		Intent intent = getIntent();
		if (intent != null) {
			from = intent.getStringExtra("from");
			community = intent.getStringExtra("community");
			// For example "A-B-C" is trimmed and split into ["A","B","C"].
			if (community != null && !"".equalsIgnoreCase(community)) {
				if (community.contains("-")) {
					communityParts = community.trim().split("-");

				}
			}
		}

		humanNameEdit = (EditText) findViewById(R.id.query_humanName);// 举报人姓名
		districtSpinner = (Spinner) findViewById(R.id.query_districtID);
		streetSpinner = (Spinner) findViewById(R.id.query_streetID);
		communitySpinner = (Spinner) findViewById(R.id.query_communityID);

		// When a "from" extra is present, the name field is hidden.
		if (from != null) {
			humanNameEdit.setVisibility(View.GONE);
		}

		backButton = (Button) findViewById(R.id.gegequn_title_back);
		submitButton = (Button) findViewById(R.id.gegequn_btn);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		final EventTypeDAO dao = new EventTypeDAO();
		HashMap<String, String> nullObject = new HashMap<String, String>();
		nullObject.put("ID", "-1");
		nullObject.put("Name", "");

		// 初始化列表
		districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				HashMap<String, String> nullObject = (HashMap<String, String>) districtSpinner
						.getSelectedItem();
				// A null selection happens when the district adapter is empty; both lower levels
				// are then cleared.
				if (nullObject == null) {
					getUser(CommunityQueryActivity.this).setDistrictID(-1);
					streetSpinner.setAdapter(null);
					communitySpinner.setAdapter(null);
				} else {
					// 填充街道列表
					ArrayList<HashMap<String, String>> streetList = dao
							.getStreetList(nullObject.get("ID"));

					// Street rows are maps whose "Name" value is shown in the spinner.
					SimpleAdapter adapter = new SimpleAdapter(
							CommunityQueryActivity.this, streetList,
							R.layout.simple_spinner_item,
							new String[]{"Name"}, new int[]{
							android.R.id.text1});
					adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
					streetSpinner.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// 添加缓存用于修改基础信息时显示方便
					if (communityParts != null) {
						// containsValue matches any value in the row, ID or Name; the loop does
						// not break, so the last matching row wins.
						for (int i = 0; i < streetList.size(); i++) {
							if (streetList.get(i).containsValue(
									communityParts[1])) {
								streetSpinner.setSelection(i, true);
							}
						}
					}

					// A non-numeric ID is ignored, leaving the previous district ID in place.
					try {
						getUser(CommunityQueryActivity.this).setDistrictID(
								Integer.parseInt(nullObject.get("ID")));
					} catch (Exception ex) {
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				streetSpinner.setAdapter(null);
				communitySpinner.setAdapter(null);
			}
		});

		// 初始化List
		streetSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						HashMap<String, String> nullObject = (HashMap<String, String>) streetSpinner
								.getSelectedItem();
						// The community query uses the district ID the district listener stored,
						// so it depends on that listener having run first.
						if (nullObject == null) {
							getUser(CommunityQueryActivity.this).setStreetID(-1);
							communitySpinner.setAdapter(null);
						} else {
							// 填充社区列表
							ArrayList<HashMap<String, String>> communityList = dao
									.getCommunityList(
											getUser(CommunityQueryActivity.this)
													.getDistrictID() + "",
											nullObject.get("ID"));
							SimpleAdapter adapter = new SimpleAdapter(
									CommunityQueryActivity.this, communityList,
									R.layout.simple_spinner_item,
									new String[]{"Name"}, new int[]{
											android.R.id.text1});
							adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
							communitySpinner.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// 添加缓存用于修改基础信息时显示方便
							if (communityParts != null) {
								for (int i = 0; i < communityList.size(); i++) {
									// Preselects the community from the cached third part, with
									// the same last-match rule as streets.
									if (communityList.get(i).containsValue(
											communityParts[2])) {
										communitySpinner.setSelection(i, true);
									}
								}
							}
							try {
								getUser(CommunityQueryActivity.this).setStreetID(
										Integer.parseInt(nullObject.get("ID")));
							} catch (Exception ex) {
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						communitySpinner.setAdapter(null);
					}
				});

		// 初始化List
		communitySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						HashMap<String, String> nullObject = (HashMap<String, String>) communitySpinner
								.getSelectedItem();
						// With no community selected, -1 is stored.
						if (nullObject == null) {
							getUser(CommunityQueryActivity.this).setCommunityID(-1);
						} else {
							getUser(CommunityQueryActivity.this)
									.setCommunityID(
											Integer.parseInt(nullObject
													.get("ID")));
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						getUser(CommunityQueryActivity.this).setCommunityID(-1);
					}
				});

		// The district list loads only once. Setting its adapter, or preselecting from the cached
		// part, fires the district listener, which cascades down through streets to communities.
		if (districtSpinner.getAdapter() == null) {
			// 初始化区域
			ArrayList<HashMap<String, String>> districtList = dao
					.getDistrictList();
			SimpleAdapter adapter = new SimpleAdapter(this, districtList,
					R.layout.simple_spinner_item,
					new String[]{"Name"},
					new int[]{android.R.id.text1});
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			districtSpinner.setAdapter(adapter);
			// 添加缓存，用于修改基础信息时显示方便
			if (communityParts != null) {
				for (int i = 0; i < districtList.size(); i++) {
					if (districtList.get(i).containsValue(communityParts[0])) {
						districtSpinner.setSelection(i, true);
					}
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets result -1 (Activity.RESULT_OK) before finishing, while the title back
		// button finishes without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			this.setResult(-1);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gegequn_title_back:// 返回
			this.finish();
			break;
		case R.id.gegequn_btn:
			// A new task is created on each click because an AsyncTask instance can execute only
			// once; it runs only when no ID is still 0.
			queryTask = new CommunityUpdateTask(CommunityQueryActivity.this);
			if (user.getDistrictID() == 0 || user.getStreetID() == 0
					|| user.getCommunityID() == 0) {
				Toast.makeText(CommunityQueryActivity.this,
						"社区未选择完全", Toast.LENGTH_SHORT).show();// 提示信息
			} else {
				queryTask.execute();
			}
			break;
		}
	}
		}
