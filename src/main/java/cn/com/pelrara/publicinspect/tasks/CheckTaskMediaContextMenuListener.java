/*
 * Builds a context menu for a view of CheckTaskActivity by inflating the report_media_gallery menu
 * resource with the activity's inflater.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.view.ContextMenu;
import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;

class CheckTaskMediaContextMenuListener
    implements android.view.View.OnCreateContextMenuListener
{

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo)
    {
        // The menu holds the remove and delete items handled in onContextItemSelected.
        activity.getMenuInflater().inflate(R.menu.report_media_gallery, menu);
    }

    /**
     * Supplies the MenuInflater; the view and menu-info arguments go unused, so every view gets
     * the same items.
     */
    final CheckTaskActivity activity;

    CheckTaskMediaContextMenuListener(CheckTaskActivity checkTaskActivity)
    {
        activity = checkTaskActivity;
    }
}
