/*
 * Supplies paged case comments to a step-loading list. LoadAction fetches one page, either from
 * the local database or from the service for the activity's report. DealLoadResult appends the
 * page's "result" list to the activity's shared comment list and hands the whole list back to the
 * comment adapter, so each page adds to the pages loaded before it.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.CaseDetailActivity;
import cn.com.pelrara.publicinspect.home.BaseCommBO;
import cn.com.pelrara.publicinspect.home.NewsCommDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 用以分步加载案件评论
 * */
public final class CaseCommentStepLoader implements StepLoadListViewNoScroll.StepLoadEvents {
	final CaseDetailActivity activity;

	public CaseCommentStepLoader(CaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object LoadAction(int start, int pagesize) {

		Hashtable<String, Object> res = null;
		try {
			if (SysConfig.isDBdata()) {
				// 本地获取评论信息
				res = NewsCommDAO.getCommsFromDB(start, pagesize);
			} else {
				// The service takes a 1-based page number derived from the row offset: with
				// pagesize 10, start 0 gives (0+1)/10+1 = 1 and start 10 gives 11/10+1 = 2.
				res = new NewsCommDAO().getCommsFromServivce(1, CaseDetailActivity.getReport(activity).getReportID(), (start + 1) / pagesize + 1, pagesize);
			}
		} catch (Exception ex) {
			Logger.error(CaseDetailActivity.getTAG(), "[LoadAction]" + ex.getMessage(), ex);
		}
		return res;
	}

	@Override
	public boolean DealLoadResult(Object data) {
		// A null result, which LoadAction returns when loading throws, and an empty page both
		// return false; a non-empty page returns true.
		if (data == null) {
			return false;
		} else {
			ArrayList<BaseCommBO> list2 = (ArrayList<BaseCommBO>) ((Hashtable<String, Object>) data)
					.get("result");
			try {
				if (list2.size() <= 0) {
					return false;
				} else {
					if (list2 != null) {
						for (int i = 0; i < list2.size(); i++) {
							CaseDetailActivity.getComments(activity).add((BaseCommBO) list2.get(i));
						}
					}
					CaseDetailActivity.getCommAdapter(activity).setListData(CaseDetailActivity.getComments(activity));
				}
			} catch (Exception ex) {
				Logger.error(CaseDetailActivity.getTAG(), "[DealLoadResult]" + ex.getMessage(), ex);
			}
			return true;
		}
	}
}
