/*
 * Callable that runs the law dictionary type lookup off the calling thread. call delegates to
 * LawLocalDAO.getLawDicTypeListFromServer with an empty argument and returns its result untyped.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawLocalDAO;

import java.util.concurrent.Callable;

public final class LawDicTypeListCallable implements Callable {

	final LawActivity activity;

	public LawDicTypeListCallable(LawActivity lawActivity) {
		activity = lawActivity;
	}

	@Override
	public final Object call() {
		return LawLocalDAO.getLawDicTypeListFromServer("");
	}

}
