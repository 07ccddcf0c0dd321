/*
 * Loads pages for the step-loading list of credit history records. LoadAction fetches one page for
 * the activity's phone number and yields null if anything throws. DealLoadResult adds that page to
 * the activity's history list and refreshes the adapter with the whole list. Its return value
 * reports whether a page was accepted.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.CreditAddBO;
import cn.com.pelrara.publicinspect.infopersonal.CreditAddDAO;
import cn.com.pelrara.publicinspect.infopersonal.CreditHisListActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;

public final class CreditHisLoadEvents implements StepLoadListView.StepLoadEvents {
	final CreditHisListActivity activity;

	public CreditHisLoadEvents(CreditHisListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object LoadAction(int from, int to) {
		Object result = null;
		try {
			// Maps an item offset to a 1-based page of size to. For example, from 19 and to 10
			// give 20/10+1 = 3. A to of 0 throws ArithmeticException, which the catch turns into
			// null.
			int pageindex = (from + 1) / to + 1;
			ArrayList<CreditAddBO> ret = CreditAddDAO
					.getCreditAddFromServivce(pageindex, to,
							CreditHisListActivity.getTelPhone3(activity));
			result = ret;
		} catch (Exception e) {
			Logger.error(CreditHisListActivity.getLogTag(), "[LoadAction]" + e.getMessage(), e);
		}
		return result;
	}

	@Override
	public boolean DealLoadResult(Object result) {
		boolean ret = false;

		if (result != null) {
			try {
				ArrayList<CreditAddBO> detail = (ArrayList<CreditAddBO>) result;
				// An empty page returns false, and so does a null result.
				if (detail.size() <= 0) {
					return false;
				} else {
					if (detail != null) {
						for (int i = 0; i < detail.size(); i++) {
							CreditHisListActivity.getHistoryList(activity).add(
									detail.get(i));
						}
					}
					// Hands over the full accumulated history list, not only the rows just added.
					CreditHisListActivity.getAdapter(activity).setExchangedData(
							CreditHisListActivity.getHistoryList(activity));
				}
			} catch (Exception e) {
				Logger.error(CreditHisListActivity.getLogTag(), "DealLoadResult", e);
			}
			// a non-empty result counts as handled even if appending failed
			ret = true;
		}
		return ret;
	}
}
