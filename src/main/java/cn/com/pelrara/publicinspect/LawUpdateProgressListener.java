/*
 * Download progress callback for LawUpdateDAO. doWhenOperating receives the current and total
 * lengths but takes no action, so progress is reported nowhere.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawUpdateDAO;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint.OnOperating;

public final class LawUpdateProgressListener implements OnOperating {

	public LawUpdateProgressListener(LawUpdateDAO lawupdatedao) {
		lawUpdateDAO = lawupdatedao;
	}

	@Override
	public final void doWhenOperating(long curLength, long secLength) {

	}

	final LawUpdateDAO lawUpdateDAO;
}
