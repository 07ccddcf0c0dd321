package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.Hashtable;

/**
 * Applies a like-toggle response from GoodClickThread on the handler's thread.
 */
final class GoodResultRunnable implements Runnable{
	final GoodClickThread thread;
	final Hashtable result;
	GoodResultRunnable(GoodClickThread thread, Hashtable result){
		this.thread = thread;
		this.result = result;
	}
	
	@Override
	public final void run() {
		// bPass says whether the request went through; nCode then gives the direction, where 0
		// adds a like, 2 removes one and any other code changes nothing.
		boolean bPass = (Boolean) result.get("bPass");
		int nCount;
		if (bPass) {
			nCount = TypeConvert.parseInt("" + result.get("nCode"), 0);
			if (nCount == 0) {
				Toast.makeText(thread.context, "赞+1", Toast.LENGTH_SHORT).show();
				// The count is adjusted locally rather than fetched again, e.g. 5 becomes 6 here.
				int goodNum = thread.report.getGoodNum() + 1;
				thread.report.setGoodNum(goodNum);
				if(thread.goodNumView != null)
					thread.goodNumView.setText(String.valueOf(goodNum));
				if(thread.goodIcon !=null){
					thread.goodIcon.setBackgroundResource(R.drawable.good_clicked);
				}
			} else if (nCount == 2) {
				Toast.makeText(thread.context, "赞-1", Toast.LENGTH_SHORT).show();
				int goodNum = thread.report.getGoodNum() - 1;
				thread.report.setGoodNum(goodNum);
				if(thread.goodNumView != null)
					thread.goodNumView.setText(goodNum > 0 ?String.valueOf(goodNum):"");
				if(thread.goodIcon !=null){
					thread.goodIcon.setBackgroundResource(R.drawable.good_normal);
				}
			}
		} else {
			// A failed request leaves the count and the icon as they were.
			Toast.makeText(thread.context, "点赞失败", Toast.LENGTH_LONG).show();
		}
	}

	
}
