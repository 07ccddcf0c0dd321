/*
 * Reacts to law rule update broadcasts for LawActivity. On success it closes the progress dialog,
 * reloads the type data, refreshes the tree and shows a toast. On failure it closes the dialog and
 * shows a toast. When a rule-item download finishes it opens a progress dialog, and when the
 * download does not finish it shows a toast. The dialog opened on a finished download is the one
 * closed by the next success or failure broadcast.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.law.LawActivity;

public final class LawUpdateReceiver extends BroadcastReceiver
{
    final LawActivity activity;

    public LawUpdateReceiver(LawActivity lawactivity)
    {
        super();
        activity = lawactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Actions are matched as exact strings, including letter case; any other action is
        // ignored.
        if ("cn.com.pelrara.publicinspect.law.UPDATE_RUlE_SUCCEED".equals(action))
        {
            // A dialog may not have been shown yet, so null is checked before dismissing.
            if (null != LawActivity.getProgressDialog(activity))
            {
                LawActivity.getProgressDialog(activity).dismiss();
            }
            // The type list is read anew by initialData, and the tree refreshed, so the new rules are shown.
            LawActivity.mLawDicTypeList = null;
            activity.initialData(null);
            LawActivity.getTreeAdapter(activity).notifyDataSetChanged();
            Toast.makeText(activity, "更新成功", Toast.LENGTH_LONG).show();
        }
        else if ("cn.com.pelrara.publicinspect.law.UPDATE_RUlE_FAILED".equals(action))
        {
            if (null != LawActivity.getProgressDialog(activity))
            {
                LawActivity.getProgressDialog(activity).dismiss();
            }
            Toast.makeText(activity, "更新失败", Toast.LENGTH_LONG).show();
        }
        else if ("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE".equals(action))
        {
            // The new dialog is stored on the activity so that a later success or failure
            // broadcast can dismiss it.
            LawActivity.setProgressDialog(activity,
                    ProgressDialog.show(activity, "正在刷新法律法规", "请稍候..."));
        }
        else if ("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE".equals(action))
        {
            Toast.makeText(activity, "法律法规下载失败", Toast.LENGTH_LONG).show();
        }
    }
}
