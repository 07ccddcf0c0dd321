/*
 * Loads pages for the step-loading list of exchanged credit records. LoadAction fetches one page
 * from the server for the activity's phone number and returns null on any exception.
 * DealLoadResult appends that page to the activity's list and hands the list to the adapter. Its
 * boolean result tells the list whether a page was taken.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.CreditDelBO;
import cn.com.pelrara.publicinspect.infopersonal.CreditDelDAO;
import cn.com.pelrara.publicinspect.infopersonal.CreditExchangedListActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;

public final class CreditExchangedLoadEvents implements StepLoadListView.StepLoadEvents {
	final CreditExchangedListActivity activity;

	public CreditExchangedLoadEvents(CreditExchangedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object LoadAction(int from, int to) {
		Object result = null;
		try {
			// Turns an item offset into a 1-based page number for page size to. For example, from
			// 0 and to 10 give 1/10+1 = 1, and from 9 and to 10 give 10/10+1 = 2. A to of 0 throws
			// ArithmeticException, which the catch turns into a null result.
			int pageindex = (from + 1) / to + 1;
			ArrayList<CreditDelBO> ret = CreditDelDAO.getCreditDelFromServivce(
					pageindex, to, 0,
					CreditExchangedListActivity.getTelPhone2(activity));
			result = ret;
		} catch (Exception e) {
			Logger.error(CreditExchangedListActivity.getLogTag(), "[LoadAction]" + e.getMessage(), e);
		}
		return result;
	}

	@Override
	public boolean DealLoadResult(Object result) {
		boolean ret = false;

		if (result != null) {
			try {
				ArrayList<CreditDelBO> detail = (ArrayList<CreditDelBO>) result;
				// Returns false for an empty page, as it does for a null result.
				if (detail.size() <= 0) {
					return false;
				} else {
					if (detail != null) {
						for (int i = 0; i < detail.size(); i++) {
							CreditExchangedListActivity.getExchangedList(activity)
									.add(detail.get(i));
						}
					}
					// Passes the whole accumulated list to the adapter, not just the new page.
					CreditExchangedListActivity.getAdapter(activity).setExchangedData(
							CreditExchangedListActivity.getExchangedList(activity));
				}
			} catch (Exception e) {
				Logger.error(CreditExchangedListActivity.getLogTag(), "DealLoadResult", e);
			}
			// a non-empty result counts as handled even if appending failed
			ret = true;
		}
		return ret;
	}
}
