/*
 * Shows the articles of one law, chosen by name, in a list that has a ruler and a keyword search
 * widget. onCreate builds the views, shows a progress dialog and starts a LawAsyTask dictionary
 * task, asking once about online data when the stored new rule version differs from the current
 * one. Helper classes call back through the static methods here. setLawItemList stores the loaded
 * dictionary. loadLawFromIntent then finds the law named in the intent, loads its items online or
 * locally, fills the ruler and attaches the adapter.
 */
package cn.com.pelrara.publicinspect.law;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LawDicItemCallable;
import cn.com.pelrara.publicinspect.LawViewCancelListener;
import cn.com.pelrara.publicinspect.LawViewCancelTaskListener;
import cn.com.pelrara.publicinspect.LawViewDismissDialogRunnable;
import cn.com.pelrara.publicinspect.LawViewFinishCallback;
import cn.com.pelrara.publicinspect.LawViewOfflineClickListener;
import cn.com.pelrara.publicinspect.LawViewOnlineClickListener;
import cn.com.pelrara.publicinspect.LawViewResizeListener;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import android.content.Context;
import android.widget.ArrayAdapter;
import cn.com.pelrara.publicinspect.LawViewHolder;
import java.util.List;

public class LawViewActivity extends BaseActivity implements View.OnClickListener {
	public static final String LAW_POSITION = "lawPosition";
	public static final int MSG_RESIZE = 1;
	public static final int VIEW_BIGGER = 1;
	public static final int VIEW_SMALLER = 2;
	
	public LawResizeLayout mRootLayout = null;
	/**
	 * Created by the field initializer, so it binds to the looper of the thread that constructs
	 * the activity. loadLawFromIntent posts the runnable that dismisses the dialog through it.
	 */
	private LawViewActivity$SoftInputHander softInputHandler = new LawViewActivity$SoftInputHander(this);
	LawSearchKeyWordWidget searchWidget = null;
	private ViewGroup rootView = null;
	private ListView listView = null;
	private LawViewActivity.LawViewAdapter adapter = null;
	/**
	 * The same list object is passed to LawViewAdapter, so its contents are exactly what the list
	 * shows.
	 */
	private ArrayList<LawItemBO> lawItems = new ArrayList<LawItemBO>();
	private LawLocalDAO localDao = null;
	/**
	 * The dictionary that search() works on. It is set only through setLawItemList and is cleared
	 * in onDestroy.
	 */
	private ArrayList<LawItemBO> lawItemList = null;
	private TextView titleView = null;
	private Button backButton = null;
	private EditText searchText = null;
	private Button searchButton = null;
	private Button refreshButton = null;
	String lawName = null;
	public FrameLayout mainFrame = null;
	public RulerRelativeLayout ruler = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Static, so it outlives this instance; setAsk sets it, and onDestroy reads and resets it.
	 */
	private static boolean askedOnline =false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.law_view, null);
		setContentView(rootView);
		localDao = new LawLocalDAO();
		listView = (ListView) rootView.findViewById(R.id.law_view_list);
		titleView = (TextView)rootView.findViewById(R.id.law_view_title);
		backButton = (Button)rootView.findViewById(R.id.law_menu_back);
		backButton.setOnClickListener(this);
		searchButton = (Button)rootView.findViewById(R.id.law_menu_search_btn);
		searchText = (EditText)rootView.findViewById(R.id.law_menu_search_text);
		searchButton.setOnClickListener(this);
		
		refreshButton = (Button)rootView.findViewById(R.id.law_menu_refresh_btn);
		refreshButton.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = PublicInspectApp.dip2px(3);
		searchButton.setLayoutParams(lp);
		ArrayList<String> keyList = LawKeyWord.getInstance().getKeyWordList();
		// Picking a keyword in the widget opens LawSearchActivity the same way the search button
		// does, carrying the current lawName.
		searchWidget = new LawSearchKeyWordWidget(this, keyList){
			@Override
			public void doSearch(String search) {
				Intent intent = new Intent(LawViewActivity.this, LawSearchActivity.class);
				intent.putExtra("searchContent", search);
				intent.putExtra("lawName", lawName);
				startActivity(intent);
			}
		};
		searchWidget.setVisibility(View.GONE);

		mRootLayout = (LawResizeLayout)rootView.findViewById(R.id.law_view_root_layout);
		mRootLayout.setOnResizeListener(new LawViewResizeListener(this));	
		
		mainFrame = (FrameLayout)rootView.findViewById(R.id.law_view_mainframe);
		// The ruler is not added to mainFrame here; loadLawFromIntent and the adapter set its list
		// and position.
		ruler = new RulerRelativeLayout(this);
		mainFrame.addView(searchWidget);
	
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("提示");
			progressDialog.setMessage("正在加载中，请稍候...");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new LawViewCancelListener(this));
		}		
		// The dialog stays up until the posted LawViewDismissDialogRunnable runs, or until the
		// user cancels it.
		progressDialog.show();

		LawAsyTask.LawGetTypeDicAsyTask getLawDicTask = new LawAsyTask.LawGetTypeDicAsyTask();
		getLawDicTask.setCaller(new LawViewFinishCallback(this));

		// Data counts as old when no new version id is stored for this city, or when that id
		// differs from the current one, ignoring case. For example, current 12 and new 13 gives
		// old, while both 13 gives not old.
		boolean isCurDataOld = true;

		String cityCode = SysConfig.getNowcitycode();
		String nameInfo = "SP_CUR_RULE" + cityCode;
		String typeInfo = "APK_VERSION_ID";

		String curVersionID = SharedPrefTool.getValue(nameInfo, typeInfo, "");

		nameInfo = "SP_NEW_RULE" + cityCode;

		String newVersionID = SharedPrefTool.getValue(nameInfo, typeInfo, "");

		if (newVersionID.equals("")) {
			isCurDataOld = true;
		} else {
			if (newVersionID.equalsIgnoreCase(curVersionID) == false) {
				isCurDataOld = true;
			} else {
				isCurDataOld = false;
			}
		}
		
		// The online prompt appears at most once while LawActivity.isAsk stays true, and its
		// listeners decide how the task runs. Otherwise the task runs offline straight away.
		if(isCurDataOld && !LawActivity.isAsk){
			LawActivity.isAsk = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("将使用在线法律数据，可能需要较多流量，您确定要使用么？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new LawViewOnlineClickListener(this, getLawDicTask));
			builder.setNegativeButton("取消", new LawViewOfflineClickListener(this, getLawDicTask));
			builder.setOnCancelListener(new LawViewCancelTaskListener(this, getLawDicTask));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}else{
			getLawDicTask.setUseOnLine(false);
			getLawDicTask.execute("");
		} 
   
	}

	public LawViewActivity() {
	}
	

	/**
	 * isKeyWord true searches law types and false searches law items. Both search lawItemList,
	 * which stays null until setLawItemList has been called.
	 */
	public ArrayList<LawItemBO> search(String searchContent, boolean isKeyWord){
		ArrayList<LawItemBO> items = null;
		if(isKeyWord){
			items = localDao.loadLawDicTypeByKeyword(lawItemList, searchContent);
		}else{
			items = localDao.loadLawDicItemByKeyword(lawItemList, searchContent);
		}
		return items;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.law_menu_back:
			finish();
			break;
		case R.id.law_menu_search_btn:
			String searchContent = searchText.getText().toString();
			Intent intent = new Intent(this, LawSearchActivity.class);
			intent.putExtra("searchContent", searchContent);
			intent.putExtra("lawName", lawName);
			startActivity(intent);
			break;
		}		 
	}


	@Override
	protected void onDestroy() {
		// Clears the shared dictionary only after setAsk was called, then resets the flag so that
		// later instances do not clear it again.
		if(askedOnline){
			LawActivity.mLawDicTypeList=null;
			askedOnline=false;
		}
		lawItemList = null;
		super.onDestroy();
	
	}

	/**
	 * Uses the last type match for lawName and loads its items only when its level is below 5.
	 * Items come from LawDicItemCallable when online data is on and the version ids are missing or
	 * differ; otherwise they come from LawLocalDAO. On every path it posts the dialog dismissal,
	 * sets the adapter and scrolls to LAW_POSITION, which defaults to 0.
	 */
	public static void loadLawFromIntent(LawViewActivity act){
		Intent intent = act.getIntent();
		int lawPosition = 0;
		if(intent!=null){
			act.lawName = intent.getStringExtra("lawName");
			if(act.lawName != null && act.lawName.length() > 0){
				act.titleView.setText(act.lawName);
				ArrayList<LawItemBO> lawTypeDictionary = act.search(act.lawName, true);
				ArrayList<LawItemBO> tmpList = null;
				if(lawTypeDictionary != null && lawTypeDictionary.size() > 0){
					LawItemBO lawDic = lawTypeDictionary.get(lawTypeDictionary.size()-1);
					ArrayList<String> rulerList = new ArrayList<String>();
					final int MAX_SHOW_LAW_LENGTH = 40;
					int lawNameLengh;
					if(lawDic.getLevel()<5){
						// lawItems is cleared only on this path; when no law is found, it keeps
						// whatever it held and is shown as it is.
						act.lawItems.clear();
						
						String cityCode = SysConfig.getNowcitycode();
						String nameInfo = "SP_CUR_RULE"+cityCode;
						String typeInfo ="APK_VERSION_ID";
						
						String curVersionID = SharedPrefTool.getValue(nameInfo, typeInfo, "");
						
						nameInfo = "SP_NEW_RULE"+cityCode;
						
						String newVersionID = SharedPrefTool.getValue(nameInfo, typeInfo, "");

						if(LawActivity.isOnLineData && (newVersionID.equals("") || !newVersionID.equalsIgnoreCase(curVersionID))){
							
							Callable<ArrayList<LawItemBO>> f = new LawDicItemCallable(act, lawDic);
							// Blocks the calling thread for up to 5 seconds. A timeout or any
							// other exception leaves tmpList null, and the code below then falls
							// back to local data.
							Future<ArrayList<LawItemBO>> future = PublicInspectApp.getInstance().getExcutorService().submit(f);
							try {
								tmpList = future.get(5, TimeUnit.SECONDS);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(tmpList==null){
								Logger.warn("[LawViewActivity]", "在线法律法规加载失败，使用离线数据");
								tmpList = new LawLocalDAO().getLawDicItemList(lawDic);
							}
							
						}else{
							tmpList = new LawLocalDAO().getLawDicItemList(lawDic);
						} 
						
						
						if(tmpList != null){
							Iterator<LawItemBO> iterator = tmpList.iterator();
							while(iterator.hasNext()){
								LawItemBO item = iterator.next();
								act.lawItems.add(item);	
								// Ruler labels are cut to 40 characters, so a 55-character name
								// keeps its first 40 and a 12-character name is kept whole.
								lawNameLengh = MAX_SHOW_LAW_LENGTH > item.getName().length() ? item.getName().length() : MAX_SHOW_LAW_LENGTH;
								rulerList.add(item.getName().substring(0, lawNameLengh));
							}
						}
						// When no items were loaded, the title is replaced with a notice and the
						// ruler is hidden, instead of being given an empty list.
						if(act.lawItems.size() == 0){
							act.titleView.setText("该法律法规的内容为空");
							act.ruler.setVisibility(View.GONE);
						}else{
							act.ruler.setDisplayList(rulerList);
						}
					}
				}
			}	
			lawPosition = intent.getIntExtra(LAW_POSITION, 0);
		}	
		act.softInputHandler.post(new LawViewDismissDialogRunnable(act));
		act.adapter = new LawViewActivity.LawViewAdapter(act, act, R.layout.law_view_list_item, act.lawItems);
		act.listView.setAdapter(act.adapter);
		act.listView.setSelection(lawPosition);
	}

	/**
	 * Stores the dictionary that search() uses and returns the same list.
	 */
	public static ArrayList<LawItemBO> setLawItemList(LawViewActivity act, ArrayList<LawItemBO> list) {
		act.lawItemList = list;
		return list;
	}

	public static LawViewActivity$SoftInputHander getSoftInputHandler(LawViewActivity act) {
		return act.softInputHandler;
	}

	public static ProgressDialog getProgressDialog(LawViewActivity act) {
		return act.progressDialog;
	}

	public static ListView getListView(LawViewActivity act) {
		return act.listView;
	}

	public static LawLocalDAO getLocalDao(LawViewActivity act) {
		return act.localDao;
	}
	
	
	/**
	 * Makes the next onDestroy clear LawActivity.mLawDicTypeList. It always returns true.
	 */
	public static boolean setAsk(){
		askedOnline=true;
		return true;
	}

/**
 * Adapter over the activity's lawItems that also keeps the activity's ruler in step with the rows
 * as they are drawn.
 */
public static class LawViewAdapter extends ArrayAdapter<LawItemBO>{
	final LawViewActivity activity;
	private List<LawItemBO> items = null;
	private int layoutResId = 0;
	private LayoutInflater inflater = null;
	public LawViewAdapter(LawViewActivity activity, Context context, int textViewResourceId, List<LawItemBO> objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		items = objects;
		layoutResId = textViewResourceId;
	}
	
	@Override
	public int getCount() {			
		return items.size();
	}
	
	public LawItemBO getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Item ids must be numeric strings; a non-numeric id makes Long.parseLong throw.
		return Long.parseLong(items.get(position).getId());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LawViewHolder holder = null;
		if(convertView == null){
			// Only freshly inflated rows create a LawViewHolder and refresh the ruler with its
			// current list. Recycled rows reuse the holder stored in their tag.
			convertView = inflater.inflate(layoutResId, null);
			holder = new LawViewHolder(this);
			holder.textView = (TextView)convertView.findViewById(R.id.law_view_list_item_content);
			convertView.setTag(holder);
			activity.ruler.refreshRuler(activity.ruler.getDisplayList());
		}else{
			holder = (LawViewHolder)convertView.getTag();
		}		
		LawItemBO item = items.get(position);
		// Each row that is drawn moves the ruler's stretch position to that row's index.
		activity.ruler.setRulerStretchPos(position);
		
		holder.textView.setText(item.getName());
		// Taps on a row go to the activity's onClick, which acts only on the back and search
		// button ids.
		holder.textView.setOnClickListener(activity);
		return convertView;
	}
}
}
