/*
 * Completion callback for loading law items into LawViewActivity. It stores the list on the
 * activity. It then either reports failure with a toast and closes the progress dialog, or loads
 * the law from the intent and attaches the ruler view over the list.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawAsyTask.IGetLawTypeFinish;
import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

import java.util.ArrayList;
import java.util.List;

public final class LawViewFinishCallback implements IGetLawTypeFinish {

	final LawViewActivity activity;

	public LawViewFinishCallback(LawViewActivity lawviewactivity) {
		activity = lawviewactivity;
	}
	@Override
	public final void onFinish(List<LawItemBO> list, int i) {
		// setAsk runs only when the shared type list is still null at finish time.
		if (LawActivity.mLawDicTypeList == null)
			LawViewActivity.setAsk();
		// The list is stored even when null, so a failed load also replaces the activity's item
		// list with null.
		LawViewActivity.setLawItemList(activity, (ArrayList) list);
		if (list == null) {
			Toast.makeText(activity, "对不起，获取法律法规数据失败", Toast.LENGTH_SHORT)
					.show();
			if (LawViewActivity.getProgressDialog(activity) != null) {
				if (LawViewActivity.getProgressDialog(activity).isShowing())
					LawViewActivity.getProgressDialog(activity).dismiss();
			}
		} else {
			LawViewActivity.loadLawFromIntent(activity);
			activity.ruler.setContentListView(LawViewActivity.getListView(activity));
			activity.ruler.setTopStretchHeight(130);
			activity.mainFrame.addView(activity.ruler);

		}
	
	}
}
