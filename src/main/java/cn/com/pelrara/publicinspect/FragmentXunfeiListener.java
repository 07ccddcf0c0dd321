/*
 * Saves XUNFEI under the MOBILE_PAD_VOICE_INPUTTYPE setting and sets the fragment's voice-type
 * description to the matching text, so the stored choice and the label agree.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.ConfigFragment;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

public final class FragmentXunfeiListener implements DialogInterface.OnClickListener {
    final ConfigFragment parent;

    public FragmentXunfeiListener(ConfigFragment configFragment$1) {
        this.parent = configFragment$1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Overwrites whatever value the GOOGLE listener stored under this key.
        SysConfig.save("MOBILE_PAD_VOICE_INPUTTYPE", "XUNFEI");
        ConfigFragment.getVoiceTypeDes(this.parent).setText(R.string.config_voicetype_xunfei_des);
    }
}
