/*
 * Reacts to broadcasts sent while LoginActivity starts up, and moves that activity on to its next
 * step through the activity's fields and package-level methods. The action string selects one
 * branch. A data-service stage change leads to HomeActivity, a first-login action opens city
 * choice, and a city-info action requests a city config. An update action offers an APK download,
 * and the error actions either exit the app or report the problem and carry on. The receiver keeps
 * no state of its own; it reads and writes the activity's progressDialog, ssoValue and
 * navigatingHome, and uses LoginActivity's static locateService.
 */
package cn.com.pelrara.publicinspect;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener.GetSearchPoinImpl;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.File;

/**
 * 服务启动广播接收器
 * 
 * 
 */
final class LoginStateReceiver extends BroadcastReceiver
{
	/**
	 * Activity that every branch reads and drives; it is fixed at construction.
	 */
	final LoginActivity activity;
	
    LoginStateReceiver(LoginActivity activity)
    {
    	this.activity = activity;
    }
    
    /**
     * Compares the action against fixed strings in turn, so an action that matches none of them
     * does nothing.
     */
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // 取得action
        String action = intent.getAction();
        if("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE".equals(action))
        {
        	// Acts only once basicDataService is set and reports stage 2 or higher; a stage
        	// broadcast that arrives earlier has no effect.
        	if((activity.basicDataService != null) && (activity.basicDataService.getCurrentStage() >= 2))
        	{
        		if(activity.progressDialog != null)
    			{
    				activity.progressDialog.dismiss();
    			}

        		//如果当前城市与上次不同，则执行业务定位策略
        		Object lastLocateCity = SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", "");
        		// The saved code is read from SP_LOCATE_CITY and defaults to an empty string, so
        		// on first use any current code counts as a change. The POI search then runs only
        		// when the city changed and the Baidu SDK reports itself valid.
        		if(!SysConfig.getNowLocateCitycode().equals(lastLocateCity) && LoginActivity.locateService.isBaiduSDKValid())
        		{
        			// 在定位城市内检索市政府位置
        			LoginActivity.locateService.getSearchListener().setGetSearchPointCaller(new GetSearchPoinImpl());
        			LoginActivity.locateService.getmMKSearch().poiSearchInCity(SysConfig.getNowLocateCityName(), SysConfig.getNowcityName() + "市政府");
        		}

        		/**
                 * 需手机端访问系统并需要用户登录的相关处理
                 */
                if (SysConfig.isForOther() && activity.ssoValue != null && !"".equals(activity.ssoValue))
                {
                	activity.initPersonInfo(activity.ssoValue);
                }
        		
        		// navigatingHome stops HomeActivity from starting twice if several qualifying
        		// stage broadcasts arrive; finish still runs on each of them.
        		if(!activity.navigatingHome)
        		{
        			activity.startActivity(new Intent(activity, HomeActivity.class));
            		
            		activity.navigatingHome = true;
        		}
        		Logger.info("LoginActivity", "finish LoginActivity");
        		activity.finish();
        	}
        }
        else if ("cn.com.pelrara.publicinspect.loginactivity.choosecity".equals(action))
        {
        	Logger.info("LoginActivity", "首次登录");
        	// The login screen is replaced by the city chooser with the first-time extra set to
        	// true, and finishing it keeps it out of the back stack.
        	Intent intent4 = new Intent(activity, ChooseCityActivity.class);
			intent4.putExtra(ChooseCityActivity.IS_FIRST_TIME, true);
			activity.startActivity(intent4);
			activity.finish();
        }
        else if("cn.com.pelrara.publicinspect.loginactivity.getNeedCityInfo".equals(action))
        {
        	if(SysConfig.supportedCityList != null && SysConfig.supportedCityList.size() > 0)
        	{
        		Logger.info("LoginActivity", "获取到城市支持列表");
        		CityBo city = null;
        		// Linear scan for city code 2933. If nothing matches, city is left holding the
        		// last entry. Example: codes [101, 2933, 300] request 2933, while [101, 300]
        		// request 300.
        		for(int i = 0 ; i < SysConfig.supportedCityList.size(); i ++)
        		{
        			city = SysConfig.supportedCityList.get(i);
        			if(city.getCityCode().equals("2933"))
        			{
        				break;
        			}
        		}
        		activity.requestCityConfig(city);
        	}
        	else
        	{
        		Logger.info("LoginActivity", "未获取到城市支持列表");
        	}
        }
        else if("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM".equals(intent.getAction()))
        {
        	// A download is the default. It is skipped only when a file already exists at the
        	// local APK path and its version name equals the apkVersion extra, ignoring case.
        	// Example: extra 2.1 and file 2.1 means no download; a missing extra always downloads.
        	boolean needDownload = true;
        	String apkPath = Directory.getApkLocalPath();
            String version = UpdateBusiness.getVersionName(activity);
            File apkFile = new File(apkPath);
            String newApkVersion = intent.getStringExtra("apkVersion");
            //apk文件存在并且版本与要下载的版本一致，才不重复下载
            if(apkFile.exists() && newApkVersion != null && newApkVersion.equalsIgnoreCase(UpdateBusiness.getApkVersionName(activity, apkPath)))
            {
            	needDownload = false;
            }
            if(needDownload)
            {
            	if(apkFile.exists())
            	{
            		// The old file at the path is deleted before the prompt, whatever the user
            		// then chooses.
            		apkFile.delete();
            	}
            	AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
                builder.setTitle("");
                builder.setPositiveButton("下载", new ApkUpdateClickListener(this, intent, context));
                // forceUpdate picks the negative button: 0 gives Cancel with
                // CityInfoRequestClickListener, and any other value gives Exit with
                // StopServiceClickListener. With no forceUpdate key, Cancel uses
                // LoginStateCityInfoDialogListener and no message is set.
                if(intent.getExtras().containsKey("forceUpdate"))
                {
                	int forceUpdate = intent.getExtras().getInt("forceUpdate");
                	if(forceUpdate == 0)
                	{
                		builder.setMessage("检测到客户端有更新，是否下载?");
                		builder.setNegativeButton("取消", new CityInfoRequestClickListener(this));
                	}
                	else
                	{
                		builder.setMessage("您的客户端需升级才能继续使用，是否下载?");
                		builder.setNegativeButton("退出", new StopServiceClickListener(this));
                	}
                }
                else
                {
                	builder.setNegativeButton("取消", new LoginStateCityInfoDialogListener(this));
                }
                // Not cancelable, so the dialog can only be left through one of its two buttons.
                builder.setCancelable(false);
                builder.create().show();//显示对话框 
            }
            else
            {
        		// The file on disk already matches the offered version, so instead of downloading,
        		// the installed version name, path and file go to checkDownloadedApk.
        		activity.checkDownloadedApk(version, apkPath, apkFile);
            }
        }
		else if("cn.com.pelrara.publicinspect.BasicDataService.BC_CONNECT_ERROR".equals(action))
		{
			// A connection failure ends the app; the toast uses the application instance rather
			// than the activity that exitApp then ends.
			Toast.makeText(PublicInspectApp.getInstance(), "连接服务器失败，请检查您的网络是否开启！", Toast.LENGTH_LONG).show();
			activity.exitApp();
		}
		else if("cn.com.pelrara.publicinspect.BasicDataService.BC_LOGIN_ERROR".equals(action))
		{
			Toast.makeText(PublicInspectApp.getInstance(), "登录失败，请稍候重试！", Toast.LENGTH_LONG).show();
			activity.exitApp();
		}
		else if("cn.com.pelrara.publicinspect.BasicDataService.BC_CITYINFO_ERROR".equals(action))
		{
			// Unlike the two errors above, a city-info failure does not end the app: the dialog is
			// dismissed if it is showing, and the message says defaults are used.
			if(activity.progressDialog != null && activity.progressDialog.isShowing())
			{
				activity.progressDialog.dismiss();
			}
			Toast.makeText(PublicInspectApp.getInstance(), "获取城市配置信息失败，使用默认配置", Toast.LENGTH_SHORT).show();
		}
    }
}
