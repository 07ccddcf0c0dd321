/*
 * Shows car parks fetched from a fixed server URL. onCreate binds the views and starts a
 * ParkListLoadTask. That task calls back through loadParks to run fetchParks, and uses the static
 * getters and setters to reach the views and store the parks list and adapter. fetchParks
 * downloads the JSON and reads data.list into ParkDetailBO objects with a shared Gson. It returns
 * null on any failure or when no list is present. onDestroy cancels the task.
 */
package cn.com.pelrara.publicinspect.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ParkDetailListTypeToken;
import cn.com.pelrara.publicinspect.ParkListLoadTask;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.ReadPageByURL;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 停车场列表画面，显示停车场列表
 * 
 */
public class ParkListActivity extends Activity {
	private Button backButton;
	private ViewGroup topLayout;
	private ProgressBarWithText progressBar;
	private TextView failText;
	private AsyncTask<Void, Void, List<ParkDetailBO>> loadTask;
	private ListView listView;
	private List<ParkDetailBO> parks;
	private ParkListAdapter adapter;
	/**
	 * Fixed request with bounding-box and userID query parameters; nothing here changes it.
	 */
	private String requestUrl = "http://203.0.113.10/MobileServer/public/getParks?minX=116&minY=39.2&maxX=117&maxY=39.9&userID=1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.park_list_activity);
		topLayout = (ViewGroup) this.findViewById(R.id.park_top);
		backButton = (Button) this.findViewById(R.id.park_backButton);
		progressBar = (ProgressBarWithText) this
				.findViewById(R.id.park_overtimepross);
		failText = (TextView) this.findViewById(R.id.park_data_fail);
		listView = (ListView) this.findViewById(R.id.park_listview);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ParkListActivity.this.finish();
			}
		});
		loadTask = new ParkListLoadTask(this);
		loadTask.execute();
	}

	/**
	 * Static and shared by every instance; it is built at class load, before onCreate runs, even
	 * though it is declared below.
	 */
	private static final Gson gson = new GsonBuilder()
			.enableComplexMapKeySerialization()
			.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	private static final String logTag = "[ParkListActivity]";

	/**
	 * 从服务器获取停车场列表数据
	 * 
	 * @return
	 */
	public List<ParkDetailBO> fetchParks() {
		List<ParkDetailBO> result = null;
		try {
			String data = ReadPageByURL.getPage(requestUrl);
			Logger.debug(logTag, "从服务器获取到停车场列表信息:" + data);
			JsonElement rootEle = new JsonParser().parse(data)
					.getAsJsonObject().get("data");
			// Returns null without an exception when "data" is absent, JSON null or not an object;
			// a root that is not an object throws instead and lands in the catch.
			if (rootEle == null || rootEle.isJsonNull() || !rootEle.isJsonObject())
				return result;
			Iterator<Map.Entry<String, JsonElement>> iter = rootEle.getAsJsonObject()
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) iter
						.next();
				// Only the "list" key is used, and a null value is skipped. A missing or null list
				// therefore yields null, while an empty array yields an empty list. For example,
				// {"data":{"list":[{"parkID":7}]}} gives one ParkDetailBO with parkID 7.
				if (((String) entry.getKey()).equals("list")) {
					JsonElement ele = (JsonElement)entry.getValue();
					if (ele == null || ele.isJsonNull())
						continue;
					// ParkDetailListTypeToken supplies the generic list Type, so Gson builds
					// ParkDetailBO elements rather than untyped maps.
					result = (List<ParkDetailBO>)gson.fromJson((JsonElement)entry.getValue(),
							new ParkDetailListTypeToken(this).getType());
				}
			}
		} catch (Exception e) {
			// A failed download, unparsable text or a bad field value all end here as null.
			Logger.warn(logTag, e.toString());
			result = null;
		}
		return result;
	}

	// 供加载任务访问
	public static List<ParkDetailBO> loadParks(ParkListActivity activity) {
		return activity.fetchParks();
	}

	public static ViewGroup getTopLayout(ParkListActivity activity) {
		return activity.topLayout;
	}

	public static ProgressBarWithText getProgressBar(ParkListActivity activity) {
		return activity.progressBar;
	}

	public static TextView getFailText(ParkListActivity activity) {
		return activity.failText;
	}

	public static ListView getListView(ParkListActivity activity) {
		return activity.listView;
	}

	public static List<ParkDetailBO> getParks(ParkListActivity activity) {
		return activity.parks;
	}

	/**
	 * The activity never assigns parks or adapter itself; they are only set through these setters.
	 */
	public static void setParks(ParkListActivity activity, List<ParkDetailBO> parks) {
		activity.parks = parks;
	}

	public static ParkListAdapter getAdapter(ParkListActivity activity) {
		return activity.adapter;
	}

	public static void setAdapter(ParkListActivity activity, ParkListAdapter adapter) {
		activity.adapter = adapter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the load with interruption when the page is destroyed.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}
