/*
 * Builds the settings screen: onCreate binds each row, hides the voice and QR-code rows, fills
 * lists of database files, cache folders and table names, and sends every click through one
 * listener that switches on the view id. The clear-cache row opens a multi-choice dialog whose
 * labels show current sizes. The confirming listener receives the checked states and a code for
 * each row. Listener classes in another package read the private lists through static getters, and
 * exitApp starts the logout task that ConfigAsyncListener drives.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ConfigCancelListener;
import cn.com.pelrara.publicinspect.ClearCacheListener;
import cn.com.pelrara.publicinspect.ConfigMultiChoiceListener;
import cn.com.pelrara.publicinspect.ConfigAsyncListener;
import cn.com.pelrara.publicinspect.ExitCancelListener;
import cn.com.pelrara.publicinspect.ConfigExitConfirmListener;
import cn.com.pelrara.publicinspect.FeedbackCallback;
import cn.com.pelrara.publicinspect.GoogleVoiceListener;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.XunfeiVoiceListener;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.home.UserTools;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoActivity;
import cn.com.pelrara.publicinspect.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;
import cn.com.pelrara.publicinspect.widget.XAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends BaseActivity
{

    private Button backButton;

    private RelativeLayout themeItem;

    private RelativeLayout selfTestingItem;

    private RelativeLayout versionItem;

    private RelativeLayout clearCacheItem;

    private RelativeLayout voiceTypeItem;
    private RelativeLayout voiceHelperItem;
    private RelativeLayout voiceInputItem;

    private RelativeLayout aboutItem;

    private RelativeLayout exitItem;

    private RelativeLayout feedbackItem;
    
    private RelativeLayout qrCodeItem;
    private ImageView voiceHelperImg;
    private ImageView voiceInputImg;
    private View.OnClickListener clickListener;

    private TextView voiceTypeDes;
    private TextView voiceHelperDes;
    private TextView voiceInputDes;

    private TextView exitText;

    private TextView helpText;
    private TextView helpHint;
    private TextView exitHint;

    /**
     * Baseline subtracted from the measured database size in clearCache, in the unit
     * FileUtil.getFileSize returns and the dialog labels as MB; it stays 0 unless assigned
     * elsewhere, so the full size is shown.
     */
    public static double dbDefaultSize = 0;

    /**
     * These lists are empty until onCreate appends to them, so the getters below return empty
     * lists before that.
     */
    private ArrayList<String> dbFiles = new ArrayList<String>();
    private ArrayList<String> imageCachePaths = new ArrayList<String>();
    private ArrayList<String> cachePaths = new ArrayList<String>();
    private ArrayList<String> rootPaths = new ArrayList<String>();
    private ArrayList<String> tableNames = new ArrayList<String>();
    /**
     * Keeps the current logout task so that a second exitApp call can cancel it before starting
     * another.
     */
    private BaseAsyn logoutTask;
    /**
     * Cancels any logout task that has not been cancelled and replaces it, so at most one task
     * started here is live at a time; the message is shown while the task prepares, and
     * ConfigAsyncListener receives its callbacks.
     */
    public static void exitApp(ConfigActivity activity)
    {
        if (activity.logoutTask != null && !activity.logoutTask.isCancelled())
        {
            activity.logoutTask.cancel(true);
            activity.logoutTask = null;
        }
        activity.logoutTask = new BaseAsyn(activity);
        activity.logoutTask.setPreExecuteMsg("正在退出系统，请稍后...");
        activity.logoutTask.setOnAysnListener(new ConfigAsyncListener(activity));
        activity.logoutTask.execute();
    }

    /**
     * Runs "delete from <name>" for each entry, with the name inserted unquoted, so entries must
     * be plain table names; an exception stops the loop and is logged, and tables cleared before
     * it stay empty because there is no transaction around the loop.
     */
    public static void clearTables(ArrayList tables)
    {
        try
        {
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            for (int i = 0; i < tables.size(); i++)
            {
                db.execSQL(String.format("delete from %s", tables.get(i)));
                Logger.info("[ConfigActivity]", tables.get(i)+"已清空");
            }
        }
        catch (Exception e)
        {
            Logger.error("[ConfigActivity]", "clearTables", e);
        }
    }

    /**
     * Each getter returns the activity's own field, not a copy, so a caller that changes a list
     * changes the activity's list too.
     */
    public static TextView getVoiceTypeDes(ConfigActivity activity)
    {
        return activity.voiceTypeDes;
    }

    public static ArrayList getTableNames(ConfigActivity activity)
    {
        return activity.tableNames;
    }

    public static ArrayList getDbFiles(ConfigActivity activity)
    {
        return activity.dbFiles;
    }

    public static ArrayList getCachePaths(ConfigActivity activity)
    {
        return activity.cachePaths;
    }

    public static ArrayList getImageCachePaths(ConfigActivity activity)
    {
        return activity.imageCachePaths;
    }

    public static ArrayList getRootPaths(ConfigActivity activity)
    {
        return activity.rootPaths;
    }

    /** Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.configpage);

        backButton = (Button) findViewById(R.id.config_back);
        themeItem = (RelativeLayout) findViewById(R.id.config_item_theme);
        selfTestingItem = (RelativeLayout) findViewById(R.id.config_item_selftesting_rlt);
        versionItem = (RelativeLayout) findViewById(R.id.config_item_version_rlt);
        clearCacheItem = (RelativeLayout) findViewById(R.id.config_item_clearcache_rlt);
        voiceTypeItem = (RelativeLayout) findViewById(R.id.config_item_voicetype_rlt);
        voiceHelperItem = (RelativeLayout) findViewById(R.id.config_item_voicehelper_rlt);
        voiceInputItem = (RelativeLayout) findViewById(R.id.config_item_voiceinput_rlt);
        feedbackItem = (RelativeLayout) findViewById(R.id.config_item_feedback_rlt);
        aboutItem = (RelativeLayout) findViewById(R.id.config_item_about_rlt);
        exitItem = (RelativeLayout) findViewById(R.id.config_item_exit_rlt);
        qrCodeItem = (RelativeLayout) findViewById(R.id.config_item_qrcode_rlt);
        // The QR-code row still gets the shared click listener, but its case cannot be reached
        // from the screen while the row is gone.
        qrCodeItem.setVisibility(View.GONE);
        exitText = (TextView) findViewById(R.id.exit);

        voiceHelperImg = (ImageView) findViewById(R.id.voicehelper_img);
        // The checkbox images and descriptions reflect the SysConfig flags only at creation time;
        // nothing in this class refreshes them afterwards.
        voiceHelperImg.setBackgroundResource(SysConfig.isUseVoiceControl()?R.drawable.checkbox_yes:R.drawable.checkbox_no);
        voiceInputImg = (ImageView) findViewById(R.id.voiceinput_img);
        voiceInputImg = (ImageView) findViewById(R.id.voiceinput_img);
        voiceInputImg.setBackgroundResource(SysConfig.isUseVoiceInput()?R.drawable.checkbox_yes:R.drawable.checkbox_no);
        
        voiceInputDes = (TextView) findViewById(R.id.voiceinput_des);
        voiceInputDes.setText(SysConfig.isUseVoiceInput()?R.string.config_voiceInput_yes_des:R.string.config_voiceInput_no_des);
        
        voiceHelperDes = (TextView) findViewById(R.id.voicehelper_des);
        voiceTypeDes = (TextView) findViewById(R.id.voicetype_des);
        
        voiceHelperDes.setText(SysConfig.isUseVoiceControl()?R.string.config_voicehelper_yes_des:R.string.config_voicehelper_no_des);
        
        // 语音相关设置项一律隐藏
        voiceTypeItem.setVisibility(View.GONE);
        voiceHelperItem.setVisibility(View.GONE);
        voiceInputItem.setVisibility(View.GONE);
        
        helpText = (TextView) findViewById(R.id.help);
        helpHint = (TextView) findViewById(R.id.help_hint);
        exitHint = (TextView) findViewById(R.id.exit_hint);

        // With a title T these read "关于T", "查看T相关信息" and "退出T".
        helpText.setText("关于" + SysConfig.getTitle());
        helpHint.setText("查看" + SysConfig.getTitle() + "相关信息");
        exitHint.setText("退出" + SysConfig.getTitle());

        // These paths are sized by FileUtil.getFileSize for the dialog labels; the names are
        // appended directly to ROOT_PATH and CACHE_PATH, so those are expected to end in a
        // separator.
        dbFiles.add(Directory.FILE_DB.toString());
        imageCachePaths.add(Directory.CACHE_VIEWSIMAGE.toString());
        rootPaths.add(Directory.ROOT_PATH + "temp");
        rootPaths.add(Directory.ROOT_PATH + "multimedia");
        rootPaths.add(Directory.ROOT_PATH + "log");
        rootPaths.add(Directory.DIR_UPDATE.toString());

        cachePaths.add(Directory.CACHE_PATH.toString() + "PublicCG/");
        cachePaths.add(Directory.CACHE_PATH.toString() + "multimedia");
        // Tables passed to clearTables through getTableNames.
        tableNames.add("PublicPOIs");// 地图数据
        tableNames.add("PublicUser");// 用户信息
        tableNames.add("toPublicNews");// 新闻
        tableNames.add("toPublicReport");// 举报信息
        tableNames.add("toPublicReportMedia");// 举报多媒体

        // Ids with no case here, such as the theme row and the two checkbox images, do nothing
        // when clicked.
        clickListener = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.config_back:
                        ConfigActivity.this.finish();
                        break;
                    case R.id.config_item_selftesting_rlt:
                        Intent intent = new Intent();
                        intent.setClass(ConfigActivity.this, SelfTestingActivity.class);
                        ConfigActivity.this.startActivity(intent);
                        break;
                    case R.id.config_item_version_rlt:
                        Intent intent10 = new Intent(ConfigActivity.this, VersionCheckActivity.class);
                        ConfigActivity.this.startActivity(intent10);
                        break;
                    case R.id.config_item_feedback_rlt:
                    	// The feedback action goes through UserTools.isShowLogin with a
                    	// FeedbackCallback bound to this activity.
                    	UserTools.isShowLogin(ConfigActivity.this, new FeedbackCallback(ConfigActivity.this));
                        break;
                    case R.id.config_item_clearcache_rlt:
                        ConfigActivity.this.clearCache();
                        break;
                    case R.id.config_item_voicetype_rlt:
                        String googleTitle = getString(R.string.voicetype_google_title);
                        String xunfeiTitle = getString(R.string.voicetype_xunfei_title);

                        // The positive button selects the Google listener and the negative button
                        // selects the Xunfei one; the dialog has no neutral choice.
                        new AlertDialog.Builder(ConfigActivity.this).setIcon(R.drawable.alert_dialog_icon)
                            .setTitle(R.string.voicetype_select_title)
                            .setMessage("请选择语音输入方式")
                            .setPositiveButton(googleTitle, new GoogleVoiceListener(ConfigActivity.this))
                            .setNegativeButton(xunfeiTitle, new XunfeiVoiceListener(ConfigActivity.this)).show();
                        break;
                    case R.id.config_item_about_rlt:
                        Intent intent13 = new Intent(ConfigActivity.this, AboutActivity.class);
                        ConfigActivity.this.startActivity(intent13);
                        break;
                    case R.id.config_item_qrcode_rlt:
                        Intent intent1 = new Intent();
                        intent1.setClass(ConfigActivity.this, QRCodeInfoActivity.class);
                        ConfigActivity.this.startActivity(intent1);
                        break;
                    case R.id.config_item_exit_rlt:
                        // The OK button goes to ConfigExitConfirmListener and the cancel button to
                        // ExitCancelListener, both bound to this activity.
                        new XAlertDialog.Builder(ConfigActivity.this).setTitle(R.string.alert_dialog_title)
                            .setMessage("是否退出？")
                            .setPositiveButton(R.string.alert_dialog_ok, new ConfigExitConfirmListener(ConfigActivity.this))
                            .setNegativeButton(R.string.alert_dialog_cancel, new ExitCancelListener(ConfigActivity.this))
                            .create()
                            .show();
                        break;

                }
            }
        };

        backButton.setOnClickListener(clickListener);
        themeItem.setOnClickListener(clickListener);
        selfTestingItem.setOnClickListener(clickListener);
        versionItem.setOnClickListener(clickListener);
        clearCacheItem.setOnClickListener(clickListener);
        voiceTypeItem.setOnClickListener(clickListener);
        aboutItem.setOnClickListener(clickListener);
        exitItem.setOnClickListener(clickListener);
        voiceHelperImg.setOnClickListener(clickListener);
        voiceInputImg.setOnClickListener(clickListener);
        feedbackItem.setOnClickListener(clickListener);
        qrCodeItem.setOnClickListener(clickListener);

        // Counts one visit under "configNum" each time the screen is created.
        MonitorStatUtil.updateActiveNum("configNum");
    }

    /**
     * Builds three parallel lists: the row label, its initial checked state, and a code (-1 local
     * cache, 0 case media, 1 news media, 2 legal data, 3 web cache). Rows 0 and 1 appear only when
     * MainActivity.getBtnPos returns at least 0 for their buttons, so a row's position can differ
     * from its code. For example, with MYCASE absent and SHOUYE present, the codes are [-1, 1, 2,
     * 3]. ClearCacheListener receives itemIndexs to map positions back to codes.
     */
    protected void clearCache()
    {
    	List<String> items = new ArrayList<String>();
        List<Boolean> itemsChecked = new ArrayList<Boolean>();
        List<Integer> itemIndexs = new ArrayList<Integer>();

        // If the baseline is larger than the current size, the raw size is shown instead. With a
        // size of 5.30 and a baseline of 1.20, the label reads 4.10MB; with a baseline of 6, it
        // reads 5.30MB.
        double dbsize = FileUtil.getFileSize(dbFiles) - dbDefaultSize;
        items.add(String.format("本地缓存(%.2fMB)", dbsize >= 0 ? dbsize : FileUtil.getFileSize(dbFiles)));
        itemsChecked.add(true);
        itemIndexs.add(-1);

        // The size is measured even when the row is left out below.
        String mediaName = String.format("案件多媒体(%.2fMB)", FileUtil.getFileSize(cachePaths));
      
        if (MainActivity.getBtnPos(MainFunctionBtnBO.MYCASE)>=0) 
        {
            items.add(mediaName);
            itemsChecked.add(true);
            itemIndexs.add(0);
		}
        
        String avName = String.format("新闻多媒体(%.2fMB)", FileUtil.getFileSize(imageCachePaths));
        if (MainActivity.getBtnPos(MainFunctionBtnBO.SHOUYE)>=0) 
        {
            items.add(avName);
            itemsChecked.add(true);
            itemIndexs.add(1);
		}

        items.add(String.format("法律法规数据(%.2fMB)", FileUtil.getFileSize(rootPaths)));
        itemsChecked.add(true);
        itemIndexs.add(2);

        items.add("网页缓存");
        itemsChecked.add(true);
        itemIndexs.add(3);

        // The list always has at least three rows, so toArray allocates a new array of the exact
        // length instead of using the one-element array.
        CharSequence[] clearItems = items.toArray(new CharSequence[1]);
        // Every row starts checked; the dialog records each toggle in this array, and
        // ClearCacheListener holds the same reference, so it sees the final choice.
        boolean[] selectedItems = new boolean[itemsChecked.size()];
        for (int i = 0; i < selectedItems.length; i++)
        {
            selectedItems[i] = itemsChecked.get(i);
        }

        // 弹出多选对话框
        new AlertDialog.Builder(ConfigActivity.this).setTitle("请选择需要清除的缓存项目")
            .setMultiChoiceItems(clearItems, selectedItems, new ConfigMultiChoiceListener(ConfigActivity.this))
            .setPositiveButton(R.string.button_positive, new ClearCacheListener(ConfigActivity.this, selectedItems, itemIndexs))
            .setNegativeButton(R.string.button_negative, new ConfigCancelListener(ConfigActivity.this))
            .show();
    }
}
