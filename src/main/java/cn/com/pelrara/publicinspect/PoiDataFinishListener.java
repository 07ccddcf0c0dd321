/*
 * Receives the map point data loaded for the switch activity. When the data is null it shows a
 * failure toast; otherwise it stores the items and reapplies the currently selected search item.
 * Both paths post a DismissDialogRunnable through the handler to close the progress dialog on the
 * thread the handler is bound to.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.generalsearch.SwitchActivity;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

public final class PoiDataFinishListener implements NearBySearchActivity.IOnGetDataFinish {
	final SwitchActivity activity;
	final Handler handler;

	public PoiDataFinishListener(SwitchActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onFinish(List<OverlayItem> datas) {
		if (datas == null) {
			Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG).show();
			// The early return skips storing, so the items held before this load stay in place.
			postDismissDialog(handler);
			return;
		} else {
			SwitchActivity.setPoiItems(activity, datas);
			
			SwitchActivity.handleSearchSelection(activity, SwitchActivity.getSelectedItem(activity));
			postDismissDialog(handler);
		}
	}

	private void postDismissDialog(Handler handler) {
		handler.post(new DismissDialogRunnable(this));
	}
}
