/*
 * Handles resize messages for the law search screen. When arg1 equals VIEW_BIGGER the keyword
 * widget is hidden, and any other arg1 shows it. Messages whose what code is not MSG_RESIZE are
 * ignored.
 */
package cn.com.pelrara.publicinspect.law;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class LawSearchActivity$SoftInputHander extends Handler {
    /**
     * Kept from construction so that handleMessage can reach the activity's package-private
     * keyWordWidget field.
     */
    final LawSearchActivity activity;

    public LawSearchActivity$SoftInputHander(LawSearchActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LawSearchActivity.MSG_RESIZE:
                if (msg.arg1 == LawSearchActivity.VIEW_BIGGER) {
                    activity.keyWordWidget.setVisibility(View.GONE);
                } else {
                    activity.keyWordWidget.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
}
