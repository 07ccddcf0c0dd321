package cn.com.pelrara.publicinspect.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.CacheClearListener;
import cn.com.pelrara.publicinspect.UriPathUtil;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文件读写、缓存清理与用系统应用打开文件。
 */
public final class FileUtil {
    private static final String TAG = "[FileUtil]";
    /** 清空缓存表后数据库文件的大小（MB），显示“本地缓存”时减去这部分。 */
    public static double dbDefaultSize = 0;

    public static boolean isLocalFileExist(String path) {
        // A null or empty path counts as missing, so an empty string is never resolved against the
        // working directory.
        return path != null && !"".equals(path) && new File(path).exists();
    }

    /** 文件不超过上报照片的限制大小（SysConfig.getPhotoLimitSize() KB）时返回 true。 */
    public static boolean checkFileSize(String path) {
        // The limit is widened to long before multiplying to avoid int overflow. A missing file
        // has length 0, so it passes.
        return new File(path).length() <= SysConfig.getPhotoLimitSize() * 1024L;
    }

    /** 文件或文件夹（含子目录）的总大小，单位 MB。 */
    public static double getFileSize(ArrayList<String> paths) {
        double size = 0;
        for (String path : paths)
            size += sizeOf(new File(path));
        // Converts bytes to MB. For example, 5,242,880 bytes becomes 5.0.
        return size / 1024 / 1024;
    }

    private static long sizeOf(File file) {
        // listFiles returns null for a plain file or an unreadable or missing path. Only real
        // files then add their length, and everything else adds 0.
        File[] children = file.listFiles();
        if (children == null)
            return file.isFile() ? file.length() : 0;
        long size = 0;
        for (File child : children)
            size += sizeOf(child);
        return size;
    }

    /** 删除列出的文件或文件夹（连同其内容）。 */
    public static void deleteFiles(ArrayList<String> paths) {
        for (String path : paths)
            delete(new File(path));
    }

    private static void delete(File file) {
        // Children are removed first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        // A path that is already gone is skipped silently; only a failed delete of an existing
        // path is logged.
        if (file.exists() && !file.delete())
            Logger.warn(TAG, "[delete]" + file.getPath() + "删除失败");
    }

    /** 清空本地数据库中列出的缓存表。 */
    public static void deleteDbFiles(ArrayList<String> tables) {
        // Rows are deleted table by table. The first failure stops the remaining tables and is
        // only logged.
        try {
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            for (String table : tables)
                db.execSQL("delete from " + table);
        } catch (Exception e) {
            Logger.error(TAG, "[deleteDbFiles]", e);
        }
    }

    /** 选择并清除缓存：本地缓存表、案件多媒体、新闻多媒体、法律法规数据和网页缓存。 */
    public static void clearCache(Context context) {
        ArrayList<String> tables = new ArrayList<String>(Arrays.asList("PublicPOIs", "PublicUser", "toPublicNews",
                "toPublicReport", "toPublicReportMedia"));
        ArrayList<String> dbFiles = new ArrayList<String>(Arrays.asList(Directory.FILE_DB.toString()));
        ArrayList<String> mediaFiles = new ArrayList<String>(Arrays.asList(Directory.CACHE_PATH + "PublicCG/",
                Directory.CACHE_PATH + "multimedia"));
        ArrayList<String> newsFiles = new ArrayList<String>(Arrays.asList(Directory.CACHE_VIEWSIMAGE.toString()));
        ArrayList<String> lawFiles = new ArrayList<String>(Arrays.asList(Directory.ROOT_PATH + "temp",
                Directory.ROOT_PATH + "multimedia", Directory.ROOT_PATH + "log", Directory.DIR_UPDATE.toString()));
        // dbDefaultSize is subtracted so the label shows only the cached part. For example, a 3.5
        // MB file with a 1.2 MB default shows 2.30MB. If the result is negative, the full size is
        // shown instead.
        double dbSize = getFileSize(dbFiles) - dbDefaultSize;
        String[] items = { String.format("本地缓存(%.2fMB)", dbSize >= 0 ? dbSize : getFileSize(dbFiles)),
                String.format("案件多媒体(%.2fMB)", getFileSize(mediaFiles)),
                String.format("新闻多媒体(%.2fMB)", getFileSize(newsFiles)),
                String.format("法律法规数据(%.2fMB)", getFileSize(lawFiles)), "网页缓存" };
        // Every item starts checked. The same array is passed to CacheClearListener, so the user's
        // toggles reach it when the positive button is pressed.
        final boolean[] checked = { true, true, true, true, true };
        new AlertDialog.Builder(context).setTitle("请选择需要清除的缓存项目")
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.button_positive, new CacheClearListener(context, checked,
                        Arrays.asList(-1, 0, 1, 2, 3), tables, dbFiles, mediaFiles, newsFiles, lawFiles))
                .setNegativeButton(R.string.button_negative, null).show();
    }

    public static boolean copyAssetToSDCard(AssetManager assets, String assetName, String destPath) {
        try {
            // save2File closes the asset stream whether the copy succeeds or fails.
            return save2File(assets.open(assetName), destPath);
        } catch (IOException e) {
            Logger.error(TAG, "[copyAssetToSDCard]" + assetName, e);
            return false;
        }
    }

    /** 把图片以 JPEG 格式保存到 path。 */
    public static boolean copyImage(Bitmap bitmap, String path) {
        if (bitmap == null)
            return false;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap is compressed in memory at quality 100 first, so nothing is written if
        // compression fails.
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos) && save2File(bos.toByteArray(), path);
    }

    public static boolean save2File(byte[] data, String path) {
        return data != null && save2File(new ByteArrayInputStream(data), path);
    }

    /** 把流写入文件（自动创建上级目录），写完关闭流。 */
    public static boolean save2File(InputStream in, String path) {
        OutputStream out = null;
        try {
            File file = new File(path);
            // getParentFile is null for a bare file name, and then there is no directory to
            // create.
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, so testing for > 0 stops the loop there.
            for (int n; (n = in.read(buf)) > 0;)
                out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "[save2File]" + path, e);
            return false;
        } finally {
            // The caller's stream is closed here too, so callers must not reuse it afterwards.
            close(in);
            close(out);
        }
    }

    public static boolean saveStrToFile(String content, String path) {
        try {
            // getBytes("UTF-8") declares UnsupportedEncodingException, which is an IOException, so
            // it is caught here.
            return content != null && save2File(content.getBytes("UTF-8"), path);
        } catch (IOException e) {
            return false;
        }
    }

    /** 读出文件的全部字节，失败返回 null。 */
    public static byte[] readFile4Bytes(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;)
                bos.write(buf, 0, n);
            return bos.toByteArray();
        } catch (IOException e) {
            Logger.error(TAG, "[readFile4Bytes]" + file, e);
            return null;
        } finally {
            close(in);
        }
    }

    /** 以 UTF-8 读出文本文件，文件不存在或读取失败返回 null。 */
    public static String readFileContent(String path) {
        File file = new File(path);
        // The existence check avoids a logged FileNotFoundException for files that are simply
        // absent.
        byte[] data = file.exists() ? readFile4Bytes(file) : null;
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** 视频时长（毫秒），无法读取时为 0。 */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration metadata is a string of milliseconds or null. A null or non-numeric
            // value gives the default 0.
            return TypeConvert.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
        } catch (Exception e) {
            Logger.error(TAG, "[getVideoDuration]" + path, e);
            return 0;
        } finally {
            try {
                // release is always called so the native retriever is freed; any error from it is
                // ignored.
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    public static String uriToPath(Context context, Uri uri) {
        return uriToPath(context, uri, null);
    }

    /** 由 Uri 得到本地文件路径；无法解析时用 dataString 中的路径，仍没有则返回 null。 */
    public static String uriToPath(Context context, Uri uri, String dataString) {
        String path = null;
        try {
            path = UriPathUtil.getPath(context, uri);
        } catch (Exception e) {
            Logger.error(TAG, "[uriToPath]" + uri, e);
        }
        if ((path == null || "".equals(path)) && dataString != null)
            path = Uri.parse(dataString).getPath();
        return path == null || "".equals(path) ? null : path;
    }

    /** 用系统应用查看文件的 Intent，类型按扩展名确定。 */
    public static Intent openFile(String path) {
        // With no dot, lastIndexOf gives -1, so the whole path is treated as the extension.
        // "x/b.JPG" gives "jpg".
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return viewIntent(path, type == null ? "*/*" : type);
    }

    public static void openFile(Context context, File file) {
        start(context, openFile(file.getPath()));
    }

    public static void openMedia(Context context, File file) {
        openFile(context, file);
    }

    public static void openMedia(Context context, String path) {
        openFile(context, new File(path));
    }

    public static void viewPhoto(Context context, File file) {
        start(context, viewIntent(file.getPath(), "image/*"));
    }

    public static void viewPhoto(Context context, String path) {
        start(context, viewIntent(path, "image/*"));
    }

    public static void playSound(Context context, String path) {
        start(context, viewIntent(path, "audio/*"));
    }

    public static void playVideo(Context context, String path) {
        start(context, viewIntent(path, "video/*"));
    }

    private static Intent viewIntent(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Close errors are ignored because the data has already been read or written, or
                // the operation already failed.
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
