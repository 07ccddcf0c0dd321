/*
 * Loads volunteers of the requested type in the background, sorts them by pinyin and inserts a
 * letter header before each group, then shows them in a list. In normal mode tapping a person
 * opens VolunteerDetailActivity; in choose mode the confirm button returns the adapter's
 * selection, which starts from the list passed in ChooseContactOriginalList.
 */
package cn.com.pelrara.publicinspect.volunteer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 志愿者列表，按拼音首字母分组；ContactIsOnlyChooseMode 时多选并返回选中人员。
 */
public class VolunteerListActivity extends BaseActivity {
	private ListView listView;
	private View progressBar;
	private VolunteerListAdatpter adapter;
	private boolean chooseMode;
	private int volTypeID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volunteer);
		Intent intent = getIntent();
		volTypeID = intent.getIntExtra("volTypeID", 0);
		chooseMode = intent.getBooleanExtra("ContactIsOnlyChooseMode", false);
		final ArrayList<UserBO> originalList = (ArrayList<UserBO>) intent.getSerializableExtra("ChooseContactOriginalList");
		((TextView) findViewById(R.id.title)).setText(chooseMode ? "选择联系人" : (volTypeID == 2 ? "巾帼志愿者" : "城管志愿者"));
		listView = (ListView) findViewById(R.id.volunteer_list);
		progressBar = findViewById(R.id.contactor_progressbar);
		Button confirmButton = (Button) findViewById(R.id.multi_user_confirm);
		// The confirm button appears only in choose mode.
		confirmButton.setVisibility(chooseMode ? View.VISIBLE : View.GONE);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If loading failed, adapter is null and the screen closes without setting a
				// result.
				if (adapter != null)
					setResult(RESULT_OK, new Intent().putExtra("ContactChooseResultPersonList", adapter.getSelectPersonList()));
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserBO user = adapter.getItem(position);
				// Header rows carry TYPE_TAG and never open details; in choose mode taps are left
				// to the adapter.
				if (!chooseMode && user.getType() != UserBO.TYPE_TAG)
					startActivity(new Intent(VolunteerListActivity.this, VolunteerDetailActivity.class).putExtra("bo", user));
			}
		});
		new AsyncTask<Void, Void, List<UserBO>>() {
			@Override
			protected List<UserBO> doInBackground(Void... params) {
				// Network and database work run off the UI thread; a null return means the first
				// page failed.
				return VolunteerDAO.getVolunteersFromServer(volTypeID);
			}

			@Override
			protected void onPostExecute(List<UserBO> result) {
				// The spinner is hidden on both success and failure.
				progressBar.setVisibility(View.GONE);
				if (result == null) {
					makeToast("数据加载失败");
					return;
				}
				adapter = new VolunteerListAdatpter(VolunteerListActivity.this, groupByPinYin(result), chooseMode);
				adapter.setOriginalList(originalList);
				listView.setAdapter(adapter);
			}
		}.execute();
	}

	/**
	 * 按拼音排序，并在每个首字母前插入一个分组行(type 为 TYPE_TAG，名称为该字母)。
	 */
	private static List<UserBO> groupByPinYin(List<UserBO> users) {
		Collections.sort(users, new Comparator<UserBO>() {
			@Override
			public int compare(UserBO a, UserBO b) {
				// String.valueOf turns a null pinyin into text so the comparison cannot throw.
				return String.valueOf(a.getPinYin()).compareTo(String.valueOf(b.getPinYin()));
			}
		});
		List<UserBO> rows = new ArrayList<UserBO>();
		String lastTag = null;
		for (UserBO user : users) {
			String pinYin = user.getPinYin();
			// Empty or missing pinyin gets the # header; pinyin "zhang" gives Z.
			String tag = pinYin == null || pinYin.length() == 0 ? "#" : pinYin.substring(0, 1).toUpperCase();
			// Sorting first puts equal letters together, so users an, bo and bai become rows A,
			// an, B, bai, bo.
			if (!tag.equals(lastTag)) {
				// Header rows are bare UserBO objects whose name holds the letter.
				UserBO tagRow = new UserBO();
				tagRow.setType(UserBO.TYPE_TAG);
				tagRow.setUserName(tag);
				rows.add(tagRow);
				lastTag = tag;
			}
			rows.add(user);
		}
		return rows;
	}
}
