/*
 * Search handler that opens MyCaseActivity and passes the item's skey as the integer extra
 * report_type, with 0 as the fallback given to TypeConvert.parseInt.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.ISeachClick;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspect.util.TypeConvert;

public class SearchPublicReportListener  implements ISeachClick {

	private Context context;
	
	@Override
	public void onSearch(SearchItem item) {
		int type = TypeConvert.parseInt(item.getSkey(),0);
		Intent intent = new Intent(context, MyCaseActivity.class);
		intent.putExtra("report_type", type);
		context.startActivity(intent);
	}

	
	/**
	 * Every search starts an activity from this context, so it must not be null.
	 */
	public SearchPublicReportListener(Context context) {
		super();
		this.context = context;
	}
	
	
}
