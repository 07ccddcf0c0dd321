/*
 * Downloads a news attachment into the local attachment directory and then opens it. onPreExecute
 * shows a progress dialog on the UI thread, and doInBackground builds the local file name and
 * downloads the file unless it is already there. onPostExecute dismisses the dialog, then either
 * starts the viewer intent from FileUtil.openFile or shows a failure toast. attachFilePath is
 * written in the background step and read afterwards in onPostExecute, so it depends on that call
 * order.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.DownAttachFileProgressListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.io.File;

/**
 * 描 述: 下载附件异步类
 */
public class DownAttachFileAsyn extends AsyncTask<Void, Void, Object> {
    private Context context;
    private String imagePath;
    private HomeNewsBO news;
    private String attachFilePath;
    private XProgressDialog progressDialog;
    /**
     * Used as the tag when an error while opening the file is logged.
     */
    private String logTag = "cn.com.pelrara.todaytip.DownAttachFileAsyn";

    public DownAttachFileAsyn(Context context, HomeNewsBO news) {
        this.context = context;
        this.news = news;
        // Takes the path from the news item; the other constructor lets the caller pass a
        // different attachment path for the same news.
        this.imagePath = news.getImagePath();
    }

    public DownAttachFileAsyn(Context context, HomeNewsBO news, String imagePath) {
        this.context = context;
        this.news = news;
        this.imagePath = imagePath;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new XProgressDialog(context,R.style.xprogressdialog);
        progressDialog.setMessage("正在下载附件，请稍候...");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Void... params) {
        // 因windows系统与android系统下获取到服务器端文件的地址路径斜杠不同,因此要想将附件正确下载下来,
        // 需将windows里如(\2015\05\19\9f5ef9e273b845da96ac28dbcace0044.PNG) 转换成
        // (/2015/05/19/9f5ef9e273b845da96ac28dbcace0044.PNG)的文件路径
        String filePath = imagePath.replace("\\", "/");
        // The name is whatever follows the last slash, e.g. "/2015/05/19/a.PNG" gives "a.PNG". A
        // path with no slash gives the whole string, because lastIndexOf returns -1 and the
        // substring starts at 0.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        // Prefixing the news id keeps equal file names from different news apart, e.g. news id 12
        // and "a.PNG" give ATTACH_PATH + "12_a.PNG".
        attachFilePath = Directory.ATTACH_PATH.toString() + news.getNewsId() + "_" + fileName;
        Boolean result = false;
        File downloadedFile = new File(attachFilePath);
        // 如果没有下载过,才去下载
        if (!downloadedFile.exists()) {
            HttpTransByBreakPoint httpTransByBreakPoint = new HttpTransByBreakPoint();
            httpTransByBreakPoint.setOnOperating(new DownAttachFileProgressListener(this));
            // 增加支持URL路径的附件下载
            if (imagePath.toLowerCase().contains("http://") || imagePath.toLowerCase().contains("https://")) {
                result = httpTransByBreakPoint.download(attachFilePath, imagePath,// 图片imagePath的路径
                        null);
            } else {
                result = httpTransByBreakPoint.download(attachFilePath, imagePath,// 图片imagePath的路径
                        SysConfig.getServerURL());
            }
        } else {
            // An existing local file counts as a successful download without any network access or
            // check of its content.
            result = true;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
        try {
            // 若下载附件成功,就打开附件;若失败,弹出提示
            if ((Boolean) result) {
            	context.startActivity(FileUtil.openFile(attachFilePath));

            } else {
                Toast.makeText(context, "下载附件异常!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error(logTag, "");
        }

    }
}
