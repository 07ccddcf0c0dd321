/*
 * Runs the app's main screen: a bar of tabs with a "更多" overflow menu, over three frame containers
 * (left, right, full) into which BaseFragment objects are swapped. onCreate registers this
 * activity as the app's main activity. It binds the locate, update and basic-data services,
 * registers two broadcast receivers and builds the tabs in initTabs. Tab clicks go to switchTab,
 * which unwinds the frame stack through popBackStack and posts a FragmentShowTask to load the new
 * tab. showFragment pushes FrameRecords and back-button counts, and popBackStack unwinds them by
 * asking virtual back buttons first, then OnBackListeners, then the fragment back stack.
 */
package cn.com.pelrara.publicinspect;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.ActivityHelper;
import cn.com.pelrara.publicinspect.util.config.AppSetting;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.config.ThemeUtils;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * Functional Area: 实现底层Activity对象的切换.客户端主程序
 * 
 */
public class MainActivity extends FragmentActivity
{
	/**
	 * Frame positions, used as indices into frameViews, frameTags and frameIds and stored in
	 * currentFrame and FrameRecord; popBackStack also uses them as handler message codes.
	 */
	public static final int POS_LEFT = 0;
	public static final int POS_RIGHT = 1;
	public static final int POS_FULL = 2;

	//每个tab中的 Fragment标记
	public static enum TYPE_FUN
	{
		/**
		 * tabLoadActivity opens an Activity only for FUNCTION tabs and returns early for any other
		 * type.
		 */
		FRAGMENT, FUNCTION
	};

	public static HashMap<String, ArrayList<ContentBO>> ContentConfig;

	/**
	 * 按钮导航列表
	 */
	public static ArrayList<MainFunctionBtnBO> btnList;

	/**
	 * Worked once at class load: screen width in dip divided by 72, floored, but never below 5. A
	 * 360dp screen gives max(5, 5) = 5, and a 480dp screen gives 6.
	 */
	private static final int maxVisibleTabs = Math
			.max(5, (int) Math.floor(PublicInspectApp.px2dip(PublicInspectApp.getScreenWidth())/72));
	/**
	 * createTabView sets this to the index of the tab whose class name is the home class;
	 * switchTab falls back to it for a negative index.
	 */
	private static int homeTabIndex = 0;
	private FragmentManager fragmentManager;
	/**
	 * currentTab - index of current main tab.
	 */
	int currentTab = -2;
	/**
	 * True when the current tab index is at least maxVisibleTabs - 1, meaning the tab sits past
	 * the bar's visible slots; a tap on the "更多" button then acts as back instead of opening the
	 * menu.
	 */
	boolean isMoreMode = false;
	//当弹出更多菜单时因为模拟成底层选中的Tab导致其他tab同时都被选中时用到
	boolean suppressTabHighlight = false;
	/**
	 * currentFrame - index of current frame container in main screen. 0: left
	 * 1:right 2:full
	 */
	private int currentFrame;
	/**
	 * Holds one FrameRecord per showFragment call made with addToBackStack; popBackStack pops it
	 * in step with the fragment back stack and backStackTabs.
	 */
	private Stack<FrameRecord> frameStack;

	//底层用三个 ViewGroup来切换 BaseFragmente对象  
	private ViewGroup frameLeft;
	private ViewGroup frameRight;
	/**
	 * When fields are initialized the three referenced fields are still null, so this array holds
	 * nulls until initTabs fills each slot from the layout.
	 */
	private ViewGroup[] frameViews = { frameLeft, frameRight, this.frameFullView };
	//底层左侧和右侧容器对应的标记
	private String[] frameTags = { "left", "right", "full" };
	/**
	 * frameTags and frameIds follow the POS_* order; each tag is how findFragmentByTag finds the
	 * fragment shown in that container.
	 */
	private int[] frameIds = { R.id.frameleft, R.id.frameright, R.id.framefull };
	// 全屏Fragment容器
	ViewGroup frameFullView;
	// 非全屏显示时置于最前的容器
	ViewGroup frameTwo;

	// 更多菜单中的tab列表容器
	ViewGroup moreList;
	/**********************上层功能栏和处理*********************************/

	// 最近创建的tab视图
	private ViewGroup tabItemView;
	ViewGroup topBar;//Tab导航栏
    private ViewGroup moreButton;
	/**
	 * Filled by createTabView in btnList order, with the "更多" button appended last; each view's id
	 * equals its index here, which tabClickListener, highlightTab and tabLoadActivity rely on.
	 */
	List<ViewGroup> tabViews;
	// 跳转执行类
	Handler handler = new MainActivityHandler(this);
	// 切换延迟任务
	Runnable pendingSwitchTask;
	/**
	 * switchTab sets this and clears it on each early return and on exception; while it is true,
	 * further switchTab calls only re-highlight the current tab and return false.
	 */
	volatile boolean switching;
	// 非空时禁止切换tab，并以此作为提示
	private String switchTabDisableHint;

	/**
	 * 更多菜单是否显示
	 */
	boolean navbarShown = false;

	//底层Fragment.onBack事件堆栈
	private List<OnBackListener> backListeners = new LinkedList<OnBackListener>();
	//每层堆栈对应的返回按钮数量
	private List<Integer> backStackTabs = new LinkedList<Integer>();

	/**
	 * 定义通用返回按钮
	 */
	public interface OnBackListener
	{
		/**
		 * 点击返回按钮时回调.
		 * @return 如果本对象处理了点击，则返回true，否则返回false.
		 */
		boolean onBack();
	}

	/**
	 * 通用返回按钮
	 * 
	 */
	public static class BackButtonBO
	{
		//返回按钮点击时的回调监听对象
		public OnBackListener onBack;
		//返回按钮的名称
		public String name;

		public BackButtonBO(String name, OnBackListener onBack)
		{
			this.name = name;
			this.onBack = onBack;
		}
	}

	//设置禁止切换tab时的提示
	public void setSwitchTabDisableHint(String disableHint)
	{
		// A non-empty hint makes switchTab show it as a toast and refuse to switch; null or an
		// empty string allows switching again.
		switchTabDisableHint = disableHint;
	}
	
	//提供出来给 BaseFragment对象用，外部从主窗口中获得底层 Fragment对应的ViewGroup对象
    public ViewGroup getFrameFull()
    {
        return frameFullView;
    }
	/**
	 * 注册onBack监听
	 */
	public void addOnBackListener(OnBackListener onBackListener)
	{
		// Inserted at the front, so popBackStack asks the most recently registered listener first
		// and stops at the first one that returns true.
		backListeners.add(0, onBackListener);
	}

	/**
	 * 注销onBack监听
	 */
	public void removeOnBackListener(OnBackListener onBackListener)
	{
		backListeners.remove(onBackListener);
	}

	/**
	 * 注册虚拟返回按钮
	 */
	public BackButtonBO addBackButton(BackButtonBO backButton)
	{
		// Index 0 is the top of the virtual back-button stack.
		BackButtonBO lastBackButton = null;
		if (!backButtonList.isEmpty())
		{
			lastBackButton = backButtonList.get(0);
		}
		// When the top button is the "更多" menu button, the new one goes just under it so the open
		// menu still closes first. Example: [更多, A] plus B gives [更多, B, A] and returns the 更多
		// button; the return value is the previous top, or null if the list was empty.
		if (lastBackButton != null && "更多".equals(lastBackButton.name))
		{
			backButtonList.add(1, backButton);
		}
		else
		{
			backButtonList.add(0, backButton);
		}
		return lastBackButton;
	}

	/**
	 * 注销虚拟返回按钮
	 */
	public boolean removeBackButton(BackButtonBO backButton)
	{
		return backButtonList.remove(backButton);
	}

	/**
	 * 获取当前的栈顶虚拟返回按钮
	 */
	public BackButtonBO getCurrentBackButton()
	{
		if (!backButtonList.isEmpty())
		{
			return backButtonList.get(0);
		}
		else
		{
			return null;
		}
	}

	/**
	 * 获取上一个虚拟返回按钮.
	 */
	public BackButtonBO getLastBackButton()
	{
		// Returns the entry just below the top, or null when fewer than two buttons are
		// registered.
		if (backButtonList.size() > 1)
		{
			return backButtonList.get(1);
		}
		else
		{
			return null;
		}
	}

	/**
	 * 根据功能点Id获取该功能在顶部功能栏的位置
	 */
	public static int getBtnPos(int btnID)
	{
		// Linear search for the first visible button with this function id; returns its index in
		// btnList, which is also its tab view id, or -1 when none matches or btnList is null.
		for (int i = 0; (btnList != null && i < btnList.size()); i++)
		{
			MainFunctionBtnBO btnBo = btnList.get(i);
			if (btnBo.getID() == btnID && btnBo.getVisibility() == View.VISIBLE)
				return i;
		}
		return -1;
	}
	
	/**
     * 根据功能点Id获取该功能是否为返回按钮
     */
    public static boolean getBtnBack(int btnID)
    {
        // Same search as getBtnPos, returning the button's back flag; initTabs sets that flag on
        // every tab it moves into the "更多" list.
        for (int i = 0; (btnList != null && i < btnList.size()); i++)
        {
            MainFunctionBtnBO btnBo = btnList.get(i);
            if (btnBo.getID() == btnID && btnBo.getVisibility() == View.VISIBLE)
                return btnBo.isBack();
        }
        return false;
    }

	//主线程中全局定位服务对象
	public static LocateService locateService;
	/**
	 * The three connection objects are passed to bindService in onCreate and to unbindService in
	 * onDestroy.
	 */
	private ServiceConnection locateConnection = new LocateConnection(this);
	//主线程里面更新服务对象
	public static UpdateService updateService;
	private ServiceConnection updateConnection = new UpdateConnection(this);

	//全局基础数据下载服务对象
	public BasicDataService basicDataService;
	private ServiceConnection basicDataConnection = new BasicDataConnection(this);

	/**
	 * 基础数据阶段变更广播接收器
	 */
	private BroadcastReceiver stageReceiver;

	/**
	 * 安装程序请求码
	 */
	public final static int RESULT_INSTALL = 1;

	private BroadcastReceiver packageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.debug("[MainActivity]", "这里是主程序");
		super.onCreate(savedInstanceState);
		ActivityHelper.configHelper(this);
		// 防止开发重新执行
		if (PublicInspectApp.getInstance().getMainActivity() != null)
		{
			// While a main activity is already registered, a new instance finishes at once;
			// onDestroy checks the same registration, so such an instance tears down nothing.
			finish();
			return;
		}
		PublicInspectApp.getInstance().setMainActivity(this);

		setContentView(R.layout.main);
		// Base level for backStackTabs: popBackStack compares backButtonList.size() with the head
		// entry, so this list must never be empty.
		backStackTabs.add(0);

		//绑定定位，更新服务
		final Intent locateIntent = new Intent();
		locateIntent.setClass(this, LocateService.class);
		bindService(locateIntent, locateConnection, BIND_AUTO_CREATE);
		final Intent updateIntent = new Intent();
		updateIntent.setClass(this, UpdateService.class);
		bindService(updateIntent, updateConnection, BIND_AUTO_CREATE);
		// 绑定基础数据阶段变更回调
		IntentFilter serviceStageFilter = new IntentFilter();
		serviceStageFilter.addAction("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE");
		serviceStageFilter.addAction("cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END");
		serviceStageFilter.addAction("cn.com.pelrara.publicinspect.BasicDataService.LOGIN_END");
		serviceStageFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
		serviceStageFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS");
		serviceStageFilter.addAction("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend");
		stageReceiver = new ServiceStageReceiver(this);
		registerReceiver(stageReceiver, serviceStageFilter);
		//增加监听程序安装、卸载、替换事件
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		packageFilter.addDataScheme("package");
		packageReceiver = new PackageChangeReceiver(this);
		registerReceiver(packageReceiver, packageFilter);
		//启动并绑定基础数据服务
		Intent intent = new Intent();
		intent.setClass(this, BasicDataService.class);
		// The service is both started and bound, so onDestroy both unbinds and stops it.
		startService(intent);
		bindService(intent, basicDataConnection, BIND_AUTO_CREATE);
		// Runs after setContentView because initTabs looks up the tab bar and frame containers by
		// id.
		initTabs();
	}

	/**
	 * 初始化首页窗口和各个tab页面. 逻辑为：
	 * 		如果有定位指定打开的tab页，则取指定tab。
	 * 		否则打开homeTab.
	 */
	final synchronized void initTabs()
	{
		// The existing tab bar reference makes later calls return without building tabs twice.
		if (topBar != null)
		{
			return;
		}
		if (btnList == null || btnList.size() == 0)
		{
			btnList = MainFunctionDAO.getDefaultBtns();//default tabs
		}
		topBar = (ViewGroup) findViewById(R.id.topbar);
		tabViews = new ArrayList<ViewGroup>();
		// Counts only visible tabs; hidden ones still get a view in tabViews but are never placed.
		int remain = 0;
		//按照菜单个数等分显示
		for (int i = 0; i < btnList.size(); i++)
		{
			ViewGroup tabViewItem = createTabView(btnList.get(i));
			// Zero width with weight 1 shares the bar equally among the placed tabs, each 50dp
			// high.
			LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(0,
					PublicInspectApp.dip2px(50));
			tabParam.weight = 1f;
			tabViewItem.setLayoutParams(tabParam);
			if (tabViewItem.getVisibility() == View.VISIBLE)
				remain++;
		}
		//如果要显示的tab超过最大数，则最后一个位置显示为更多
		int rest = remain;
		// One slot is kept for the "更多" button. Example: maxVisibleTabs 5 and 7 visible tabs give
		// rest 4, so 4 tabs go on the bar, the other 3 go into the more list and the button takes
		// the fifth slot.
		if (remain > maxVisibleTabs)
		{
			rest = maxVisibleTabs - 1;
		}
		moreList = (ViewGroup) findViewById(R.id.navbar_more_list);//更多中新增的tab区域
		for (int i = 0; i < tabViews.size(); i++)
		{
			ViewGroup tab = tabViews.get(i);
			if (tab.getVisibility() == View.VISIBLE)
			{
				if (rest > 0)//可以显示在功能主条上的tab，则topbar中添加
				{
					topBar.addView(tabViews.get(i));
				}
				else//其它更多中显示的tab，则在moreList中添加tab项
				{
					TextView moreTextView = (TextView) LayoutInflater.from(this).inflate(
							R.layout.page_firstlevel_line_textview, null);
					// The more-list entry uses the tab's index as its id, so tabClickListener
					// handles it exactly like a tap on that tab.
					moreTextView.setId(i);
					moreTextView.setOnClickListener(tabClickListener);//显示在更多中的菜单
					moreTextView.setBackgroundResource(R.drawable.setting_middle);
					moreTextView.setText(btnList.get(i).getName());
					// Only the left compound drawable is replaced; top, right and bottom are kept
					// from the inflated layout.
					if (btnList.get(i).getDrawableIDmore()>0)
					{
						Drawable[] drawables = moreTextView.getCompoundDrawables();
						moreTextView.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(btnList.get(i).getDrawableIDmore()),
								drawables[1], drawables[2], drawables[3]);
					}
					
					// The matching button is also flagged as a back button, which getBtnBack
					// reports.
					moreList.addView(moreTextView);
					//将更多列表中的按钮标记为返回按钮
					btnList.get(i).setBack(true);
				}
				// Decremented only for visible tabs, so hidden tabs take no bar slot.
				rest--;
			}
		}
		if (remain > maxVisibleTabs)
		{
			// Made through createTabView, so the button gets id btnList.size(), the next index in
			// tabViews; tabClickListener uses id >= btnList.size() to recognise it.
			moreButton = createTabView(new MainFunctionBtnBO(
					MainFunctionBtnBO.GENGDUO, "更多",
					R.drawable.topbar_more,
					MainActivity.TYPE_FUN.FUNCTION, "more", null,false));
			// Reuses the first tab's layout params so the button is sized like the other tabs.
			moreButton.setLayoutParams(tabViews.get(0).getLayoutParams());
			topBar.addView(moreButton);
		}
		frameFullView = (ViewGroup) findViewById(frameIds[POS_FULL]);
		frameTwo = (ViewGroup) findViewById(R.id.frametwo);
		this.frameLeft = (ViewGroup) findViewById(frameIds[POS_LEFT]);
		frameRight = (ViewGroup) findViewById(frameIds[POS_RIGHT]);
		// Fills frameViews now that the containers exist.
		this.frameViews[POS_LEFT] = frameLeft;
		this.frameViews[POS_RIGHT] = frameRight;
		this.frameViews[POS_FULL] = frameFullView;

		fragmentManager = getSupportFragmentManager();
		frameStack = new Stack<FrameRecord>();

		//读取要打开的功能，缺省打开首页.
		int tabIndex = -1;
		Intent intent = getIntent();
		Bundle arg1 = null;
		if (intent != null)
		{
			// The "function" extra carries a function id, not an index; only positive ids are
			// converted through getBtnPos, and a result of -1 later makes switchTab open the home
			// tab.
			tabIndex = intent.getIntExtra("function", -1);
			if (tabIndex > 0)
			{
				tabIndex = MainActivity.getBtnPos(tabIndex);
				arg1 = intent.getExtras();
				if(tabIndex>0) {
					switchTopbar(false);
				}
			}
		}
		else
		{
			arg1 = null;
		}
		// delayed is false here, so the first tab's fragments are posted at once rather than after
		// 500 ms.
		switchTab(tabIndex, arg1, false);
		// Highlights index 0 whatever tab was opened above.
		highlightTab(0);//高亮首页tab
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	//切换topbar显示状态
	synchronized public void switchTopbar(boolean topbarExpanded)
	{
		// Toggles only when the requested state differs from topbarExpanded.
		if (topbarExpanded && !this.topbarExpanded)
		{
			switchTopbar();
		}
		else if (!topbarExpanded && this.topbarExpanded)
		{
			switchTopbar();
		}
	}

	private boolean topbarExpanded = true;
    synchronized public void switchTopbar()
    {
    }

	//codes about navbar.
	//显示或隐藏更多菜单的动画
	synchronized public void switchNavbar(boolean shown)
	{
		// Does nothing if the menu is already in the requested state; otherwise cancels any
		// pending hideNavbarRunnable before a 200 ms fade.
		if (shown != navbarShown)
		{
			if (hideNavbarRunnable != null)
			{
				handler.removeCallbacks(hideNavbarRunnable);
			}
			if (shown)
            {
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(200);
                aa.setInterpolator(new DecelerateInterpolator());
                findViewById(R.id.navbar_more).startAnimation(aa);
                findViewById(R.id.navbar_more).setVisibility(View.VISIBLE);
                // Pushing moreBackButton makes the next back press close the menu before anything
                // else.
                addBackButton(moreBackButton);
			}
			else
			{
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                aa.setDuration(200);
                aa.setInterpolator(new AccelerateInterpolator());
                findViewById(R.id.navbar_more).startAnimation(aa);
                findViewById(R.id.navbar_more).setVisibility(View.GONE);
                // Drops the menu's back button so it no longer takes back presses.
                removeBackButton(moreBackButton);
			}
			navbarShown = shown;
		}
	}
 
	Runnable hideNavbarRunnable;

	private ViewGroup createTabView(MainFunctionBtnBO btnBO)
	{
		// tabItemView always refers to the most recently created tab view.
		tabItemView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.home_bottom_bar_item, null);
		
		TextView tv = (TextView) tabItemView.findViewById(R.id.home_bottom_bar_text);
		RadioButton img = (RadioButton) tabItemView.findViewById(R.id.home_bottom_bar_image);

		if(MainFunctionBtnBO.SHOUYE_CLASSNAME.equals(btnBO.getClassName()))
		{
			// Read before the view is added, so tabViews.size() is this tab's index.
			homeTabIndex = tabViews.size();
		}
		if(btnBO.getName().equals("更多"))
		{
			tv.setText("更多");
		}
		else
		{
			// Labels for the first four positions come from the position, not the button's name:
			// the third tab created reads "我的上报" whatever btnBO holds, and tabs past the fourth
			// keep the layout's default text.
			switch(tabViews.size())
			{
			case 0:
				tv.setText("首页");
				break;
			case 1:
				tv.setText("发现");
				break;		
			case 2:
				tv.setText("我的上报");
				break;
			case 3:
				tv.setText("我");
				break;
			default:
				break;
			}
		
		}		
		img.setBackgroundResource(btnBO.getDrawableID());
		img.setButtonDrawable(android.R.color.transparent);
		// The id equals the view's index in tabViews.
		tabItemView.setId(tabViews.size());
		tabItemView.setPadding(0, 0, 0, 0);
		// The tag carries index, type and class name; tabClickListener and tabLoadActivity read it
		// back.
		tabItemView.setTag(new FragmentTag(this, tabItemView.getId(),
				btnBO.getType_fun(), btnBO.getClassName()));
		tabItemView.setOnClickListener(tabClickListener);
		tabItemView.setVisibility(btnBO.getVisibility());
		tabViews.add(tabItemView);
		
		
		return tabItemView;
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Ids at or past btnList.size() belong to the "更多" button: in more mode it acts as
			// back, otherwise it opens the menu and highlights itself if the menu is now shown.
			if (v.getId() >= btnList.size())//其它tabbar多出来的按钮
			{
				if (isMoreMode)
				{
					popBackStack();
				}
				else
				{
					switchNavbar(true);//显示更多菜单
					if (navbarShown)
					{
						highlightTab(v.getId());
					}
					else
					{
						highlightTab(currentTab);
					}
				}
			}
			else
			{
				//检查是否是分享tab页面，是的话需要发送分享信息
				FragmentTag tabFrag = (FragmentTag) ((ViewGroup) tabViews.get(v.getId())).getTag();
				// A tab whose class name is "share" in any case never switches; it counts the
				// share and sends a plain-text ACTION_SEND intent with a download link built from
				// the server URL.
				if (tabFrag.className.equalsIgnoreCase("share"))
				{
					MonitorStatUtil.updateActiveNum("shareNum");
					Intent intent = new Intent();
				    intent.setAction(Intent.ACTION_SEND);
				    intent.putExtra(Intent.EXTRA_TEXT, "分享一款集爆料、生活、服务于一体的app-市民通，下载地址为："+SysConfig.getServerURL()+"/update/publicinspect/PublicInspect.apk");
				    intent.setType("text/plain");
				    startActivity(intent);
				}
				else if (switchTab(v.getId()))
				{
					//切换成功后更新topbar显示状态
					if (v.getId() > 0)
					{
						// After a successful switch, a tab other than index 0 toggles the top bar;
						// index 0 only cancels any pending menu hide.
						switchTopbar();
					}
					else
					{
						if (hideNavbarRunnable != null)
						{
							handler.removeCallbacks(hideNavbarRunnable);
						}
					}
				}
			}
		}
	};

	public void hideInputMethod()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏软键盘
		View focusView = getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from.
		if (focusView == null)
		{
			return;
		}
        imm.hideSoftInputFromWindow(focusView
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Tab标签导航中字体设置状态和颜色变更
	 */
	private void highlightTab(int tabId)
	{
		// Skipped before initTabs has built tabViews and while suppressTabHighlight is set;
		// reApplyTabBackgroud gets round the flag.
		if (tabViews == null || suppressTabHighlight)
		{
			return;
		}
		//将原来高亮的Tab页面恢复及按钮设置
		for (int i = 0; i < tabViews.size(); i++)
		{
			ViewGroup c = tabViews.get(i);
			RadioButton tabIV = (RadioButton) c.findViewById(R.id.home_bottom_bar_image);
			TextView tabTV = (TextView) c.findViewById(R.id.home_bottom_bar_text);

			// Checks only the tab whose index equals tabId; -1 or any out-of-range id unchecks all
			// of them.
			tabIV.setChecked(tabId == i);
			if (tabId == i)
			{
				tabTV.setSelected(true);
			}
			else
			{
				tabTV.setSelected(false);
			}
			c.refreshDrawableState();
		}
	}

	/**
	 * 清除所有tab的选中状态（不受suppressTabHighlight限制）
	 */
	void reApplyTabBackgroud()
	{
		reApplyTabBackgroud(-1);
	}

	/**
	 * 只选中指定tab（不受suppressTabHighlight限制）
	 */
	void reApplyTabBackgroud(int tabId)
	{
		// The flag is cleared just for this call and then restored, so the suppression state is
		// unchanged afterwards.
		boolean suppress = suppressTabHighlight;
		suppressTabHighlight = false;
		highlightTab(tabId);
		suppressTabHighlight = suppress;
	}

	/**
	 * tab切换后，FUNCTION类型的tab按其类名（相对本包）打开对应的Activity
	 */
	void tabLoadActivity()
	{
		FragmentTag tag = (FragmentTag) tabViews.get(currentTab).getTag();
		if (tag.type != TYPE_FUN.FUNCTION)
		{
			return;
		}
		try
		{
			// The class name is resolved relative to the app's base package; a missing class or a
			// failed start is logged rather than thrown.
			startActivity(new Intent(this, Class.forName("cn.com.pelrara.publicinspect." + tag.className)));
		}
		catch (Exception e)
		{
			Logger.error("[MainActivity]", "tabLoadActivity:" + tag.className, e);
		}
	}

	/**
	 * 切换到指定tab.
	 */
	public synchronized boolean switchTab(int tabIndex)
	{
		// Click-driven switches pass delayed = true, so the new tab's content loads 500 ms later.
		return switchTab(tabIndex, null, true);
	}

	/**
	 * 切换到指定tab，并传入参数.
	 */
	public synchronized boolean switchTab(int tabIndex, Bundle arg1)
	{
		return switchTab(tabIndex, arg1, true);
	}
	
	/**
	 * 切换tab，delayed为true时延迟执行切换任务.
	 */
	public synchronized boolean switchTab(int tabIndex, Bundle arg1, boolean delayed)
	{
		// Re-entry guard: while a switch is pending, only the highlight is restored.
		if(this.switching)
		{
			this.highlightTab(this.currentTab);
			return false;
		}

		try
		{
			this.switching = true;
			//如果是同一个tab点击,且尚未有参数，则推出fragment堆栈，如果已经出栈了，则不进行任何操作
			if (currentTab == tabIndex && arg1 == null)
			{
				highlightTab(currentTab);
				if (navbarShown)
				{
					if (tabIndex >= maxVisibleTabs - 1)
					{
						isMoreMode = true;
					}
					else
					{
						isMoreMode = false;
					}
					switchNavbar(false);
				}

				if ((fragmentManager.getBackStackEntryCount() > 0 || backButtonList.size() > 1)
						&& !navbarShown)
				{
					popBackStack();
				}
				this.switching = false;
				return false;
			}
			// Checked after the same-tab case, so re-tapping the current tab still works while
			// switching is disabled.
			if(switchTabDisableHint!=null&&switchTabDisableHint.length()>0)
	        {
	            Toast.makeText(this, switchTabDisableHint, Toast.LENGTH_LONG).show();
				highlightTab(currentTab);
	            this.switching = false;
	            return false;
	        }
			int stackSize;
			int frameSize;
			// Pops repeatedly until every pushed frame of the old tab is closed.
			while (frameStack.size() > 0)
			{
				// A pop that leaves both the virtual back button count and the frame stack unchanged
				// means a fragment's onBack returned true and refused to be closed, so the tab switch
				// is abandoned with a toast.
				stackSize = backButtonList.size();
				frameSize = frameStack.size();
				popBackStack();

				//if backButtonList.size() == stackSize, then the  fragment do onBack() return 'true'.
				if (stackSize == backButtonList.size() && frameSize == frameStack.size())
				{
					Toast.makeText(this, "当面界面阻止切换的操作", Toast.LENGTH_SHORT).show();
					highlightTab(currentTab);
					this.switching = false;
					return false;
				}
			}
			//2.更新当前的tab标记
			currentTab = tabIndex;
			
			// A negative index, such as -1 from a missing extra or a failed getBtnPos lookup,
			// falls back to the home tab.
			if (currentTab < 0)
			{
				currentTab = this.homeTabIndex;
			}
			//3. 清除Fragment管理器中的所有对象.
			if (fragmentManager.getBackStackEntryCount() > 0)
			{
				// POP_BACK_STACK_INCLUSIVE with a null name pops every back-stack entry.
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			frameStack.clear();
			backButtonList.clear();

			// Example with maxVisibleTabs 5: tab indices 4 and higher set more mode.
			if (tabIndex >= maxVisibleTabs - 1)
			{
				isMoreMode = true;
			}
			else
			{
				isMoreMode = false;
			}
			//3. 更新导航按钮列表中的背景和标记
			highlightTab(currentTab);
			//4.利用HanderLoop实现线程切换，线程中完成对应的的fragment加入fragmentManager
			
			if (pendingSwitchTask != null)
			{
				handler.removeCallbacks(pendingSwitchTask);
			}

			// switching stays true on this successful path.
			pendingSwitchTask = new FragmentShowTask(this, arg1);
			if (!delayed)
			{
				handler.post(pendingSwitchTask);
			}
			else
			{
				handler.postDelayed(pendingSwitchTask, 500);
			}
			return true;
		}
		catch (Exception ex)
		{
			// Any exception clears switching so later switches are not blocked, and the method
			// returns false.
			this.switching = false;
			Logger.error("[MainActivity]", "switchTab error.", ex);
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key is always consumed here and routed through popBackStack, so the default
			// finish never runs.
			popBackStack();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	public synchronized void showLeftFragment(BaseFragment f, boolean addToBackStack,
			boolean removeRightFrame)
	{
		showFragment(POS_LEFT, f, addToBackStack, removeRightFrame);
	}
	
	public synchronized void showRightFragment(BaseFragment f, boolean addToBackStack,
			boolean removeLeftFrame)
	{
		// The flag reaches showFragment as removeRightFrame; for POS_RIGHT it only decides whether
		// a replaced right fragment is kept off the back stack.
		showFragment(POS_RIGHT, f, addToBackStack, removeLeftFrame);
	}
	
	public synchronized void showFullFragment(BaseFragment f, boolean addToBackStack)
	{
		// A full-screen fragment never asks for the right frame to be removed; showFragment
		// removes left and right itself.
		showFragment(POS_FULL, f, addToBackStack, false);
	}

	/**
	 * 底层Fragment对象的显示切换
	 * @param pos				//POS_LEFT, POS_RIGHT, POS_FULL
	 * @param f					//继承于 BaseFragment
	 * @param addToBackStack	//是否加入底层堆栈
	 * @param removeRightFrame	//移除POS_RIGHT位置的Fragment对象
	 */
	public synchronized void showFragment(int pos, BaseFragment f, boolean addToBackStack,
			boolean removeRightFrame)
	{
		// first, close the frame under showing.
		//1.首先将之前同样位置的Fragment从fragmentManager中移除
		fragmentManager.executePendingTransactions();
		// Pending transactions run first so findFragmentByTag sees every earlier add and remove.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment currentFragment = fragmentManager.findFragmentByTag(frameTags[pos]);
		if (currentFragment != null && currentFragment.isAdded())
		{
			try
			{
				ft.remove(currentFragment);
			}
			catch (Exception e)
			{
				Logger.error("[MainActivity]", "Error:", e);
			}
			// Replacing a right fragment with both flags set overwrites it without a new
			// back-stack level.
			if (pos == POS_RIGHT && addToBackStack && removeRightFrame)//之前应当显示的仍然是右侧内容，直接覆盖，不加入堆栈
				addToBackStack = false;
		}
		//2.如果两个已经显示的Fragment有一个现在是左侧显示，则将右侧显示对象移除
		if (pos == POS_LEFT && removeRightFrame)
		{
			// A left fragment shown with removeRightFrame also closes the right frame in the same
			// transaction.
			Fragment rightFragment = fragmentManager.findFragmentByTag(frameTags[POS_RIGHT]);
			if (rightFragment != null && rightFragment.isAdded())
				ft.remove(rightFragment);
		}
		//3.如果是全屏显示，则先将左右两侧的Fragment对象移除
		if (pos == POS_FULL)
		{
			Fragment leftFragment = fragmentManager.findFragmentByTag(frameTags[POS_LEFT]);
			if (leftFragment != null && leftFragment.isAdded())
				ft.remove(leftFragment);
			Fragment rightFragment = fragmentManager.findFragmentByTag(frameTags[POS_RIGHT]);
			if (rightFragment != null && rightFragment.isAdded())
				ft.remove(rightFragment);
			// Raises the full container above frameTwo; the else branch raises frameTwo above it
			// instead.
			frameFullView.bringToFront();
		}
		else //非全屏显示时，移除全屏位置的Fragment对象
		{
			Fragment fullFragment = fragmentManager.findFragmentByTag(frameTags[POS_FULL]);
			if (fullFragment != null && fullFragment.isAdded())
				ft.remove(fullFragment);
			frameTwo.bringToFront();
		}
		//4. 在指定位置添加新的Fragment
		ft.add(frameIds[pos], f, frameTags[pos]);
		//5.向堆栈里面增加显示状态
		if (addToBackStack)
		{
			ft.addToBackStack(null);
			// The record stores the frame shown before this one, so popBackStack can return focus
			// to it; backStackTabs records how many virtual back buttons existed at this level.
			frameStack.push(new FrameRecord(this, currentFrame, removeRightFrame));
			backStackTabs.add(0, backButtonList.size());
		}
		// Updated after the record is pushed, so the record keeps the earlier frame; this happens
		// whether or not the change was stacked.
		currentFrame = pos;
		// commit is asynchronous; later calls run executePendingTransactions before reading
		// fragments.
		ft.commit();
	}

	/**
	 * 主窗口中回退
	 */
	public synchronized void popBackStack()
	{
		// Only virtual buttons added above this level's count are popped. Example: head count 1
		// and list [更多, A] give 2 > 1, so the 更多 button is removed and its listener closes the
		// menu and returns true. A button is removed even when its listener is null or returns
		// false, and handling then continues.
		if (backButtonList.size() > backStackTabs.get(0))
		{
			BackButtonBO bo = backButtonList.remove(0);
			if (bo.onBack != null && bo.onBack.onBack())
			{
				return;
			}
		}
		//1. onBack事件回调处理
		if (backListeners != null)
		{
			for (OnBackListener onBack : backListeners)
			{
				if (onBack.onBack())
				{
					return;
				}
			}
		}
		//2. fragment堆栈处理
		if (fragmentManager != null && fragmentManager.getBackStackEntryCount() <= 0)
		{
			//当回到主程序非首页时，执行首页切换动作.否则即为退出程序
			if(currentTab != getBtnPos(MainFunctionBtnBO.SHOUYE))
			{
				suppressTabHighlight = isMoreMode;
				switchTab(MainActivity.getBtnPos(MainFunctionBtnBO.SHOUYE));
			}
			else
			{
				new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(
						R.string.alert_dialog_title).setMessage("是否退出？").setPositiveButton(
						R.string.alert_dialog_ok, new ConfirmExitListener(this)).setNegativeButton(
						R.string.alert_dialog_cancel, new CancelExitListener(this)).show();
			}
			return;
		}
		fragmentManager.executePendingTransactions();
		//3. 获取当前位置上的fragment对象，如果存在则移除
		Fragment currentFragment = fragmentManager.findFragmentByTag(frameTags[currentFrame]);
		if (currentFragment != null && currentFragment.isAdded())
		{
			try
			{
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(currentFragment);
				ft.commit();
			}
			catch (Exception e)
			{
				Logger.error("[MainActivity]", "Error:", e);
			}
		}
		//4. 从堆栈中移除
		fragmentManager.popBackStack();
		//以防之前有事件执行，现在移除该事件
		handler.removeMessages(currentFrame);
		try
		{
			// An empty frameStack makes pop throw; the catch logs it and currentFrame stays as it
			// was.
			FrameRecord frameRecord = frameStack.pop();
			backStackTabs.remove(0);

			handler.sendEmptyMessageDelayed(frameRecord.frameIndex,
					2000);
			// Returning to a left frame that had cleared the right one also removes any right
			// fragment still added, unless the frame just closed was the right one.
			if (frameRecord.frameIndex == POS_LEFT && frameRecord.removeRightFrame
					&& currentFrame != POS_RIGHT)
			{
				Fragment rightFragment = fragmentManager.findFragmentByTag(frameTags[POS_RIGHT]);
				if (rightFragment != null && rightFragment.isAdded())
				{
					FragmentTransaction ft = fragmentManager.beginTransaction();
					ft.remove(rightFragment);
					ft.commit();
				}
			}
			// The frame shown before the popped level becomes current again.
			currentFrame = frameRecord.frameIndex;
		}
		catch (Exception e)
		{
			Logger.error("[MainActivity]", "backStackPos error.", e);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Only the registered instance unbinds services and unregisters receivers; a duplicate
		// finished in onCreate just calls super.
		if (PublicInspectApp.getInstance().getMainActivity() != this)
		{
			super.onDestroy();
			return;
		}
		PublicInspectApp.getInstance().setMainActivity(null);
		// Each service is unbound and then stopped, in the reverse of onCreate's binding order.
		unbindService(basicDataConnection);
		final Intent intent = new Intent();
		intent.setClass(this, BasicDataService.class);
		stopService(intent);
		unbindService(updateConnection);
		final Intent updateIntent = new Intent();
		updateIntent.setClass(this, UpdateService.class);
		stopService(updateIntent);
		unbindService(locateConnection);
		final Intent locateIntent = new Intent();
		locateIntent.setClass(this, LocateService.class);
		stopService(locateIntent);

		if (stageReceiver != null)
		{
			// The reference is cleared after unregistering so the null check stops a second
			// unregister.
			unregisterReceiver(stageReceiver);
			stageReceiver = null;
		}

		if (packageReceiver != null)
		{
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		super.onDestroy();
	}
	
	public void setTitleBackgroundColor()
	{
        // The theme index picks a row of ThemeUtils.themeColorArr; its first entry is used as the
        // title bar's color resource.
        int titlebarColor = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
        View title =  findViewById(R.id.page_title);
        if(null != title)
        {
            title.setBackgroundColor(getResources().getColor(titlebarColor));
        }
	}
	
	public void setMoreTitleColor()
	{
	    int titlebarColor = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
        View moreTitle = findViewById(R.id.navbar_more);
        // The title view is looked up inside the more panel, so it takes the theme color
        // separately from the page title.
        View title = moreTitle.findViewById(R.id.page_title);
        if (null != title)
        {
            title.setBackgroundColor(getResources().getColor(titlebarColor));
        }
	}

	/**
	 * The more menu's back button hides the menu, and always reports the press as handled.
	 */
	protected Runnable releaseIsBusyFragment = new ReleaseIsBusyFragmentTask(this);

	/**
	 * The name "更多" is what addBackButton matches to keep this button on top; its listener returns
	 * true, so popBackStack stops once the menu is closed.
	 */
	private BackButtonBO moreBackButton = new BackButtonBO("更多",new OnBackListener()
	{
		
		@Override
		public boolean onBack()
		{
		    switchNavbar(false);
			return true;
		}
	});
	//底层Fragment每个位置允许的BackButton堆栈
	public List<BackButtonBO> backButtonList = new LinkedList<MainActivity.BackButtonBO>();

	@Override
	protected void onStart()
	{
		super.onStart();
		// Each start records an active begin time and re-applies the theme color to the more
		// menu's title.
		MonitorStatUtil.saveActiveBeginTime();
		setMoreTitleColor();
	}
	
	/**
	 * Set by exitApp so that the onStop that follows an exit skips saving an active end time.
	 */
	public static boolean isExit = false;
	@Override
	protected void onStop()
	{
		if (!isExit)
		{
			MonitorStatUtil.saveActiveEndTime(this);
		}		
		super.onStop();
	}

	//退出时执行的异步任务
	BaseAsyn exitTask;

	/**
	 * 保存退出时间并启动退出任务
	 */
	void exitApp()
	{
		try
		{
			String apkPath = Directory.DIR_UPDATE.toString() + UpdateBusiness.NAME_APK;
			new File(apkPath).exists();
			// The exit time is saved and isExit set before the exit task starts, so a later onStop
			// sees the flag.
			MonitorStatUtil.saveActiveExitTime(this);
			isExit = true;
			// A previous exit task that has not been cancelled is cancelled first, so at most one
			// exit task is kept.
			if (exitTask != null && !exitTask.isCancelled())
			{
				exitTask.cancel(true);
				exitTask = null;
			}
			exitTask = new BaseAsyn(this);
			exitTask.setPreExecuteMsg("正在退出系统，请稍后...");
			// The work done during exit is left to ExitAsynListener; BaseAsyn shows the preset
			// message while it runs.
			exitTask.setOnAysnListener(new ExitAsynListener(this));
			exitTask.execute();
		}
		catch (Exception e)
		{
			Logger.error("[MainActivity]", "删除apk出错:", e);
		}
	}
}
