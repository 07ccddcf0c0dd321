/*
 * Clears the cache categories ticked in a multi-choice dialog when its confirm button is pressed,
 * working against a ConfigActivity. The selected flags and the item-type list are parallel: entry
 * i of each describes the same dialog row, and the Integer type code picks what is cleared. While
 * SysConfig.isDBdata() is true, nothing is cleared and a toast warns that the device is offline.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.config.ConfigActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.List;

public final class ClearCacheListener implements DialogInterface.OnClickListener {
    final boolean[] selected;
    /**
     * Must hold an Integer for every index of selected, or the get and cast in onClick fail.
     */
    final List itemTypes;
    final ConfigActivity activity;

    public ClearCacheListener(ConfigActivity configActivity, boolean[] zArr, List list) {
        this.activity = configActivity;
        this.selected = zArr;
        this.itemTypes = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean z = false;
        // Returns before dismiss(), so the selection dialog stays open behind the warning toast.
        if (SysConfig.isDBdata()) {
            Toast.makeText(this.activity, "您处于离线状态，不建议清除缓存", 0).show();
            return;
        }
        dialogInterface.dismiss();
        // The progress dialog is shown and dismissed inside this one click callback, so all
        // clearing below runs synchronously on the calling thread.
        DialogInterface show = ProgressDialog.show(this.activity, "正在清除缓存", "请稍候...");
        for (int i2 = 0; i2 < this.selected.length; i2++) {
            if (this.selected[i2]) {
                // Type -1 empties the database tables, 0 deletes the cache paths, 1 the image
                // cache paths, 2 the root paths, and 3 only raises a flag; other codes do nothing.
                switch (((Integer) this.itemTypes.get(i2)).intValue()) {
                    case -1:
                        ConfigActivity.clearTables(ConfigActivity.getTableNames(this.activity));
                        // Measured after the tables are emptied, so dbDefaultSize holds the size
                        // of the cleared database files.
                        ConfigActivity.dbDefaultSize = FileUtil.getFileSize(ConfigActivity.getDbFiles(this.activity));
                        break;
                    case 0:
                        FileUtil.deleteFiles(ConfigActivity.getCachePaths(this.activity));
                        break;
                    case 1:
                        FileUtil.deleteFiles(ConfigActivity.getImageCachePaths(this.activity));
                        break;
                    case 2:
                        FileUtil.deleteFiles(ConfigActivity.getRootPaths(this.activity));
                        break;
                    case 3:
                        // Only records the request; the WebView cache itself is not touched here.
                        SysConfig.setIsClearWebViewCache(true);
                        break;
                    default:
                        break;
                }
                // Set for every ticked row, whatever its type, so a row with an unmatched code
                // still yields the "cleared" toast.
                z = true;
            }
        }
        show.dismiss();
        Toast.makeText(this.activity, z ? "缓存清除完毕" : "没有选择清除的缓存项目", 0).show();
    }
}
