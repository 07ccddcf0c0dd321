/*
 * Text watcher for the work-guide list search box. Before each edit, if the text is non-null and
 * not equal to the empty string, it makes the cancel image visible. It never hides the image, and
 * the other two callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.workguide.WorkGuideListActivity;

/**
 * @Description : 业务指导列表搜索框的监听事件
 */
public final class WorkGuideListSearchWatcher implements TextWatcher {
    final WorkGuideListActivity activity;
    public WorkGuideListSearchWatcher(WorkGuideListActivity activity){
        this.activity=activity;
    }
    @Override
    public final void afterTextChanged(Editable s) {

    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
        if (s != null && !"".equals(s)) {
            WorkGuideListActivity.getCancelImage(activity).setVisibility(View.VISIBLE);
        }
    }
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
