/*
 * Renders home feature entries as grid cells showing an icon and a name. Each cell is wired to an
 * XGridItemClickListener that receives this adapter and the entry. The adapter is built from
 * either an activity or a fragment, and static getters expose both to code that holds the adapter.
 * It also carries the current personal record, loaded at construction and replaceable through
 * setInfoPerson, plus a survey list set from outside. downLoadAndInstallAPK installs an APK
 * already in the update directory, or else starts a background download through the shared
 * UpdateService downloader.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ApkDownloadThread;
import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.NoOpOperatingListener;
import cn.com.pelrara.publicinspect.TextIconViewHolder;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.survey.SurveyBO;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.io.File;
import java.util.List;

/**
 * Grid of home feature entries. Tapping an entry opens the matching feature through
 * XGridItemClickListener.
 */
public class XGridViewAdapter extends BaseAdapter {
    private final String tag = "[NearByGridAdapter]";
    private Activity activity;
    private BaseFragment fragment;
    private List<XGridViewBO> items;
    private LayoutInflater inflater;
    InfoPersonalBO infoPerson;

    private List<SurveyBO> surveys;

    public XGridViewAdapter(Activity activity, List<XGridViewBO> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(this.activity);
        infoPerson = InfoPersonalDAO.queryCurinfoPersonal();
    }

    public XGridViewAdapter(BaseFragment fragment, List<XGridViewBO> items) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.items = items;
        // The inflater comes from the fragment's main activity rather than from getActivity().
        this.inflater = LayoutInflater.from(this.fragment.getMainActivity());
        infoPerson = InfoPersonalDAO.queryCurinfoPersonal();
    }

    public void setInfoPerson(InfoPersonalBO infoPerson) {
        this.infoPerson = infoPerson;
    }

    public void setSurveyList(List<SurveyBO> list) {
        this.surveys = list;
    }

    public List<SurveyBO> getSurveyList() {
        return this.surveys;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the entry; getView reads the entry from items.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        XGridViewBO nearBo = items.get(position);
        // A new view is inflated on every call and convertView is not reused, so each bind creates
        // a fresh listener for the current entry.
        View conView = this.inflater.inflate(R.layout.xgridview_item, null);
        TextIconViewHolder viewHolder = new TextIconViewHolder();

        viewHolder.titleView = (TextView) conView.findViewById(R.id.grid_item_name);
        viewHolder.iconView = (ImageView) conView.findViewById(R.id.grid_item_drawable);
        viewHolder.subtitleView = (TextView) conView.findViewById(R.id.grid_item_num);
        // The count label is always hidden, so the entry's num is not shown here.
        viewHolder.subtitleView.setVisibility(View.GONE);

        viewHolder.titleView.setText(nearBo.getItemName());
        viewHolder.iconView.setImageResource(nearBo.getItemDrawable());
        conView.setOnClickListener(new XGridItemClickListener(this, nearBo));

        return conView;
    }

    public static Activity getActivity(XGridViewAdapter adpt) {
        return adpt.activity;
    }

    public static BaseFragment getFragment(XGridViewAdapter adpt) {
        return adpt.fragment;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes the intent to the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 下载并安装APK，更新目录中已有该文件时直接安装
     *
     * @param newFileName  传给下载线程的文件名
     * @param apkSavedName 更新目录下保存的apk文件名
     * @return 始终为false
     */

    public boolean downLoadAndInstallAPK(String newFileName, String apkSavedName) {
        // The path is a plain concatenation, so the string form of DIR_UPDATE must end with a
        // separator for the file to land inside that directory.
        String path = Directory.DIR_UPDATE.toString() + apkSavedName;
        File file = new File(path);
        if (file.exists()) {
            // Uses the fragment's main activity when there is a fragment, otherwise the activity.
            installApk(fragment != null ? fragment.getMainActivity() : activity, file);
        } else {
            // The downloader is a static field; it is created on first need and reused on later
            // calls.
            if (UpdateService.apkDownLoad == null)
                UpdateService.apkDownLoad = new HttpTransByBreakPoint();
            // The downloader is reset to its start state and given a listener before the thread
            // starts, so the download runs with both in place.
            UpdateService.apkDownLoad.setStartState();
            UpdateService.apkDownLoad.setOnOperating(new NoOpOperatingListener(this));
            Thread downloadThread = new ApkDownloadThread(this, newFileName, apkSavedName, path, file);
            downloadThread.start();
        }
        // Both branches return false, whether the file is installed at once or downloaded first.
        return false;
    }

}
