/*
 * Recolors a SelfDealActivity's reply title whenever the reply switch changes. It reads the state
 * from the activity's own replySwitch field rather than from the isChecked argument, so
 * replySwitch and replyTitleText must already be assigned when the switch first fires.
 */
package cn.com.pelrara.publicinspect.report;

import android.graphics.Color;
import android.widget.CompoundButton;

class SelfDealReplySwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SelfDealActivity activity;

    SelfDealReplySwitchListener(SelfDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The title color follows the switch: blue when checked, gray when not. onCreate sets the
        // initial gray.
        if (this.activity.replySwitch.isChecked())
            this.activity.replyTitleText.setTextColor(Color.BLUE);
        else
            this.activity.replyTitleText.setTextColor(Color.GRAY);
    }
}
