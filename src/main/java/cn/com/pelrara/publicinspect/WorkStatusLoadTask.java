/*
 * Loads news for the work-status fragment off the UI thread, from the local database or the server
 * depending on SysConfig.isDBdata. The returned Hashtable carries a "bPass" flag and a "result"
 * list. On completion the fragment's list is cleared, replaced by a copy when the load passed with
 * items, and rebound to the adapter.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.fragment.HomeWorkStatusFragment;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public final class WorkStatusLoadTask extends AsyncTask<Object, Void, Object> {
	final HomeWorkStatusFragment fragment;

	public WorkStatusLoadTask(HomeWorkStatusFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		Hashtable<String, Object> hashtable;
		if (SysConfig.isDBdata()) {
			HomeNewsDAO dao = new HomeNewsDAO();
			hashtable = dao.getLearNews(10);
		} else {
			hashtable = (new HomeNewsDAO()).getNewsFromServivce(1, 10, 1);         
		}
		return hashtable;
		
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Hashtable<?, ?> hashtable = (Hashtable<?, ?>) result;
		// The current list is cleared first, so a failed or empty load leaves the adapter showing
		// no items.
		HomeWorkStatusFragment.getNews(fragment).clear();
		if ((Boolean) hashtable.get("bPass")) {
			ArrayList arraylist = (ArrayList) hashtable.get("result");
			// The cache is written whenever the load passed, even when the list is null or empty.
			HomeNewsDAO.writeTimesCache(arraylist);
			if (arraylist != null && arraylist.size() > 0) {
				// clone gives the fragment its own shallow copy, which getNews then returns to the
				// adapter below.
				HomeWorkStatusFragment.setNews(this.fragment, (ArrayList) arraylist.clone());
			}
		}
		HomeWorkStatusFragment.getAdapter(fragment).setListData(HomeWorkStatusFragment.getNews(fragment));
		HomeWorkStatusFragment.getAdapter(fragment).notifyDataSetChanged();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
