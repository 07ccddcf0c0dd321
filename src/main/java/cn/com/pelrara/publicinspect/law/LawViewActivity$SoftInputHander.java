/*
 * Handles MSG_RESIZE for LawViewActivity: it hides the search widget when arg1 is VIEW_BIGGER and
 * shows it for any other value, and ignores other messages.
 */
package cn.com.pelrara.publicinspect.law;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class LawViewActivity$SoftInputHander extends Handler{
	final LawViewActivity activity;

	public LawViewActivity$SoftInputHander(LawViewActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case LawViewActivity.MSG_RESIZE:
			if(msg.arg1 == LawViewActivity.VIEW_BIGGER){
				activity.searchWidget.setVisibility(View.GONE);
			}else{
				activity.searchWidget.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
