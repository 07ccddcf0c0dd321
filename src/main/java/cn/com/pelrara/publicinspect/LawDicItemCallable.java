/*
 * Callable that fetches a law item's dictionary entries from the server through the law view
 * activity's local DAO and returns them as its result.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

import java.util.concurrent.Callable;

public final class LawDicItemCallable implements Callable {
    final LawViewActivity lawViewActivity;

    public LawDicItemCallable(LawViewActivity activity, LawItemBO bo) {
		super();
		this.lawViewActivity = activity;
		this.lawItemBo = bo;
    }

    final LawItemBO lawItemBo;

    @Override
    public Object call() {
        return LawViewActivity.getLocalDao(lawViewActivity).getLawDicItemListFromServer(lawItemBo);
    }
}
