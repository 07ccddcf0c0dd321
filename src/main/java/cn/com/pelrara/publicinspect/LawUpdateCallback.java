/*
 * Receives the result of a law update check. When the server reports a version that differs from
 * the current rule version, it copies the update details into the activity's new-version array and
 * applies them. Otherwise it posts a no-update toast to the main handler.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.update.UpdateItemBO;
import cn.com.pelrara.publicinspect.update.UpdateService.IGetLawUpdate;

public final class LawUpdateCallback implements IGetLawUpdate {

	final LawActivity activity;

	public LawUpdateCallback(LawActivity lawActivity) {
		activity = lawActivity;
	}
	@Override
	public final void onFinish(UpdateItemBO updateItem) {
		// A null result or an empty version counts as no update. The comparison ignores case, so
		// v2 and V2 are equal. The current version is dereferenced, so it must not be null.
		if ((updateItem != null) && (!("".equals(updateItem.getVersion())))) {
			final String strRuleVersion = LawActivity.getCurRuleVersion(activity);
			if (!(strRuleVersion.equalsIgnoreCase(updateItem.getVersion()))) {
				// 检查是否有更新
				LawActivity.getNewRuleVersion(activity)[0] = updateItem.getVersion();
				LawActivity.getNewRuleVersion(activity)[1] = updateItem.getName();
				LawActivity.getNewRuleVersion(activity)[2] = updateItem.getSize()
						+ "";
				LawActivity.getNewRuleVersion(activity)[3] = updateItem.getRemark();
				// 记录网络安装路径
				LawActivity.getNewRuleVersion(activity)[4] = updateItem.getInstallPath();
				LawActivity.applyRuleUpdate(activity, LawActivity.getNewRuleVersion(activity));
			} else {
				LawActivity.getMainHandler(activity).post(new NoUpdateToastRunnable(this));
			}
		} else {
			LawActivity.getMainHandler(activity).post(new NoUpdateToastRunnable(this));
		}
	}

}
