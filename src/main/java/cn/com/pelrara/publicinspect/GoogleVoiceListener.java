/*
 * Saves GOOGLE under the MOBILE_PAD_VOICE_INPUTTYPE setting and updates the ConfigActivity's
 * voice-type description text so the label matches the stored choice.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.ConfigActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

public final class GoogleVoiceListener implements DialogInterface.OnClickListener {
    final ConfigActivity parent;

    public GoogleVoiceListener(ConfigActivity configActivity$1) {
        this.parent = configActivity$1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SysConfig.save("MOBILE_PAD_VOICE_INPUTTYPE", "GOOGLE");
        ConfigActivity.getVoiceTypeDes(this.parent).setText(R.string.config_voicetype_google_des);
    }
}
