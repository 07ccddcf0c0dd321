/*
 * Completion callback for a law search. It walks the returned items and keeps those at level 4 or
 * deeper in the activity's item list, hidden and collapsed. For each kept item it builds one
 * display string for the ruler layout, counting level-4 laws and deeper clauses. It then shows
 * either a no-result view or a summary with red counts, installs a new list adapter and dismisses
 * the progress dialog.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.law.LawAsyTask.IGetLawTypeFinish;
import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.law.LawSearchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LawSearchFinishCallback implements IGetLawTypeFinish {

	public LawSearchFinishCallback(LawSearchActivity lawsearchactivity) {
		activity = lawsearchactivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onFinish(List<LawItemBO> list, int i) {
		// 根据异步方法执行的结果进行处理
		int lawCount = 0;
		int itemCount = 0;
		StringBuilder writer = null;
		List datas = null;
		Iterator iterator = null;
		// 设置法规法律项目列表的显示信息
		List displayList = new ArrayList();
		datas = list;
		iterator = datas.iterator();
		writer = new StringBuilder("");
		// 遍历法规法律数据
		do {
			if (!iterator.hasNext()) {
				break;
			}
			LawItemBO lawitembo = (LawItemBO) iterator.next();
			// Items above level 4 are skipped entirely: they are not listed, counted or displayed.
			if (lawitembo.getLevel() >= 4) {
				// 查询结果的法规法律项默认是不显示的
				lawitembo.setVisible(false);
				// 查询结果的法规法律项默认是不展开
				lawitembo.setExpanded(false);
				// 加到列表项中
				LawSearchActivity.getLawItemList(activity).add(lawitembo);
				if (lawitembo.getLevel() == 4) {
					// 是法规项
					writer = new StringBuilder("【" + lawitembo.getName() + "】");
					writer.append(" ");
					lawCount++;
				} else {
					// 是法律款项
					itemCount++;
				}
				// Keeps each line near 40 characters. With a 10-character prefix, a clause name is
				// cut to 30 characters. If the prefix is already 40 or longer, len is held at 0
				// and the clause name is left out.
				int len = Math.max(0, 40 - writer.length());
				// len becomes the smaller of the remaining room and the name length, so substring
				// never overruns. A 6-character clause after a 10-character prefix keeps all 6
				// characters.
				if (len > lawitembo.getName().length()) {
					len = lawitembo.getName().length();
				}
				if (lawitembo.getLevel() == 4) {
					// 法规法律项
					displayList.add(writer.toString());
				} else {
					// 法律款项
					displayList.add(writer.toString()
							+ lawitembo.getName().substring(0, len));
				}

			}
		} while (true);
		// 将显示信息设置到界面
		activity.rulerLayout.setDisplayList(displayList);
		if (LawSearchActivity.getLawItemList(activity) == null
				|| LawSearchActivity.getLawItemList(activity).size() == 0) {
			// 显示无结果提示
			LawSearchActivity.getNoResultView(activity).setVisibility(View.VISIBLE);
			// 不显示统计信息
			LawSearchActivity.getStatInfoView(activity).setVisibility(View.GONE);
		} else {
			// 显示统计信息
			LawSearchActivity.getStatInfoView(activity).setVisibility(View.VISIBLE);
			// 统计信息
			StringBuilder sbInfo = new StringBuilder("满足搜索条件的结果：条例");
			sbInfo.append(lawCount).append("个，款项").append(itemCount).append("项");
			SpannableString ss = new SpannableString(sbInfo.toString());
			// 改变统计信息中的颜色
			ss.setSpan(
					new ForegroundColorSpan(Color.RED),
					"满足搜索条件的结果：条例".length(),
					("满足搜索条件的结果：条例" + lawCount).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(Color.RED),
					("满足搜索条件的结果：条例" + lawCount + "个，款项").length(),
					("满足搜索条件的结果：条例" + lawCount + "个，款项" + itemCount)
							.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			LawSearchActivity.getStatInfoView(activity).setText(ss);
		}
		// 生成新的适配器
		LawSearchActivity.setSearchAdapter(activity, new LawSearchActivity.LawSearchAdapter(activity,
				activity, R.layout.law_search_list_item,
				LawSearchActivity.getLawItemList(activity)));
		// 显示列表
		LawSearchActivity.getListView(activity).setAdapter(LawSearchActivity.getSearchAdapter(activity));
		// 移除进度条
		if (LawSearchActivity.getProgressDialog(activity) != null) {
			if (LawSearchActivity.getProgressDialog(activity).isShowing()) {
				LawSearchActivity.getProgressDialog(activity).dismiss();
			}
		}
	}

	final LawSearchActivity activity;

}
