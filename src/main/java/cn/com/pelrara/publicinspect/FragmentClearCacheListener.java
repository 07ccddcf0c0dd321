/*
 * Clears the cache categories ticked in a multi-choice dialog for a ConfigFragment, using the
 * fragment's root view as the Context for toasts and the progress dialog. The selected flags and
 * the item-type list are parallel by index, and the Integer type code picks which group of paths
 * or tables is cleared. While SysConfig.isDBdata() is true, nothing is cleared and an offline
 * warning is shown instead.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.util.config.ConfigFragment;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.List;

public final class FragmentClearCacheListener implements DialogInterface.OnClickListener {
    /**
     * Must hold an Integer for every index of selected, or the get and cast in onClick fail.
     */
    final List itemTypes;
    final boolean[] selected;
    final ConfigFragment fragment;

    public FragmentClearCacheListener(ConfigFragment configFragment, boolean[] zArr, List list) {
        this.fragment = configFragment;
        this.selected = zArr;
        this.itemTypes = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean z = false;
        if (SysConfig.isDBdata()) {
            // Returns before dismiss(), leaving the selection dialog open behind the toast.
            Toast.makeText(ConfigFragment.getRootView(this.fragment).getContext(), "您处于离线状态，不建议清除缓存", 0).show();
            return;
        }
        dialogInterface.dismiss();
        // The clearing runs synchronously inside this click callback, between showing and
        // dismissing the progress dialog.
        DialogInterface show = ProgressDialog.show(ConfigFragment.getRootView(this.fragment).getContext(), "正在清除缓存", "请稍候...");
        for (int i2 = 0; i2 < this.selected.length; i2++) {
            if (this.selected[i2]) {
                // Set before the switch, so any ticked row counts as work done, even one whose
                // code matches no case.
                z = true;
                // Type -1 empties the tables without recomputing any size, 0 deletes multimedia
                // paths, 1 cached view images; codes such as 3 reach default and clear nothing.
                switch (((Integer) this.itemTypes.get(i2)).intValue()) {
                    case -1:
                        ConfigFragment.clearTables(ConfigFragment.getTableNames(this.fragment));
                        break;
                    case 0:
                        ConfigFragment.deleteFiles(this.fragment, ConfigFragment.getMultimediaPaths(this.fragment));
                        break;
                    case 1:
                        ConfigFragment.deleteFiles(this.fragment, ConfigFragment.getCacheViewImagePaths(this.fragment));
                        break;
                    // Type 2 deletes only the legal-data paths.
                    case 2:
                        ConfigFragment.deleteFiles(this.fragment, ConfigFragment.getLegalDataPaths(this.fragment));
                    default:
                        // Moves straight on to the next row; this is also where case 2 ends up
                        // after its deletion.
                        continue;
                }
            }
        }
        show.dismiss();
        Toast.makeText(ConfigFragment.getRootView(this.fragment).getContext(), z ? "缓存清除完毕" : "没有选择清除的缓存项目", 0).show();
    }
}
