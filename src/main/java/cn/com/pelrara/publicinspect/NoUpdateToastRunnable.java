/*
 * Shows a long toast saying no law update is available, using the owning update callback's
 * activity as context. LawUpdateCallback posts it to the main handler.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

// 当无更新时显示提示信息
final class NoUpdateToastRunnable implements Runnable {

	final LawUpdateCallback owner;

	NoUpdateToastRunnable(LawUpdateCallback lawupdatecallback) {
		owner = lawupdatecallback;
	}
	@Override
	public final void run() {
		Toast.makeText(owner.activity, "暂无可更新的法律法规",
				Toast.LENGTH_LONG).show();
	}
}
