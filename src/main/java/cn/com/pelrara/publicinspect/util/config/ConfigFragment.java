/*
 * Builds the system-settings page and carries out its cache-clearing and exit actions. onCreate
 * inflates the layout, binds the rows, and fills the lists of database files, cache folders and
 * table names that cache clearing works on. One shared click listener then starts another
 * activity, shows a fragment through the main activity, or opens a dialog whose buttons are
 * handled by separate listener classes that receive this fragment. The static getters and the
 * static clearTables, deleteFiles and exitSystem helpers take the fragment as an argument, so code
 * holding only a fragment reference can reach its private lists, views and exit task. Cache sizes
 * are measured recursively in bytes and shown in megabytes.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.FragmentAsyncListener;
import cn.com.pelrara.publicinspect.FragmentCancelListener;
import cn.com.pelrara.publicinspect.FragmentClearCacheListener;
import cn.com.pelrara.publicinspect.FragmentDismissListener;
import cn.com.pelrara.publicinspect.FragmentExitListener;
import cn.com.pelrara.publicinspect.FragmentGoogleListener;
import cn.com.pelrara.publicinspect.FragmentMultiChoiceListener;
import cn.com.pelrara.publicinspect.FragmentXunfeiListener;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;
import cn.com.pelrara.publicinspect.widget.XAlertDialog;

import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfigFragment extends BaseFragment
{
    private ViewGroup rootView;
    private TextView voiceTypeDes;
    private RelativeLayout themeLayout;//主题
    private RelativeLayout selfTestingLayout;//自检
    private RelativeLayout versionLayout;//版本更新
    private RelativeLayout clearCacheLayout;//清除缓存
    private RelativeLayout voiceTypeLayout;//语音类型设置
    private RelativeLayout voiceHelperLayout;//语音助手
    private RelativeLayout voiceInputLayout;//语音输入
    private RelativeLayout feedbackLayout;//用户反馈
    private TextView helpText;
    private RelativeLayout aboutLayout;//关于
    private RelativeLayout exitLayout;//退出
    private TextView exitText;
    /**
     * Exit task; exitSystem cancels a still-running task before replacing it, so only the newest
     * one stays referenced here.
     */
    private BaseAsyn asyncTask;
    private ImageView voiceHelperImg;
    private ImageView voiceInputImg;
    private TextView voiceInputDes;
    private TextView voiceHelperDes;
    private TextView helpHint;
    private TextView exitHint;

    /**
     * These five lists are filled once in onCreate and only read afterward: getCacheSizeMb
     * measures them and the static getters hand them out.
     */
    private ArrayList<String> dbPaths = new ArrayList<String>();//需要清除的数据库文件
    private ArrayList<String> cacheViewImagePaths = new ArrayList<String>();//可以清除的首页多媒体缓存路径
    private ArrayList<String> multimediaPaths = new ArrayList<String>();//可以清除的多媒体缓存路径
    private ArrayList<String> legalDataPaths = new ArrayList<String>();//可以清除的法律法规数据路径
    private ArrayList<String> tableNames = new ArrayList<String>();//需要清空的表名
    private View.OnClickListener clickListener;

    /**
     * Returns the view already inflated in onCreate rather than inflating a new one, so the
     * lookups and listeners set up there apply to what is shown.
     */
    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated with no parent in onCreate so every field can be bound before any view
        // callback; onCreateView relies on this having run first.
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.configpage, null);
        buildTitle("系统设置", MainActivity.getBtnBack(MainFunctionBtnBO.XITONGSHEZHI), rootView, R.id.config_title, R.id.config_back);
        getMainActivity().addBackButton(new MainActivity.BackButtonBO("系统设置", null));

        themeLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_theme);
        selfTestingLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_selftesting_rlt);
        versionLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_version_rlt);
        clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_clearcache_rlt);
        voiceTypeLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_voicetype_rlt);
        voiceHelperLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_voicehelper_rlt);
        voiceInputLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_voiceinput_rlt);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_feedback_rlt);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_about_rlt);
        exitLayout = (RelativeLayout) rootView.findViewById(R.id.config_item_exit_rlt);
        exitText = (TextView) rootView.findViewById(R.id.exit);
        voiceHelperImg = (ImageView) rootView.findViewById(R.id.voicehelper_img);
        // Checkbox images and description texts show the SysConfig flags as they are when the page
        // is created; nothing in this class refreshes them later.
        voiceHelperImg
                .setBackgroundResource(SysConfig.isUseVoiceControl() ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
        voiceInputImg = (ImageView) rootView.findViewById(R.id.voiceinput_img);
        voiceInputImg = (ImageView) rootView.findViewById(R.id.voiceinput_img);
        voiceInputImg.setBackgroundResource(SysConfig.isUseVoiceInput() ? R.drawable.checkbox_yes
                : R.drawable.checkbox_no);
        voiceInputDes = (TextView) rootView.findViewById(R.id.voiceinput_des);
        voiceInputDes
                .setText(SysConfig.isUseVoiceInput() ? R.string.config_voiceInput_yes_des
                        : R.string.config_voiceInput_no_des);
        voiceHelperDes = (TextView) rootView.findViewById(R.id.voicehelper_des);
        voiceTypeDes = (TextView) rootView.findViewById(R.id.voicetype_des);
        voiceHelperDes.setText(SysConfig.isUseVoiceControl() ? R.string.config_voicehelper_yes_des
                : R.string.config_voicehelper_no_des);

        // The three voice rows are hidden; a view that is GONE gets no clicks, so the voice-type
        // case in the listener cannot fire while the row stays hidden.
        voiceTypeLayout.setVisibility(View.GONE);
        voiceHelperLayout.setVisibility(View.GONE);
        voiceInputLayout.setVisibility(View.GONE);
        helpText = (TextView) rootView.findViewById(R.id.help);
        helpHint = (TextView) rootView.findViewById(R.id.help_hint);
        exitHint = (TextView) rootView.findViewById(R.id.exit_hint);
        // Row texts are built from the configured title, e.g. a title "X" gives "关于X", "查看X相关信息"
        // and "退出X".
        helpText.setText("关于" + SysConfig.getTitle());
        helpHint.setText("查看" + SysConfig.getTitle() + "相关信息");
        exitHint.setText("退出" + SysConfig.getTitle());

        // The local-cache item measures only the database file path.
        dbPaths.add(Directory.FILE_DB.toString());
        cacheViewImagePaths.add(Directory.CACHE_VIEWSIMAGE.toString());
        // Built by plain string concatenation, so ROOT_PATH must end with a path separator for
        // these to name folders under it.
        legalDataPaths.add(Directory.ROOT_PATH + "temp");
        legalDataPaths.add(Directory.ROOT_PATH + "multimedia");
        legalDataPaths.add(Directory.ROOT_PATH + "log");
        legalDataPaths.add(Directory.DIR_UPDATE.toString());

        // CACHE_PATH must likewise end with a separator; the first entry keeps a trailing slash,
        // which File accepts.
        multimediaPaths.add(Directory.CACHE_PATH.toString() + "PublicCG/");
        multimediaPaths.add(Directory.CACHE_PATH.toString() + "multimedia");

        // Tables emptied by clearTables; the names go straight into SQL text, so each must match
        // an existing table name exactly.
        tableNames.add("PublicPOIs");
        tableNames.add("PublicUser");
        tableNames.add("toPublicNews");
        tableNames.add("toPublicReport");
        tableNames.add("toPublicReportMedia");

        // One listener serves every row and dispatches on the clicked view's id; ids with no case
        // are ignored.
        clickListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.config_item_selftesting_rlt: // 自检
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SelfTestingActivity.class);
                        ConfigFragment.this.startActivity(intent);
                        break;
                    case R.id.config_item_version_rlt: // 版本更新
                        Intent intent2 = new Intent(getActivity(), VersionCheckActivity.class);
                        ConfigFragment.this.startActivity(intent2);
                        break;
                    case R.id.config_item_clearcache_rlt: // 清除缓存
                        clearCache();
                        break;
                    case R.id.config_item_about_rlt: // 关于系统/帮助
                        // The about page is shown full screen through the main activity rather
                        // than started as an activity.
                        AboutFragment fragment2 = new AboutFragment();
                        showConfigFragment(fragment2);
                        break;
                    case R.id.config_item_exit_rlt: // 退出
                        // Exit only happens if the user confirms; the positive button's listener
                        // is given this fragment, and cancelling just dismisses the dialog.
                        XAlertDialog.Builder builder = new XAlertDialog.Builder(rootView.getContext());
                        builder.setTitle(R.string.alert_dialog_title).setMessage("是否退出？")
                                .setPositiveButton(R.string.alert_dialog_ok, new FragmentExitListener(ConfigFragment.this))
                                .setNegativeButton(R.string.alert_dialog_cancel, new FragmentDismissListener(ConfigFragment.this))
                                .create().show();
                        break;
                    case R.id.config_item_theme:
                        ColorDialogFragment.launch(getMainActivity());
                        break;
                    case R.id.voicehelper_img:
                        break;
                    case R.id.voiceinput_img:
                        break;
                    case R.id.config_item_voicetype_rlt:
                        // Two-button choice: the positive button stands for the first voice type
                        // and the negative for the second, each handled by its own listener
                        // holding this fragment.
                        String asGoogle = getString(R.string.voicetype_google_title);
                        String asXunfei = getString(R.string.voicetype_xunfei_title);
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(rootView.getContext())
                                .setIcon(R.drawable.alert_dialog_icon)
                                .setTitle(R.string.voicetype_select_title).setMessage("请选择语音输入方式");
                        builder2.setPositiveButton(asGoogle, new FragmentGoogleListener(ConfigFragment.this))
                                .setNegativeButton(asXunfei, new FragmentXunfeiListener(ConfigFragment.this)).show();
                        break;
                    case R.id.config_item_feedback_rlt:
                        Intent intent3 = new Intent();
                        intent3.setClass(getActivity(), FeedbackActivity.class);
                        ConfigFragment.this.startActivity(intent3);
                        break;
                }
            }
        };

        themeLayout.setOnClickListener(clickListener);
        selfTestingLayout.setOnClickListener(clickListener);
        versionLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        voiceTypeLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        exitLayout.setOnClickListener(clickListener);
        voiceHelperImg.setOnClickListener(clickListener);
        voiceInputImg.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        // Counts one visit to this page under the key "configNum".
        MonitorStatUtil.updateActiveNum("configNum");
    }

    /**
     * 清除缓存
     */
    protected void clearCache()
    {
        // Three parallel lists: the label, the initial checked state and a category index for each
        // dialog row. Indexes are -1 local cache, 0 case media, 1 news media, 2 legal data.
        // Because rows may be skipped, a row's position can differ from its index: with MYCASE
        // absent and SHOUYE present the rows are local, news, legal and indexList is [-1, 1, 2].
        List<CharSequence> cacheList = new ArrayList<CharSequence>();
        List<Boolean> defaultList = new ArrayList<Boolean>();
        List<Integer> indexList = new ArrayList<Integer>();

        // Sizes show two decimals: 3,670,016 bytes is 3,670,016 / 1024 / 1024 = 3.5, giving
        // "本地缓存(3.50MB)".
        cacheList.add(String.format("本地缓存(%.2fMB)", getCacheSizeMb(dbPaths)));
        defaultList.add(true);
        indexList.add(-1);

        // The size is measured even when the row is then left out.
        String caseCacheMedia = String.format("案件多媒体(%.2fMB)", getCacheSizeMb(multimediaPaths));
        // A non-negative button position is the condition for offering this row; a negative one
        // drops it from the dialog.
        if (MainActivity.getBtnPos(MainFunctionBtnBO.MYCASE) >= 0)
        {
            cacheList.add(caseCacheMedia);
            defaultList.add(true);
            indexList.add(0);
        }

        String newsCacheMedia = String.format("新闻多媒体(%.2fMB)", getCacheSizeMb(cacheViewImagePaths));
        if (MainActivity.getBtnPos(MainFunctionBtnBO.SHOUYE) >= 0)
        {
            cacheList.add(newsCacheMedia);
            defaultList.add(true);
            indexList.add(1);
        }

        String fayuCacheMedia = String.format("法律法规数据(%.2fMB)", getCacheSizeMb(legalDataPaths));
        cacheList.add(fayuCacheMedia);
        defaultList.add(true);
        indexList.add(2);

        // The list always holds at least the local and legal rows, so toArray allocates a new
        // array of the list's exact size instead of using the one-slot argument.
        CharSequence[] cacheItems = cacheList.toArray(new CharSequence[1]);
        // The same array goes to the dialog and to the clear listener; the platform dialog writes
        // each toggle back into it, so the listener reads the user's final choices.
        boolean[] defaults = new boolean[defaultList.size()];
        for (int i = 0; i < defaults.length; i++)
        {
            defaults[i] = defaultList.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setTitle("请选择需要清除的缓存项目");
        builder.setMultiChoiceItems(cacheItems, defaults, new FragmentMultiChoiceListener(ConfigFragment.this));
        builder.setPositiveButton(R.string.button_positive,
                new FragmentClearCacheListener(ConfigFragment.this, defaults, indexList));
        builder.setNegativeButton(R.string.button_negative, new FragmentCancelListener(ConfigFragment.this));
        builder.show();
    }

    /**
     * 清空表
     *
     * @param names
     */
    public static void clearTables(ArrayList<String> names)
    {
        try
        {
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            String sql = "";
            for (int i = 0; i < names.size(); i++)
            {
                sql = String.format("delete from %s", names.get(i));
                db.execSQL(sql);
                Logger.info("[ConfigFragment]", names.get(i) + "已清空");
            }
        }
        catch (Exception e)
        {
            Logger.error("[ConfigFragment]", "clearTables", e);
        }
    }

    /**
     * 删除文件
     */
    public static void deleteFiles(ConfigFragment obj, ArrayList<String> dirs)
    {
        if (dirs != null && dirs.size() > 0)
        {
            for (int i = 0; i < dirs.size(); i++)
            {
                File file = new File(dirs.get(i));
                obj.deleteFile(file);
            }
        }
    }

    /**
     * 获取文件夹缓存大小
     */
    private double getCacheSizeMb(ArrayList<String> dirs)
    {
        double size = 0;
        if (dirs != null && dirs.size() > 0)
        {
            for (int i = 0; i < dirs.size(); i++)
            {
                File file = new File(dirs.get(i));
                if (!file.exists())
                {
                    continue;
                }

                if (file.isFile())
                {
                    size += (double) file.length() / 1024 / 1024;
                }
                else if (file.isDirectory())
                {
                    size += (double) getFileSize(file) / 1024 / 1024;
                }
            }
        }
        return size;
    }

    /**
     * 获取文件或文件夹大小
     */
    private long getFileSize(File file)
    {
        long length = 0;
        if (file != null)
        {
            if (file.isFile())
            {
                length = file.length();
            }
            else if (file.isDirectory())
            {
                // listFiles returns null when the directory cannot be read, and such a directory
                // then counts as empty.
                File[] files = file.listFiles();
                for (int i = 0; files != null && i < files.length; i++)
                {
                    length += getFileSize(files[i]);
                }
            }
        }
        return length;
    }

    /**
     * 删除文件/文件夹
     *
     * @param file
     */
    private void deleteFile(File file)
    {
        boolean exits = file.exists();
        try
        {
            if (exits)
            {
                if (file.isFile())
                {
                    file.delete();
                }
                else if (file.isDirectory())
                {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++)
                    {
                        deleteFile(files[i]);
                    }
                    file.delete();
                }
                Logger.info("[ConfigFragment]", file.getName() + "文件已清除！");
            }
        }
        catch (Exception e)
        {
            Logger.error("[ConfigFragment]", "deleteFile", e);
        }
    }

    public void showConfigFragment(BaseFragment fragment)
    {
        getMainActivity().showFullFragment(fragment, true);

    }

    /**
     * The lifecycle overrides from here on only log the callback name under the tag "config" and
     * then defer to the superclass.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        Log.d("config", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart()
    {

        Log.d("config", "onStart");
        super.onStart();
    }

    @Override
    public void onResume()
    {

        Log.d("config", "onResume");
        super.onResume();
    }

    @Override
    public void onPause()
    {
        Log.d("config", "onPause");
        super.onPause();
    }

    @Override
    public void onStop()
    {

        Log.d("config", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        Log.d("config", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {

        Log.d("config", "onDestory");
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {

        Log.d("config", "onDetach");
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity)
    {

        Log.d("config", "onAttach");
        super.onAttach(activity);
    }

    /**
     * Static getters that expose private state to code given a fragment instance; the list getters
     * return the live lists with raw types, so changes made through them affect this fragment.
     */
    public static ViewGroup getRootView(ConfigFragment obj)
    {
        return obj.rootView;
    }

    public static TextView getVoiceTypeDes(ConfigFragment obj)
    {
        return obj.voiceTypeDes;
    }

    public static ArrayList getTableNames(ConfigFragment obj)
    {
        return obj.tableNames;
    }

    public static ArrayList getMultimediaPaths(ConfigFragment obj)
    {
        return obj.multimediaPaths;
    }

    public static ArrayList getCacheViewImagePaths(ConfigFragment obj)
    {
        return obj.cacheViewImagePaths;
    }

    public static ArrayList getLegalDataPaths(ConfigFragment obj)
    {
        return obj.legalDataPaths;
    }

    /**
     * Does nothing once the fragment is detached from its activity. Otherwise it cancels an
     * earlier exit task that is still running, then creates and runs a new one that shows a
     * waiting message and reports to a listener holding this fragment; a new task is built on
     * every call rather than re-running the old one.
     */
    public static void exitSystem(ConfigFragment obj)//退出系统
    {

        if (obj.getActivity() != null)
        {
            if (obj.getActivity() != null && obj.asyncTask != null)
            {
                if (!obj.asyncTask.isCancelled())
                {
                    obj.asyncTask.cancel(true);
                    obj.asyncTask = null;
                }
            }
            // 异步任务
            obj.asyncTask = new BaseAsyn(obj.getActivity());
            obj.asyncTask.setPreExecuteMsg("正在退出系统，请稍后...");
            obj.asyncTask.setOnAysnListener(new FragmentAsyncListener(obj));
            obj.asyncTask.execute();
        }
    }
}
