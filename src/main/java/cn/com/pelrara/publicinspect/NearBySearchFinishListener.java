/*
 * Handles the end of a nearby search in NearBySearchActivity. A refresh task is posted to the
 * given Handler first. A null or empty result then shows a toast; otherwise the points are stored
 * on the activity, the result is shown for the chosen SearchItem and the pull image is set to
 * state 2.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity.IOnGetDataFinish;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

/**
 * 利用传入的Handler来运行重绘界面的动作，因为所有的界面显示工作必须在UI线程完成
 * 
 */
public final class NearBySearchFinishListener implements IOnGetDataFinish {

	final NearBySearchActivity activity;
	final SearchItem item;
	final Handler handler;

	public NearBySearchFinishListener(NearBySearchActivity activity, Handler handler, SearchItem item) {
		this.activity = activity;
		this.handler = handler;
		this.item = item;
	}

	@Override
	public void onFinish(List<OverlayItem> result) {
		// The task is posted before the result is inspected, so the refresh is queued on the
		// Handler's thread whether or not any data came back.
		handler.post(new NearBySearchRefreshTask(this)); //先刷新界面
		if (result == null || result.size() == 0) {
			Toast.makeText(activity, "未获取到任何数据", Toast.LENGTH_LONG).show();
		} else {
			NearBySearchActivity.setItems(activity, result); //设置界面的点集合
			NearBySearchActivity.onSearchResult(activity, item);
			activity.setPullImgState(2);
		}
	}
}
