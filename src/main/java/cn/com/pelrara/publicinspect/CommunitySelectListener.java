package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;

/*
 * 新注册信息确认
 * 社区选择
 */
public final class CommunitySelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener this$1;
	
	public CommunitySelectListener(RegisterConfirmClickListener outer) {
		this$1 = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		RegisterConfirmActivity.setSelectedCommunity(this$1.activity, RegisterConfirmActivity.getCommunityList(this$1.activity).get(which));
		// The button shows the name of the stored community.
		RegisterConfirmActivity.getCommunityButton(this$1.activity).setText(RegisterConfirmActivity.getSelectedCommunity(this$1.activity).getCommunityName());
		dialog.dismiss();
	}
}
