/*
 * Text watcher for the process list search box. Before each edit, if the text is non-null and not
 * equal to the empty string, it makes the cancel button visible. It never hides the button, and
 * the other two callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.workguide.WorkProcessListActivity;

/**
 * @Description : 办理流程列表搜索框的监听事件
 */
public final class WorkProcessListSearchWatcher implements TextWatcher {
    final WorkProcessListActivity activity;
    public WorkProcessListSearchWatcher(WorkProcessListActivity activity){
        this.activity=activity;
    }
    @Override
    public final void afterTextChanged(Editable s) {

    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
        if (s != null && !"".equals(s)) {
            WorkProcessListActivity.getCancelButton(activity).setVisibility(View.VISIBLE);
        }
    }
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
