/*
 * Pages case reports into the user's case list for a StepLoadListView. LoadAction fetches one page
 * and sets the DAO's mIsDownLoading flag. The page comes from the local database when
 * SysConfig.isDBdata() is true and from CaseDAO.getReportListData otherwise. DealLoadResult then
 * appends that page to the report list held by the DAO's case object and clears the flag. Both
 * methods read the shared DownloadTask for the DAO, type, phone number and item code.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.mycase.MyCaseDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页加载事件
 */
public final class CaseDownloadLoadEvents implements StepLoadListView.StepLoadEvents {
	/**
	 * Supplies the dao, type, cellPhone and itemCode for every query, and its dao owns the list
	 * being filled.
	 */
	final MyCaseDAO.DownloadTask task;

	public CaseDownloadLoadEvents(MyCaseDAO.DownloadTask task) {
		this.task = task;
	}

	/**
	 * 
	 *@功能描述：加载结果处理函数，将新加载的案件加入案件列表。
	 */
	@Override
	public final boolean DealLoadResult(Object result) {
		boolean bresult = false;
		if (result != null) {
			try {
				ArrayList<PublicReportBO> reports = (ArrayList<PublicReportBO>) result;
				// An empty page counts as a failed load and returns false before mIsDownLoading is
				// cleared.
				if (reports.size() <= 0) {
					// 有查询结果，但数量小于1，加载失败
					return bresult;
				}
				if (reports != null) {
					for (int i = 0; i < reports.size(); i++) {
						// Reports the list already holds, as judged by contains, are skipped, so a
						// page that is loaded again adds no duplicates.
						if(!MyCaseDAO.extractMyCaseBO(task.dao).getReportBOList().contains(reports.get(i))){
							((ArrayList<PublicReportBO>) MyCaseDAO.extractMyCaseBO(task.dao).getReportBOList()).add(reports.get(i));
						}
					}
				}
				task.dao.mIsDownLoading = false;
			} catch (Exception e) {
				Logger.error("[MyCaseDAO]", "[DealLoadResult]" + e.getMessage(), e);
			}
			// Any non-null result ends here with true, even when the cast or the merge threw and
			// the exception was only logged.
			bresult = true;
		}
		return bresult;
	}

	/**
	 * 
	 *加载事件，获取一页案件列表。
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Object LoadAction(int cursor, int limit) {
		List<PublicReportBO> myCaseList = null;
		task.dao.mIsDownLoading = true;
		try {
			if(SysConfig.isDBdata()){//从本地缓存中获取案件列表
				// The database branch takes its page size from the task and ignores limit, while
				// the other branch passes limit through.
				myCaseList = CaseDAO.getReportListFromDB(cursor, MyCaseDAO.DownloadTask.getPageSize(task), task.type, task.cellPhone);
			}else{
				myCaseList = CaseDAO.getReportListData(cursor, limit, task.type, task.cellPhone, task.itemCode);		
			}
		} catch (Exception e) {
			// A failed query returns null, which DealLoadResult treats as a failed load.
			myCaseList = null;
			Logger.error("[MyCaseDAO]", "[LoadAction]" + e.getMessage(), e);
		}
		return myCaseList;		
	}
}
