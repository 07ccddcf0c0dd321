/*
 * Shows the law and regulation catalogue as an indented tree that can be expanded, with keyword
 * search, a search history and a manual check for rule updates. onCreate builds the views, starts
 * UpdateService, registers a receiver for update broadcasts and reads the current and new rule
 * version ids from shared preferences. It then calls initialData, which either asks the user about
 * using online data or sends message 2 straight to SoftInputHander. That handler loads the
 * category list, fills displayList and binds TreeViewAdapter, whose row clicks add rows to or
 * remove them from displayList. The static fields are shared by every instance and by the helper
 * classes and tasks.
 */
package cn.com.pelrara.publicinspect.law;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LawActivityCancelListener;
import cn.com.pelrara.publicinspect.LawActivityConfirmListener;
import cn.com.pelrara.publicinspect.LawDicTypeListCallable;
import cn.com.pelrara.publicinspect.LawOkClickListener;
import cn.com.pelrara.publicinspect.LawResizeListener;
import cn.com.pelrara.publicinspect.LawTreeViewHolder;
import cn.com.pelrara.publicinspect.LawUpdateCallback;
import cn.com.pelrara.publicinspect.LawUpdateReceiver;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.UpdateConfirmDialogRunnable;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 *	
 * 功能:法律法规主窗体
 */
public class LawActivity extends BaseActivity implements View.OnClickListener 
{
	/**
	 * Message code for keyboard resizes: with arg1 equal to VIEW_BIGGER the keyword widget is
	 * hidden, and with any other value it is shown.
	 */
	public static final int MSG_RESIZE = 1;	
	public static final String LAW_NAME="lawName";
	public static final String SEARCH_CONTENT="searchContent";
	
	/**
	 * 法律法规更新状态
	 */
	private static LawUpdateState lawUpdateState = LawUpdateState.STATE_NORMAL; 
	/**
	 * The state is static, so it outlives any one activity; checkVersion refuses a new check while
	 * it is not STATE_NORMAL, and initialData shows the online-data prompt in that case.
	 */
	public static enum LawUpdateState{ STATE_NORMAL, STATE_DOWNING, STATE_UPDATING};
	 /**
	  * Full flattened category list in tree order: each node is followed by its descendants, which
	  * have higher levels. Expanding and collapsing rows depend on this order, and LawAsyTask
	  * reuses the list when it is non-null.
	  */
	 public static ArrayList<LawItemBO> mLawDicTypeList;
	 /**
	  * Set whenever message 2 assigns mLawDicTypeList; onDestroy clears the list only when this is
	  * true.
	  */
	 static boolean isLawDataLoaded=false;
	 public static ArrayList<UpdateRuleItemBO> lstItems=null;
	View rootView = null;
	public LawResizeLayout mRootLayout = null;
	private SoftInputHander softInputHandler=new SoftInputHander(this);
	TreeViewAdapter treeAdapter = null;
	/**
	 * Rows currently visible, in display order; the adapter wraps this same list, so changes made
	 * in place show after notifyDataSetChanged.
	 */
	ArrayList<LawItemBO> displayList = new ArrayList<LawItemBO>();
	ListView listView = null;
	LawLocalDAO localDao = null;
	private Button searchButton = null;		
	private Button refreshButton = null;	
	private EditText searchText = null;
	private Button backButton = null;
	private FrameLayout mainFrame = null;
	LawSearchKeyWordWidget keyWordWidget=null;
	private ProgressDialog progressDialog;
	/**
	 * Filled by SharedPrefTool in versionKeys order, so index 0 is the version id that gets
	 * compared with curRuleVersion.
	 */
	private String[] newRuleVersion;
	private String curRuleVersion;
	public static boolean isOnLineData=true;//是否为在线数据，true为在线，false为离线
	private BroadcastReceiver updateReceiver;
	 /**
	  * Set once the online-data prompt has been shown; because it is static it also suppresses the
	  * prompt in later instances, and nothing in this class resets it.
	  */
	 public static boolean isAsk=false;
	 public static boolean isSave=false;//是否保存离线数据
	 public static final int VIEW_BIGGER = 1;
	 public static final int VIEW_SMALLER = 2;
	 /**
	  * 设置法规展开对话框
	  * @param myProgressDialog
	  * @return
	  */
	public static ProgressDialog setProgressDialog(LawActivity lawAc,	ProgressDialog myProgressDialog) {
		// These static accessors take the activity explicitly so that helper classes such as the
		// listeners, callables and runnables can reach its private state.
		lawAc.progressDialog=myProgressDialog;
		return lawAc.progressDialog;
	}
    
	/**
	 * 法规展开操作的Handle（主线程）
	 * @return
	 */
	public static SoftInputHander getSoftInputHandler(LawActivity lawAc)
	{
		return lawAc.softInputHandler;
	}
	
	
	/**
	 * 外部应用的法规更新
	 * @param newRuleVersion
	 */
	public static void applyRuleUpdate(LawActivity lawAc,String[] newRuleVersion)
	{
		// Does not show anything itself; postRuleUpdate queues the confirmation on the main
		// handler.
		lawAc.postRuleUpdate(newRuleVersion);
	}
	
	/**
	 * 法律法规展开对话框
	 * @return
	 */
	public static ProgressDialog getProgressDialog(LawActivity lawAc)
	{
		return lawAc.progressDialog;
	}
	
	/**
	 * 法规子线程调用的法规控制适配器
	 * @return
	 */
	public static TreeViewAdapter getTreeAdapter(LawActivity lawAc)
	{
		return lawAc.treeAdapter;
	}
	
	/**
	 * 法规版本(当前版本)
	 * @return
	 */
	public static String getCurRuleVersion(LawActivity lawAc)
	{
		return lawAc.curRuleVersion;
	}
	
	/**
	 * 法规主线程的Handle
	 * @return
	 */
	public static Handler getMainHandler(LawActivity lawAc)
	{
		return lawAc.mainHandler;
	}
	
	/**
	 * 法规版本(新版本)
	 * @return
	 */
	public static String[] getNewRuleVersion(LawActivity lawAc)
	{
		return lawAc.newRuleVersion;
	}
	
	@SuppressLint("HandlerLeak")
	public static class  SoftInputHander extends Handler
	{
		 /**
		  * Strong reference to the activity; the handler lives as long as the activity because it
		  * is one of its fields.
		  */
		 final LawActivity activity;
		
		
		 /**
		  * Built in the activity's field initializer, so the no-argument Handler constructor binds
		  * it to the looper of the thread that creates the activity.
		  */
		 public SoftInputHander(LawActivity lawActivity) {
			super();
		
			this.activity=lawActivity;
		}
         
	     @Override
	     public void handleMessage(Message msg) 
	    {
	    	switch(msg.what)
	    	{
		         case MSG_RESIZE:
		        	 if(msg.arg1 == VIEW_BIGGER)
					 {	
						 activity.keyWordWidget.setVisibility(View.GONE);
					 }
					 else
					 {
						 activity.keyWordWidget.setVisibility(View.VISIBLE);
					 }
		        	 break;
		         // Loads the categories and builds the tree. This code is reached from initialData
		         // or from the dialog listeners that receive the same message.
		         case 2:
		        	//获取法律法规的类别 
		        	 if(isOnLineData&&activity.hasNewVersion())
		        	 {
		        	 //调用线程池获取法律法规
			         Future<ArrayList<LawItemBO>>  future=PublicInspectApp.getInstance().getExcutorService().submit(new LawDicTypeListCallable(activity));
		             try
		             {
		            	 mLawDicTypeList = future.get(5,TimeUnit.SECONDS);
		            	 isLawDataLoaded=true;
		             }
		            catch(Exception e)
		            {
		            	// Clearing the list here makes the local fallback below run.
		            	mLawDicTypeList=null;
		            	Toast.makeText(activity, "在线数据获取失败，将使用离线数据", Toast.LENGTH_SHORT).show();
		            	e.printStackTrace();
		            }
		        	 }
		        	 // Also reached when online data is off or there is no newer version, because
		        	 // nothing has assigned the list then.
		        	 if(mLawDicTypeList == null)
		        	 {
		        		 mLawDicTypeList = activity.localDao.getLawDicTypeList(null);
		        		 isLawDataLoaded=true;
		        	 }
		        	 if(mLawDicTypeList == null || mLawDicTypeList.size()==0)
	            	 {
		        		 Toast.makeText(activity, "获取法律法规数据失败！", Toast.LENGTH_SHORT).show();
	            	 }
	            	 else
	            	 {
	            		                           		                      		
	            		 activity.displayList.clear();
	            		 Intent intent=activity.getIntent();
	            		 // When opened with a law name, only the categories matching that name are
	            		 // shown, and the default tree is not used.
	            		 if(intent!=null&&intent.hasExtra(LawActivity.LAW_NAME))
	                		{                	
	            			 String lawName=intent.getStringExtra(LawActivity.LAW_NAME);
	                		 
	                		 activity.displayList.addAll(activity.search(lawName, true));
		                			                		
	                		}
	            		 else
	            		 {
	            			 for(int i=0; i<mLawDicTypeList.size(); i++)
	            			 {
	            				 // Shows levels 1 to 3; levels 1 and 2 start expanded and level 3
	            				 // starts collapsed. For example, the list [A level 1, B level 2,
	            				 // C level 3, D level 4] shows A, B and C, with C collapsed and D
	            				 // hidden.
	            				 if(mLawDicTypeList.get(i).getLevel() < 4)
	            				 {
		            				 if (mLawDicTypeList.get(i).getLevel() == 3)
		            				 {
			            				 mLawDicTypeList.get(i).setExpanded(false);
		            				 }
		            				 else
		            				 {
		            					 mLawDicTypeList.get(i).setExpanded(true);
		            				 }
			            			 activity.displayList.add(mLawDicTypeList.get(i));
	            				 }
	            			 }
	            		 }
	                		// A new adapter is created each time this message is handled, and it
	                		// replaces the one on the list view.
	                		activity.listView = (ListView)activity.rootView.findViewById(R.id.law_menu_list);
	                		activity.treeAdapter =new TreeViewAdapter(activity, activity,R.layout.law_treeview_node, activity.displayList);
	                		activity.listView.setAdapter(activity.treeAdapter);
	                		 
	                	                       		                	   
	                  }
	        }	        	        
	        
	    }
	 }
	    
	/**
	 * 重写Activity的销毁方法，注销广播接收器并将法律法规的静态参数置为null。
	 */
	@Override
	protected void onDestroy()
	{
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(updateReceiver);
		// Dropping the static list makes the next instance, and LawAsyTask, load the data again.
		if(isLawDataLoaded)
		{
			isLawDataLoaded=false;
			mLawDicTypeList=null;
		}
		super.onDestroy();
	}
	
	/**
	 * 法律法规查询
	 * @param keyWord String, 查询关键字
	 * @param isTypeSearch 是否按类别查询
	 */
	public ArrayList<LawItemBO> search(String keyWord, boolean isTypeSearch)
	{
		// true searches the categories and false searches the items. Both searches run against the
		// cached mLawDicTypeList.
		if(isTypeSearch)
            return localDao.loadLawDicTypeByKeyword(mLawDicTypeList, keyWord);
	    else     
	       return localDao.loadLawDicItemByKeyword(mLawDicTypeList, keyWord);    
	}
    
	/**
	 * 法律法规Activity数据初始化方法
	 */
	public void initialData(Intent intent)
	{
		// The message is created up front so the dialog listeners can send it later; until then
		// nothing loads.
		final   Message msg=softInputHandler.obtainMessage(2);
		localDao = new LawLocalDAO();
		// The prompt appears when a newer version exists or an update is running, but only if it
		// has not been shown before.
		if((hasNewVersion()||lawUpdateState != LawUpdateState.STATE_NORMAL)&&!isAsk)
		{
			isAsk=true;
		  String alertString="";	
		  // With no current version stored, the message leaves out the "laws have been updated"
		  // prefix.
		  if((curRuleVersion==null||"".equals(curRuleVersion.trim())))
			  alertString="";
		 else
		   alertString="法律法规有更新，";
   
          AlertDialog.Builder builder=new AlertDialog.Builder(this);
		  builder.setMessage(alertString+"将使用在线法律数据，可能需要较多流量，您确定要使用么？");
		  builder.setTitle("提示");
		  // Each of the three listeners receives the same pending message.
		  builder.setPositiveButton("确认", new LawOkClickListener(this,msg));
		  builder.setNegativeButton("取消", new LawActivityConfirmListener(this,msg));
		  builder.setOnCancelListener(new LawActivityCancelListener(this,msg));
		  builder.create().show();
		}
		else
		{
			//启动线程获取法律法规
			softInputHandler.sendMessage(msg);
		}
	}
		
	/**
	 * 是否存在新规则
	 */
	final boolean hasNewVersion()
	{
		// Returns true only when the new id is non-empty and differs from the current one,
		// ignoring case. For example, current "3" and new "4" give true, while new "" gives false.
		// Both fields must already be read, which onCreate does before it calls initialData.
		if("".equals(newRuleVersion[0])
				|| curRuleVersion.equalsIgnoreCase(newRuleVersion[0]))
	    {
	  	    return false;
	    }
	    else
	    {
		    return true;
	    }
	}
	
	/**
	 * 法律法规Activity 监听器
	 */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		    case R.id.law_menu_back:
		    	 finish();
			break;		
			case R.id.law_menu_refresh_btn:
				// The refresh button starts a version check for the current city.
				checkVersion(SysConfig.getNowcitycode());
			break;			
		    case R.id.law_menu_search_btn:
		    	String keyword = searchText.getText().toString();
		    	Intent intent = new Intent(LawActivity.this, LawSearchActivity.class);
		    	
		    	intent.putExtra("searchContent", keyword);
		    	
		    	 // Keeps a search history in shared preferences. A keyword already present is not
		    	 // added, ignoring case. When the list holds 8 or more entries, the oldest at
		    	 // index 0 is removed before the new one is appended, so 8 entries plus a new
		    	 // keyword still give 8.
		    	 List<NameValueBO> nvs = SharedPrefTool.getValueList("lawKey", "lawKey");
		         boolean isAdd = true;
		         for(int i = 0; i < nvs.size(); i++)
		         {
		        	if(nvs.get(i).getValue().equalsIgnoreCase(keyword))
		        	{
		        		isAdd = false;
		        		break;
		        	}
		         }
		         if(isAdd)
		         {
		        	 if(nvs.size() >= 8)
		        		 nvs.remove(0);
		        	 nvs.add(new NameValueBO(keyword, keyword));
		         }
		         
		         SharedPrefTool.setValueList("lawKey", "lawKey", nvs);
		    	startActivity(intent);
			break;
		}		
	}
	
	/**
	 * The order of these keys sets the order of the array; index 0 is always the version id.
	 */
	private String[] versionKeys = new String[]{"APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_SIZE", 
							"APK_VERSION_REMARK", "APK_VERSION_URL"};
	/**
	 * 法规更新
	 * @param cityCode
	 */
	public void checkVersion(String cityCode)
	{
		// While an update is downloading or installing, the check only shows a toast.
		if(lawUpdateState != LawUpdateState.STATE_NORMAL)
		{
			Toast.makeText(this, "已经在后台更新中", Toast.LENGTH_SHORT).show();			
		}
		else
		{
			// Reads the preferences again, because they may have changed since onCreate.
			newRuleVersion = SharedPrefTool.getValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), versionKeys);
			curRuleVersion = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
			
			// Uses the same test as hasNewVersion: when a known newer version is stored, the
			// confirmation is offered right away and the server is not asked.
			if(!"".equals(newRuleVersion[0])
					&& !curRuleVersion.equalsIgnoreCase(newRuleVersion[0]))
		    {
		  	    postRuleUpdate(newRuleVersion);
		    }
		    else
		    {
			    // The shared update service comes from HomeActivity; without it the check fails
			    // with a toast.
			    if(HomeActivity.updateService == null)
			    {
			     	Toast.makeText(this, "对不起，获取法律法规更新失败", Toast.LENGTH_SHORT).show();
				    return; 
			     }
		    	// The callback is registered before the request so that the service's answer can
		    	// reach this activity.
		    	UpdateService.setGetLawUpdate(new LawUpdateCallback(this));
			    HomeActivity.updateService.getUpdate();
		    }		    
		}
	}
	
	/**
	 * 在主线程中发布法规更新
	 * @param newRuleVersion
	 */

	private void postRuleUpdate(String[] newRuleVersion)
	{
		// Posting moves the dialog onto the main thread, so this can be called from any thread.
		mainHandler.post(new UpdateConfirmDialogRunnable(this,newRuleVersion));
	}
	
	/**
	 * 获取法律法规更新状态
	 * @return
	 */
	public static LawUpdateState getLawUpdateState()
	{
		return lawUpdateState;
	}
	
	/**
	 * 设置法律法规更新状态
	 */
	
	public static void setLawUpdateState(LawUpdateState lawUpdateState)
	{
		LawActivity.lawUpdateState = lawUpdateState;
	}
	
	
	/**
	 * Created when the activity is constructed, so it posts to that thread's looper.
	 */
	private Handler mainHandler = new Handler();

	/**
	 * 法律法规Activity的绘制方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.law_menu, null);
    	setContentView(rootView);	
    	backButton = (Button)rootView.findViewById(R.id.law_menu_back);
    	searchButton = (Button)rootView.findViewById(R.id.law_menu_search_btn);
    	refreshButton = (Button)rootView.findViewById(R.id.law_menu_refresh_btn);
    	searchText = (EditText)rootView.findViewById(R.id.law_menu_search_text);
    	backButton.setOnClickListener(this);
    	searchButton.setOnClickListener(this);
    	refreshButton.setOnClickListener(this);
    	
    	refreshButton.setVisibility(View.VISIBLE);
    	
    	mainFrame = (FrameLayout) rootView.findViewById(R.id.law_mainframe);
    	ArrayList<String> mlistMain = LawKeyWord.getInstance().getKeyWordList();
    	// Search callback of the keyword widget. It saves the same "lawKey" history as the search
    	// button, but removes the oldest entry when there are 6 or more.
    	keyWordWidget = new LawSearchKeyWordWidget(LawActivity.this, mlistMain)
		{
			public void doSearch(String keywords)
			{
				  Intent intent = new Intent(LawActivity.this, LawSearchActivity.class);
			      intent.putExtra("searchContent", keywords);
			      List<NameValueBO> nvs = SharedPrefTool.getValueList("lawKey", "lawKey");
			      boolean isAdd = true;
			      for(int i = 0; i < nvs.size(); i++)
			      {
			        	if(nvs.get(i).getValue().equalsIgnoreCase(keywords))
			        	{
			        		isAdd = false;
			        		break;
			        	}
			      }
			      if(isAdd)
			      {
			           if(nvs.size() >= 6)
			        		 nvs.remove(0);
			           nvs.add(new NameValueBO(keywords, keywords));
			      }
			         
			      SharedPrefTool.setValueList("lawKey", "lawKey", nvs);
			           
				  startActivity(intent);
			}
		};
		
		// The widget starts hidden; resize messages sent through SoftInputHander show it and hide
		// it again.
		keyWordWidget.setVisibility(View.GONE);
		mainFrame.addView(keyWordWidget);
		
    	//加载软键盘关键字响应
 	   mRootLayout = (LawResizeLayout)rootView.findViewById(R.id.law_root_layout);
 	   mRootLayout.setOnResizeListener(new LawResizeListener(this));
 	   Intent intent=new Intent(this,UpdateService.class);
 	   // Starts the update service so that its broadcasts, filtered below, can arrive.
 	   this.startService(intent);
 	   IntentFilter updateFilter = new IntentFilter();
 	   // Two of these actions use the law prefix and two use the update prefix; the receiver gets
 	   // all four.
 	   updateFilter.addAction("cn.com.pelrara.publicinspect.law.UPDATE_RUlE_SUCCEED");
 	   updateFilter.addAction("cn.com.pelrara.publicinspect.law.UPDATE_RUlE_FAILED");
 	   updateFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE");
 	   updateFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE");
 	   updateReceiver = new LawUpdateReceiver(this);
 	   registerReceiver(updateReceiver, updateFilter);
 	   // Both versions must be read before initialData, because hasNewVersion dereferences them.
 	   curRuleVersion = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
 	   newRuleVersion = SharedPrefTool.getValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), versionKeys);
	   initialData(getIntent());
		
	}


   
	/**
	 * 法规列表绘制适配器
	 */
	public static class TreeViewAdapter extends ArrayAdapter<LawItemBO>
	{
		/**
		 * Draws displayList as indented tree rows and expands or collapses nodes in place when
		 * they are clicked.
		 */
		final LawActivity activity;
		private Bitmap expandIcon;
		private Bitmap collapseIcon;
		private LayoutInflater inflater;
		private List<LawItemBO> items;
		
		@SuppressWarnings("rawtypes")
		public TreeViewAdapter(LawActivity lawActivy,Context context, int textViewResourceId, List items) 
		{
			super(context, textViewResourceId, items);
			this.activity=lawActivy;
			this.inflater = LayoutInflater.from(context);
			this.items = (List<LawItemBO>) items;
			
			this.collapseIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.outline_list_collapse);
		    this.expandIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.outline_list_expand);
		}
		
		public int getCount()
		{
			return this.items.size();
		}
		
		public LawItemBO getItem(int position) 
		{
			return this.items.get(position);
		}
		
		public long getItemId(int position) 
		{
			// The id string is parsed as a long, so an id that is not numeric throws
			// NumberFormatException.
			return Long.parseLong(this.items.get(position).getId());
		}
		
		
		public void setDisplayStyle(LawTreeViewHolder viewHolder,
				LawItemBO item) {
			int level = item.getLevel();

			// Text size falls by 2 per level: level 1 gives 20, and level 4 gives 14.
			viewHolder.nameView.setTextSize(22 - level * 2);
			viewHolder.nameView.setTextColor(activity.getResources().getColor(
					R.color.law_left_list_item_textview_normal));

			if (level == 1)
				viewHolder.nameView
						.setBackgroundResource(R.drawable.law_left_list_item_first);
			else
				viewHolder.nameView
						.setBackgroundResource(R.drawable.law_left_list_item_not_first);

		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			final LawTreeViewHolder holder;
			
			// Every call inflates a new row; the convertView passed in is not reused.
			holder = new LawTreeViewHolder(this);
			convertView = this.inflater.inflate(R.layout.law_treeview_node, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.text);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.icon);
			holder.childLayout=(LinearLayout)convertView.findViewById(R.id.law_menu_list_item_llt);
			
			convertView.setTag(holder);
			
			
			
			final LawItemBO item = this.items.get(position);
			setDisplayStyle(holder, item);
			
			holder.nameView.setOnClickListener(new View.OnClickListener()
			{
			@Override
			  public void onClick(View v) 
			  {
				// A leaf opens LawViewActivity with its name, and a click on any other row acts
				// like a click on its arrow.
				if (item.isLeaf()) 
				{
					String lawName = item.getName();
					Intent intent = new Intent(activity, LawViewActivity.class);
					intent.putExtra("lawName", lawName);
					activity.startActivity(intent);		
				}
				else
				{
					try 
					{
						holder.arrowView.performClick();//模拟图片的点击事件
				    } 
					catch (Exception e) 
					{
					}
				}
			  }
		     });
				
		    holder.arrowView.setOnClickListener(new View.OnClickListener() 
		    {
			@Override
			  public void onClick(View v) 
			  {
				if (!item.isLeaf())
				{
					if (item.isExpanded()) 
					{
						// Collapsing first marks every descendant in the master list as collapsed,
						// so that re-expanding shows only direct children.
						int index = mLawDicTypeList.indexOf(item);
					    
					    item.setExpanded(false);
					    
						for (int i = index+1; i < mLawDicTypeList.size();) 
						{
							if (item.getLevel() < mLawDicTypeList.get(i).getLevel())
							{
		
								mLawDicTypeList.get(i).setExpanded(false);
								i++;
							} 
							else 
							{
								break;
							}
						}
							
						ArrayList<LawItemBO> nodes = new ArrayList<LawItemBO>();
						// Collects the visible rows after this one that are deeper than it; they
						// stop at the first row of equal or lower level. removeAll then deletes
						// them.
						for (int i = position +1; i < activity.displayList.size();) 
						{
							if (item.getLevel() < activity.displayList.get(i).getLevel())
							{
		
								nodes.add(activity.displayList.get(i));
								i++;
							} 
							else 
							{
								break;
							}
						}
							
						activity.displayList.removeAll(nodes);
						
					}
					else 
					{
						item.setExpanded(true);
						int level = item.getLevel();
						
						int index = mLawDicTypeList.indexOf(item);
						
						// Below level 4, only direct children are copied from the master list:
						// deeper rows are skipped and the scan stops at a level no higher than
						// this one. For example, a level 2 item followed by [level 3 a, level 4 x,
						// level 3 b, level 2] inserts a and b after it.
						if(level < 4)
						{
							int i=index + 1;
							int j = position + 1;
							while (i < mLawDicTypeList.size()) 
							{					
								if ((mLawDicTypeList.get(i).getLevel() == level+1)) 
								{
									activity.displayList.add(j++, mLawDicTypeList.get(i));
								} 
								else if (mLawDicTypeList.get(i).getLevel() <= level)
								{
									break;
								}
								i++;
							}
						}
						else
						{
							// Children of level 4 and deeper nodes come from the DAO and are not
							// taken from the cached list.
							ArrayList<LawItemBO> name = activity.localDao.getLawDicItemList(item);
							activity.displayList.addAll(position + 1, name);
						}
					}
					getTreeAdapter(activity).notifyDataSetChanged();
				}
			  }
		   });
			
			// Indent is (level − 1) × 60 pixels, so a level 3 row gets 120.
			holder.nameView.setPadding(
						    (item.getLevel() - 1) * 60,
						    holder.arrowView.getPaddingTop(), 0,
							holder.arrowView.getPaddingBottom());
			
			holder.nameView.setText(item.getName());
			
			// Collapsed branches get the collapse icon and expanded branches get the expand icon;
			// leaves keep the layout's default image.
			if (!item.isLeaf() && !item.isExpanded())
			{
				holder.arrowView.setImageBitmap(collapseIcon);
			} 
			else if(!item.isLeaf() && item.isExpanded()) 
			{
				holder.arrowView.setImageBitmap(expandIcon);
			} 
			else if(item.isLeaf())
			{
			}

			return convertView;
		}
	}
}
