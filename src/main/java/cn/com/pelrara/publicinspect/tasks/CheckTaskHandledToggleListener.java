/*
 * Copies the handled toggle into the verify ID of the report held by its CheckTaskActivity.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.widget.CompoundButton;

class CheckTaskHandledToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Writes the toggle state into reportBO at once: checked is 1, unchecked is 0.
        CheckTaskActivity.getReportBO(activity).setVerifyID(isChecked ? 1 : 0);
    }

    /**
     * The report is looked up through getReportBO on every change rather than stored in this
     * listener.
     */
    final CheckTaskActivity activity;

    CheckTaskHandledToggleListener(CheckTaskActivity checkTaskActivity)
    {
        activity = checkTaskActivity;
    }
}
