/*
 * Finishes the SelfDealActivity it was built with whenever the view it is attached to is clicked.
 */
package cn.com.pelrara.publicinspect.report;

import android.view.View;

class SelfDealBackClickListener implements View.OnClickListener {
    private final SelfDealActivity activity;

    SelfDealBackClickListener(SelfDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the activity without asking for confirmation.
        this.activity.finish();
    }
}
