/*
 * IDone callback that opens FeedbackActivity through an explicit Intent; the ConfigActivity serves
 * both as the Context that names the target class and as the activity that starts it.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.util.config.ConfigActivity;

public final class FeedbackCallback implements IDone {
    final ConfigActivity parent;

    public FeedbackCallback(ConfigActivity configActivity$1) {
        this.parent = configActivity$1;
    }

    @Override
    public final void doCallBack() {
        Intent intent = new Intent();
        intent.setClass(this.parent, FeedbackActivity.class);
        this.parent.startActivity(intent);
    }
}
