package cn.com.pelrara.publicinspect.report;

import android.view.View;

class SelfDealActivity$2 implements View.OnClickListener {
    private final SelfDealActivity activity;

    SelfDealActivity$2(SelfDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the activity without asking for confirmation.
        this.activity.finish();
    }
}
