/*
 * Handles an IM login conflict by warning the user, bringing HomeActivity to the front and showing
 * a banner overlay that says the app will close in 5 seconds. createView does all of this, then
 * posts a ConflictDealRunnable holding this instance to run after 5 seconds. dismissView removes
 * the banner through setViewShown. The viewAdded flag keeps the window add and remove calls
 * paired.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.com.pelrara.publicinspect.ConflictDealRunnable;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.im.constance.IMSocketConstConfig;
import cn.com.pelrara.publicinspect.jinjiang.R;

public final class IMConnectConflictDeal {

	private WindowManager windowManager;
	private Handler handler;
	private View view;
	
	/**
	 * 展示view标志位
	 */
	private volatile boolean viewAdded = false;
	private android.view.WindowManager.LayoutParams layoutParams;
	public void createView() {
		PublicInspectApp app = PublicInspectApp.getInstance();
		Toast.makeText(app, "智信登录冲突，应用程序即将关闭", Toast.LENGTH_SHORT)
				.show();
		ActivityManager am = (ActivityManager) app
				.getSystemService(Context.ACTIVITY_SERVICE);
		
		// Only the top task is fetched, because it alone decides whether HomeActivity is already
		// in front; the list must hold at least one entry for get(0) to succeed.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		String cmdName = tasks.get(0).topActivity.getPackageName().toLowerCase();
		
		String activityName = tasks.get(0).topActivity.getClassName();
		//主界面activity是否在栈顶
		boolean isRunning = cmdName.equalsIgnoreCase(app.getPackageName())
				&&HomeActivity.class.getName().equalsIgnoreCase(activityName);
		if (!isRunning) {
			
			Intent startIntent = new Intent(app,HomeActivity.class);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an Activity.
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(startIntent);
		}
		// A Handler built with no Looper argument binds to the calling thread's Looper, so
		// createView must run on a thread that has one.
		handler = new Handler();
		
		view = LayoutInflater.from(app).inflate(R.layout.imconnect_error, null);
		view.findViewById(R.id.connect_error_text).setVisibility(View.VISIBLE);
		((TextView)view.findViewById(R.id.connect_error_text)).setText("智信登录冲突，即将在5秒后关闭");
		// This is the shared IMSocketConstConfig object, not a copy, so every field set below also
		// changes it for any other code that uses that object.
		layoutParams = IMSocketConstConfig.windowParams;
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		int flag = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.flags = flag;
		layoutParams.x =0;
		layoutParams.gravity = Gravity.TOP;
		layoutParams.y = PublicInspectApp.dip2px(53);
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = PublicInspectApp.dip2px(40);

		windowManager = (WindowManager) PublicInspectApp.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		
		setViewShown(true);
		
		handler.postDelayed(new ConflictDealRunnable(this), 5*1000);//5秒

	}
	
	private void setViewShown(boolean show) {
		if (show) {
			// WindowManager rejects adding a view twice or removing one that was never added, so
			// the flag gates both calls.
			if (!viewAdded && view != null) {
				windowManager.addView(view, layoutParams);
				viewAdded = true;
			}
		} else {
			if (viewAdded && view != null) {
				windowManager.removeView(view);
				viewAdded = false;
			}
		}
	}
	
	public static void dismissView(IMConnectConflictDeal who) {
		who.setViewShown(false);
	}

}
