/*
 * Dialog button handler that starts SelfDealActivity from the grid listener's activity for any
 * button index.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridItemClickListener;
import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class SelfDealCallback implements android.content.DialogInterface.OnClickListener
{
    public SelfDealCallback(XGridItemClickListener listener)
    {
        this.adapter = listener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(XGridViewAdapter.getActivity(this.adapter.adapter), SelfDealActivity.class);
        XGridViewAdapter.getActivity(adapter.adapter).startActivity(intent);
        // The dialog is dismissed only after startActivity returns, so an exception while starting
        // the activity leaves it open.
        dialoginterface.dismiss();
    }

    final XGridItemClickListener adapter;
}
