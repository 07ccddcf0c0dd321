/*
 * Applies the job type picked at dialog position which: its id and name go into the activity's
 * personal info, its name is shown on the job button, and the dialog closes.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/**
 * 选择职业类型
 * 
 */
public final class JobTypeSelectListener implements DialogInterface.OnClickListener
{
    final RegisterConfirmClickListener                                                       owner;

    public JobTypeSelectListener(RegisterConfirmClickListener registerconfirmactivity$1)
    {
        owner = registerconfirmactivity$1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which indexes both jobTypeList and jobTypeNames; this relies on JobTypeLoadTask adding
        // to both in the same step, and which must be below their size.
        BaseBO jobTypeItem = RegisterConfirmActivity.getJobTypeList(owner.activity)
                .get(which);
        RegisterConfirmActivity.getPersonalInfo(owner.activity).setJobTypeID(
                jobTypeItem.getID());
        RegisterConfirmActivity.getPersonalInfo(owner.activity).setJobTypeName(
                jobTypeItem.getName());
        RegisterConfirmActivity.getJobButton(owner.activity).setText(
                RegisterConfirmActivity.getJobTypeNames(owner.activity).get(which));
        dialog.dismiss();
    }
}
