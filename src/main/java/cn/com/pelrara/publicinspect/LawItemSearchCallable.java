/*
 * Searches the children of one law item for a keyword. It loads the next-level items from the DAO
 * and appends the parent, then each child whose name contains the keyword, to the shared results
 * list. It then records the match count on the parent.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.law.LawLocalDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class LawItemSearchCallable implements Callable<Object> {

	public LawItemSearchCallable(LawLocalDAO lawlocaldao, LawItemBO itembo,
			String s, List list) {
		dao = lawlocaldao;
		item = itembo;
		keyword = s;
		results = list;
	}
	@Override
	public final Object call() {
		// 根据法规项取得下一级的法规项
		ArrayList<LawItemBO> tempList = dao.getLawDicItemListFromServer(item);
		Boolean hasResult = false;
		int subCount = 0;
		LawItemBO tempItem = null;
		Iterator iterator = tempList.iterator();
		do {
			if (!iterator.hasNext())
				break;
			tempItem = (LawItemBO) iterator.next();
			if (tempItem.getName().contains(keyword)) {
				// The parent is added once, just before its first match. With 5 children and 2
				// matches the list gains parent, child, child and the count is 2. With no match
				// nothing is added and the count is 0. An empty keyword matches every child.
				if (!hasResult) {
					results.add(item);
					hasResult = true;
				}
				results.add(tempItem);
				subCount++;
			}
		} while (true);
		item.setSearchChildCount(subCount);
		return "";
	}

	final LawLocalDAO dao;
	final LawItemBO item;
	final String keyword;
	final List results;

}
