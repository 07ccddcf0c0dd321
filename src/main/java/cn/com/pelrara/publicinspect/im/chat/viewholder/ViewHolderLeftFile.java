/*
 * Shows a file message in the left text row and makes sure the file ends up on disk. fillData
 * first runs loadFile, which works out a target path under Directory.DIR_FILE_ROOT. loadFile
 * starts a DownloadZipTask when that target is missing and an upload path exists. fillData then
 * does the shared rendering and shows the file name, with a click listener on the resolved local
 * path. Packet local paths pass through resolveLocalPath, which keeps them only when they lie
 * inside the file root; download fetches a server-relative path and reports progress to this
 * holder.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;

import cn.com.pelrara.publicinspect.DownloadZipTask;
import cn.com.pelrara.publicinspect.FileDownloadProgressListener;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.io.File;
import java.io.IOException;

/**
 * - ViewHolderLeftFile 左侧文件.<br>
 */
public class ViewHolderLeftFile extends ViewHolderLeftText {
    public static final String TAG = "ViewHolderLeftFile";

    public ViewHolderLeftFile(Context context) {
        super(context);
    }

    @Override
    public void findViews() {
        super.findViews();
        // 关闭.
        msgLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvSubContent.setVisibility(View.GONE);

    }

    @Override
    public void fillData(final ImPacket msg) {
        // 先下载文件，
        loadFile(msg);
        // 显示基类内容
        super.fillData(msg);
        // 然后显示文件名
        String mediaLocalPath = TypeConvert.parseString(msg.getArg("MediaLocalPath"), null);
        String mediaUpLoadPath = TypeConvert.parseString(msg.getArg("MediaUploadPath"), null);
        String fileUrl = null;
        if (CommonUtil.isStrInvalidate(mediaLocalPath)) {
            // Non-empty local paths are resolved first, so the existence check below and the click
            // path both use the resolved form.
            mediaLocalPath = resolveLocalPath(mediaLocalPath);
        }
        if (CommonUtil.isStrInvalidate(mediaLocalPath) && new File(mediaLocalPath).exists()) {
            fileUrl = mediaLocalPath;
            // Only the last segment is shown; for example "/root/files/report.pdf" shows
            // "report.pdf".
            fileUrl = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        } else {
            // With no local file and no upload path, the title, content and click are cleared
            // and the rest is skipped, so a reused view does not keep them.
            if (mediaUpLoadPath == null || "".equals(mediaUpLoadPath)) {
                tvTitle.setText("");
                tvContent.setVisibility(View.GONE);
                textLayout.setOnClickListener(null);
                return;
            }
            fileUrl = mediaUpLoadPath;
            fileUrl = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            // The target is the file root plus the upload file name. When the packet has no local
            // path, this is where loadFile downloads to; for example upload "/im/files/a.doc"
            // gives root + "a.doc".
            mediaLocalPath = Directory.DIR_FILE_ROOT.toString() + fileUrl;
        }
        tvTitle.setText("文件");
        if (CommonUtil.isStrInvalidate(fileUrl)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(fileUrl);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        final String path = mediaLocalPath;
        // In the upload branch, this path may not exist yet while the download is still running.
        textLayout.setOnClickListener(new ChatFileOpenClickListener(this, path));

    }

    // 检测文件是否存在,不存在则下载
    protected void loadFile(ImPacket msg) {
        String mediaLocalPath = TypeConvert.parseString(msg.getArg("MediaLocalPath"), null);
        String mediaUpLoadPath = TypeConvert.parseString(msg.getArg("MediaUploadPath"), null);
        // A worked case: local "/x/a.doc" lies outside the root, so it resolves to root + "a.doc".
        // If that file is missing and the upload path is "/im/a.doc", the task below downloads
        // into root + "a.doc".
        String out = mediaLocalPath;
        if (mediaLocalPath == null || "".equals(mediaLocalPath)) {
            out = "";
        } else {
            mediaLocalPath = resolveLocalPath(mediaLocalPath);
            out = mediaLocalPath;
            File file = new File(mediaLocalPath);
            if (file.isDirectory()) {
                // If the local path is a directory, the target becomes that path with ".zip"
                // appended.
                out = mediaLocalPath + ".zip";
            }
            if (!file.exists() && CommonUtil.isStrInvalidate(out)) {
                // When nothing exists at the resolved path, the target moves into the file root
                // under its last name segment.
                out = Directory.DIR_FILE_ROOT.toString() + out.substring(out.lastIndexOf("/") + 1);
            }
        }

        // Without a local path, the target falls back to the upload file name in the file root; if
        // there is no upload path either, there is nothing to fetch.
        if (!CommonUtil.isStrInvalidate(out)) {
            if (!CommonUtil.isStrInvalidate(mediaUpLoadPath)) {
                return;
            }
            out = Directory.DIR_FILE_ROOT.toString() + mediaUpLoadPath.substring(mediaUpLoadPath.lastIndexOf("/") + 1);
        }
        // A download starts only when the target is missing and an upload path exists, and this
        // check runs on every bind.
        if (new File(out).exists() || !CommonUtil.isStrInvalidate(mediaUpLoadPath))
            return;
        // The task receives the target path first and the raw upload path second.
        DownloadZipTask task = new DownloadZipTask(this);
        task.execute(out, mediaUpLoadPath);

    }

    // 本地路径须位于文件目录内,否则取文件名放到文件目录下
    private static String resolveLocalPath(String localPath) {
        // The fallback concatenates root with the bare file name, so DIR_FILE_ROOT.toString() must
        // end with a separator for the result to fall inside it.
        String root = Directory.DIR_FILE_ROOT.toString();
        try {
            String canonicalRoot = new File(root).getCanonicalPath();
            String canonical = new File(localPath).getCanonicalPath();
            // Both paths are canonicalised, so ".." segments and symlinks are resolved before the
            // prefix test. Adding the separator stops a sibling such as "files2" from matching a
            // root named "files".
            if (canonical.startsWith(canonicalRoot + File.separator)) {
                // The original string is returned, not its canonical form.
                return localPath;
            }
        } catch (IOException e) {
            // 按文件名处理
        }
        // Reached for a path outside the root or when canonicalisation throws. Only the text after
        // the last "/" is kept; for example "/sdcard/x/../b.txt" becomes root + "b.txt".
        return root + localPath.substring(localPath.lastIndexOf("/") + 1);
    }

    public boolean download(String saveDir, String filename) {
        HttpTransByBreakPoint transfile = new HttpTransByBreakPoint();
        // A leading "/" is dropped so the path is relative to the server URL; for example
        // "/im/a.doc" becomes "im/a.doc".
        String fileurl = filename.startsWith("/") ? filename.substring(1) : filename;
        transfile.setOnOperating(new FileDownloadProgressListener(ViewHolderLeftFile.this));
        // The transfer's own boolean result is returned as is.
        return transfile.download(saveDir, fileurl, SysConfig.getServerURL());
    }
}
