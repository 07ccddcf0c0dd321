package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity$1;

/*
 * 新注册信息确认
 * 社区选择
 */
public final class CommunitySelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmActivity$1 this$1;
	
	public CommunitySelectListener(RegisterConfirmActivity$1 outer) {
		this$1 = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		this$1.this$0.setSelectedCommunity(this$1.this$0.getCommunityList().get(which));
		// The button shows the name of the stored community.
		this$1.this$0.getCommunityButton().setText(this$1.this$0.getSelectedCommunity().getCommunityName());
		dialog.dismiss();
	}
}
