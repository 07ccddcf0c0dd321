/*
 * Carries one update item from download to install and reports the outcome by broadcast. The
 * constructor picks a progress intent by item type, and update() sends the item to the apk, data,
 * sql or map path. The apk, data and sql paths download with a resumable HTTP transfer, may unzip
 * the result, record the version through UpdateLocalDAO, and broadcast the progress intent with a
 * "size" extra of FLAG_UPDATED or FLAG_UPDATE_ERROR. SQL and APK transfers reuse shared objects
 * held in UpdateDAO and UpdateService, reset before each run, while the data path builds a fresh
 * one.
 */
package cn.com.pelrara.publicinspect.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.com.pelrara.publicinspect.ApkProgressListener;
import cn.com.pelrara.publicinspect.LoginActivity;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.UpdateSqlFileFilter;
import cn.com.pelrara.publicinspect.UpdateProgressListener;
import cn.com.pelrara.publicinspect.SqlUpdateProgressListener;
import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.Zip;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.File;

public class UpdateBusiness
{
    public static final String NAME_APK = Directory.PRODUCT_NAME.toString() + ".apk";

    /**文件更新成功    */
    public static final int FLAG_UPDATED = -20;
    /**文件更新出错    */
    public static final int FLAG_UPDATE_ERROR = -10;
    private Context      context;
    /**
     * One intent is reused for every broadcast of this item, so each putExtra("size", ...)
     * overwrites the previous value rather than adding a new extra.
     */
    private Intent       intent;
    private UpdateItemBO updateItem;

    public UpdateBusiness(Context context, UpdateItemBO updateItem)
    {
        this.context = context;
        this.updateItem = updateItem;

        // Only the apk type is compared case-insensitively; apk items get their own action with no
        // name extra, every other type gets the item action carrying the item name.
        if (UpdateItemBO.TYPE_APK.toUpperCase().equals(updateItem.getType().toUpperCase()))
        {
            intent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS");
        }
        else
        {
            intent = new Intent("cn.com.pelrara.publicinspect.update.UPDATE_ITEM_PROGRESS");
            intent.putExtra(UpdateItemBO.INTENT_UPDATE_NAME, updateItem.getName());
        }
    }

    /**
     * Exposes the private intent and context to code holding an instance, such as the progress
     * listeners built with this.
     */
    public static Intent getIntent(UpdateBusiness business)
    {
        return business.intent;
    }

    public static Context getContext(UpdateBusiness business)
    {
        return business.context;
    }

    /**开始更新   */
    public boolean update()
    {
        boolean result = false;

        // "data", "sql" and "map" are matched exactly, so an unknown or differently cased type
        // such as "SQL" falls through to the final else and is handled as data.
        if (UpdateItemBO.TYPE_APK.toUpperCase().equals(updateItem.getType().toUpperCase()))
        {
            result = updateApk();
        }
        else if ("data".equals(updateItem.getType()))
        {
            result = updateData();
        }
        else if ("sql".equals(updateItem.getType()))
        {
            result = updateSql(updateItem.getName());
        }
        else if ("map".equals(updateItem.getType()))
        {
            // Map items download nothing and result stays false. An empty stored version always
            // saves; otherwise the versions compare as integers, e.g. stored "3" and item "5"
            // saves, item "2" does not. A non-numeric version makes parseInt throw
            // NumberFormatException.
            if (UpdateLocalDAO.mapVersion.equals("")
            	|| Integer.parseInt(updateItem.getVersion()) > Integer.parseInt(UpdateLocalDAO.mapVersion))
            {
            	//保存地图配图版本号
            	UpdateLocalDAO.saveVersion(updateItem);
            }
        }
        else
        {
            result = updateData();
        }

        return result;
    }

    /**更新非Sql文件*/
    private boolean updateData()
    {
        boolean result = false;
        // The download lands in DIR_UPDATE under version plus the last URL segment, e.g. version
        // "7" and ".../pkg/b.zip" give DIR_UPDATE + "7_b.zip".
        String savePath = Directory.DIR_UPDATE.toString() + updateItem.getVersion() + "_"
                + new File(updateItem.getUrl()).getName();
        //下载文件
        HttpTransByBreakPoint httpTrans = new HttpTransByBreakPoint();
        httpTrans.setOnOperating(new UpdateProgressListener(this));

        // A failed download broadcasts the error flag and returns false without touching existing
        // files.
        if (!httpTrans.download(savePath, updateItem.getUrl()))
        {
            intent.putExtra("size", FLAG_UPDATE_ERROR);
            context.sendBroadcast(intent);
        }
        //安装zip文件
        else if (updateItem.getUrl().endsWith(".zip"))
        {
            // Version is saved and the zip deleted only after a successful unzip into ROOT_PATH;
            // on failure the downloaded zip stays in DIR_UPDATE.
            if (Zip.unZip(savePath, Directory.ROOT_PATH.toString(), true))
            {
                //保存版本号
                UpdateLocalDAO.saveVersion(updateItem);
                //删除zip文件
                new File(savePath).delete();

                intent.putExtra("size", FLAG_UPDATED);
                context.sendBroadcast(intent);
                result = true;
            }
            else
            {
                intent.putExtra("size", FLAG_UPDATE_ERROR);
                context.sendBroadcast(intent);
            }
        }
        //安装文件
        else
        {
            // A non-zip file replaces the copy in ROOT_PATH with the same name; the old file is
            // removed first so the rename has a free target.
            File oldFile = new File(Directory.ROOT_PATH.toString()
                    + new File(updateItem.getUrl()).getName());
            if (oldFile.exists())
            {
                oldFile.delete();
            }
            File newFile = new File(savePath);
            newFile.renameTo(oldFile);
            // Version is saved and success reported whenever the download itself succeeded.
            UpdateLocalDAO.saveVersion(updateItem);
            intent.putExtra("size", FLAG_UPDATED);
            context.sendBroadcast(intent);
            result = true;
        }
        return result;
    }

    /**更新sql文件*/
    private boolean updateSql(String filename)
    {
        boolean result = false;
        try
        {
            // 删除已下载的文件（如果存在的话）
            // 1、删除update_sql目录下的sql文件
            final String extFileType = ".sql";
            // Files the UpdateSqlFileFilter accepts are cleared from DIR_UPDATE_SQL before
            // anything is downloaded; a missing directory yields null and is skipped.
            File[] oldSqlFiles = new File(Directory.DIR_UPDATE_SQL.toString())
                    .listFiles(new UpdateSqlFileFilter(this));
            if (oldSqlFiles != null && oldSqlFiles.length > 0)
            {
                for (int i = 0; i < oldSqlFiles.length; i++)
                {
                    oldSqlFiles[i].delete();
                }
            }

            // 下载文件
            String savePath = "";
            // 如果是zip文件,存放到tmpZIP目录再解压到sql文件update_sql目录
            if (updateItem.getUrl().endsWith(".zip"))
            {
                // Zipped SQL is saved to DIR_UPDATE with the version prefix, and every file whose
                // lower-cased name ends in ".sql" is also cleared from DIR_UPDATE_SQL.
                savePath = Directory.DIR_UPDATE.toString() + updateItem.getVersion() + "_"
                        + new File(updateItem.getUrl()).getName();
                // 1、删除update_sql目录下的sql文件
                File[] oldSqlFiles2 = new File(Directory.DIR_UPDATE_SQL.toString()).listFiles();
                if (oldSqlFiles2 != null)
                {
                    for (int i = 0; i < oldSqlFiles2.length; i++)
                    {
                        if (oldSqlFiles2[i].getName().toLowerCase().endsWith(extFileType))
                        {
                            oldSqlFiles2[i].delete();
                        }
                    }
                }
            }
            else
            {
                // A plain SQL file is saved straight into DIR_UPDATE_SQL under its own name;
                // isLawUpdateFileExist checks these same two paths.
                savePath = Directory.DIR_UPDATE_SQL.toString()
                        + new File(updateItem.getUrl()).getName();
            }

            Logger.error("[UpdateBusiness]", "filename" + filename);
            // 声明下载对象
            if (UpdateDAO.getUpdateObject(filename) == null)
            {
                // One transfer object per filename is created on first use and kept in UpdateDAO;
                // setStartState resets it and the listener is replaced before every download.
                UpdateDAO.setUpdateObject(filename);
            }
            UpdateDAO.getUpdateObject(filename).setStartState();
            UpdateDAO.getUpdateObject(filename).setOnOperating(new SqlUpdateProgressListener(this, filename));

            // 下载
            if (!UpdateDAO.getUpdateObject(filename).download(savePath, updateItem.getUrl()))
            {
                // On failure the item list is told the update is undone, the progress intent
                // carries the error flag, and the law update state goes back to normal.
                Intent updateVersionIntent = new Intent(
                        "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE");
                context.sendBroadcast(updateVersionIntent);

                intent.putExtra("size", FLAG_UPDATE_ERROR);
                context.sendBroadcast(intent);
                LawActivity.setLawUpdateState(LawActivity.LawUpdateState.STATE_NORMAL);
            }
            else
            {
                Intent updateVersionIntent = new Intent(
                        "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE");
                context.sendBroadcast(updateVersionIntent);

                // The law state stays STATE_UPDATING through unzip and database update and is set
                // back to STATE_NORMAL on both outcomes of updateDatabase.
                LawActivity.setLawUpdateState(LawActivity.LawUpdateState.STATE_UPDATING);
                //解压
                if (updateItem.getUrl().endsWith(".zip"))
                {
                    // Unzip is called with ".sql" and DIR_UPDATE_SQL; if it fails the method
                    // returns false after the error broadcast.
                    if (!Zip.unZip(savePath, Directory.ROOT_PATH.toString(), true, ".sql",
                            Directory.DIR_UPDATE_SQL.toString()))
                    {
                        intent.putExtra("size", FLAG_UPDATE_ERROR);
                        context.sendBroadcast(intent);
                        return result;
                    }
                }
                // 更新数据库
                DBOpenHelper dbOpenHelper = new DBOpenHelper();
                // The boolean from updateDatabase alone decides between the completion and failure
                // broadcasts below.
                boolean updateResult = dbOpenHelper.updateDatabase();

                if (updateResult)
                {
                    // 发送更新完成的广播
                    if (UpdateItemBO.NAME_RULE.equals(updateItem.getName()))
                    {
                        // For the rule item, the three values stored under the city-scoped
                        // "SP_NEW_RULE" key are copied to "SP_CUR_RULE", e.g. city code "X" copies
                        // SP_NEW_RULEX into SP_CUR_RULEX, only after the database update
                        // succeeded.
                        String[] keys = { "APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_TYPE" };
                        String[] values = SharedPrefTool.getValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), keys);
                        SharedPrefTool.setValueArray("SP_CUR_RULE" + SysConfig.getNowcitycode(), keys, values);
                    }

                    // Success uses the item name with flags true,true; failure uses filename with
                    // true,false, and update() passes the item name as filename.
                    String broadCastName = UpdateDAO.getBroadCastName(updateItem.getName(), true, true);
                    Intent broadCastIntent = new Intent(broadCastName);

                    LawActivity.setLawUpdateState(LawActivity.LawUpdateState.STATE_NORMAL);
                    context.sendBroadcast(broadCastIntent);
                    
                    //更新客户端配置参数
                    if ("clientconfig".equalsIgnoreCase(updateItem.getName()))
						LoginActivity.initAssets();

                    //删除下载的sql文件
                    File f = new File(savePath);
                    f.delete();
                    
                    //删除解压后的sql文件
                    if (updateItem.getUrl().endsWith(".zip"))
                    {
                        // The extracted file name is derived from the zip name, e.g. ".../7_b.zip"
                        // gives tmp "7_b.zip" and DIR_UPDATE_SQL + separator + "7_b.sql".
                        String tmp = savePath.substring(savePath.lastIndexOf(File.separator) + 1);
                    	String xmlfilepath = Directory.DIR_UPDATE_SQL.toString() + File.separator + tmp.replace(".zip", extFileType);
                        Logger.debug("[UpdateBusiness]", "delete sql=" + xmlfilepath);
                        f = new File(xmlfilepath);
                        f.delete();
                    }

                    intent.putExtra("size", FLAG_UPDATED);
                    context.sendBroadcast(intent);
                    result = true;
                }
                else
                {
                    LawActivity.setLawUpdateState(LawActivity.LawUpdateState.STATE_NORMAL);

                    String broadCastName = UpdateDAO.getBroadCastName(filename, true, false);
                    Intent broadCastIntent = new Intent(broadCastName);
                    context.sendBroadcast(broadCastIntent);

                    intent.putExtra("size", FLAG_UPDATE_ERROR);
                    context.sendBroadcast(intent);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is only logged; result stays false and no error flag is broadcast from
            // here.
            Logger.error("[UpdateBusiness]", "下载sql文件出错,ex=" + e.getMessage());
        }
        return result;
    }

    /**
     * Reports whether the downloaded file exists at the path updateSql would use; null or empty
     * arguments give false, and the version only matters for zip URLs.
     */
    public static boolean isLawUpdateFileExist(String url, String updateVersion)
    {
        if (url == null || url.equals("") || updateVersion == null || updateVersion.equals(""))
            return false;

        String LawFileName = "";
        if (url.endsWith(".zip"))
        {
            LawFileName = Directory.DIR_UPDATE.toString() + updateVersion + "_"
                    + new File(url).getName();
        }
        else
            LawFileName = Directory.DIR_UPDATE_SQL.toString() + new File(url).getName();
 
        File f = new File(LawFileName);
        if (f.exists())
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**更新APK */
    private boolean updateApk()
    {
        boolean result = false;

        //apk下载文件存放路径
        String savePath = Directory.DIR_UPDATE.toString() + updateItem.getVersion() + "_"
                + new File(updateItem.getUrl()).getName();

        //创建文件下载对象
        if (UpdateService.apkDownLoad == null)
        {
            // The APK transfer object is created once and kept in UpdateService, then reset and
            // given a new listener each run.
            UpdateService.apkDownLoad = new HttpTransByBreakPoint();
        }
        //重置文件下载对象的状态
        UpdateService.apkDownLoad.setStartState();
        UpdateService.apkDownLoad.setOnOperating(new ApkProgressListener(this));
        //下载文件
        if (!UpdateService.apkDownLoad.download(savePath, updateItem.getUrl(), SysConfig.pelraraURL))
        {
            // The item list gets an UNDONE or DONE broadcast separate from the progress intent.
            Intent apkList = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");

            context.sendBroadcast(apkList);

            intent.putExtra("size", FLAG_UPDATE_ERROR);
            context.sendBroadcast(intent);
        }
        else
        {
            Intent apkList = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");

            context.sendBroadcast(apkList);
            String apkUpdatePath = "";

            //如果文件为压缩文件
            if (updateItem.getUrl().endsWith(".zip"))
            {
                // Unzip is called with ".apk" and a directory under DIR_UPDATE named by the
                // current city code; the zip is deleted only after success, and the APK is then
                // looked up at Directory.getApkLocalPath().
                if (!Zip.unZip(savePath, Directory.DIR_UPDATE.toString(), true, ".apk",
                        Directory.DIR_UPDATE.toString()+ SysConfig.getNowcitycode() +"/"))
                {

                    intent.putExtra("size", FLAG_UPDATE_ERROR);
                    context.sendBroadcast(intent);
                    Logger.debug("[UpdateBusiness]", "fail to unzip apk zip file.");
                    return result;
                }
                // 删除zip文件
                new File(savePath).delete();
                apkUpdatePath = Directory.getApkLocalPath();

            }
            else
            {
                File zipFile = new File(savePath);
                // Parent directories are created so the rename has a target. After a successful
                // rename the delete finds nothing; if the rename failed it discards the download,
                // and the existence check below then decides the outcome.
                new File(Directory.getApkLocalPath()).getParentFile().mkdirs();
                zipFile.renameTo(new File(Directory.getApkLocalPath()));
                zipFile.delete();
                apkUpdatePath = Directory.getApkLocalPath();
            }
            // 安装文件
            try
            {
                File apkFile = new File(apkUpdatePath);
                if (apkFile.exists())
                {
                    // The version is recorded when the installer is launched, before the user
                    // completes installation.
                    UpdateLocalDAO.saveVersion(updateItem);
                    installApk(context, apkFile);
                    result = true;
                }
                else
                {
                    intent.putExtra("size", FLAG_UPDATE_ERROR);
                    context.sendBroadcast(intent);
                }
            }
            catch (Exception e)
            {
                Logger.error("[UpdateBusiness]", "安装apk文件", e);

                intent.putExtra("size", FLAG_UPDATE_ERROR);
                context.sendBroadcast(intent);
                // This branch returns true even though the progress intent carries
                // FLAG_UPDATE_ERROR.
                result = true;
            }

        }

        return result;
    }

    public static void installApk(Context context, File apkFile)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that may not be
        // an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The MIME type comes from the path's extension, so a file ending in ".apk" gets the
        // package archive type that the installer handles.
        i.setDataAndType(Uri.fromFile(apkFile), MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(apkFile.getPath())));
        context.startActivity(i);
        //清空SP中保存apk是否是第一次安装的flag
        SharedPrefTool.setValue("SP_APK", "APK_FIRST_TIME", "0");
        Logger.info("[UpdateBusiness]", "开始安装apk");
    }

    /**
     * Starts the installer from the app's main activity with request code 1 so the result returns
     * there; unlike the other overload it leaves the first-time flag unchanged.
     */
    public static void installApk(File apkFile)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(apkFile), MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(apkFile.getPath())));
        PublicInspectApp.getInstance().getMainActivity().startActivityForResult(i,1);
    }

    /**获取版本信息中的版本名*/
    public static String getVersionName(Context context)
    {
        String versionName = "";
        try
        {
            // Reads the running app's own package; on NameNotFoundException the empty string is
            // returned.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.error("[UpdateBusiness]", "getVersionName", e);
        }
        return versionName;
    }
    
    /**获取Apk的版本名*/
    public static String getApkVersionName(Context context, String apkPath)
    {
    	String versionName = "";
    	PackageManager pm = context.getPackageManager();
    	// getPackageArchiveInfo gives null for a missing or unreadable archive, in which case the
    	// empty string is returned.
    	PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
    	if (packageInfo != null)
    	{
    		versionName = packageInfo.versionName;
    	}
    	return versionName;
    }
}
