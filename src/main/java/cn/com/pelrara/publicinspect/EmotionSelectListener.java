/*
 * Routes an emotion picked in the chat panel to the message input. The delete entry becomes a
 * simulated key press that removes text. Any other entry has its pattern text appended to the
 * input through EmotionUtil.
 */
package cn.com.pelrara.publicinspect;

import android.view.KeyEvent;

import cn.com.pelrara.publicinspect.emotion.EmotionBO;
import cn.com.pelrara.publicinspect.emotion.EmotionUtil;
import cn.com.pelrara.publicinspect.emotion.OnSelectEmotion;
import cn.com.pelrara.publicinspect.im.IMChatHolder;

public final class EmotionSelectListener
	implements OnSelectEmotion
{

	public EmotionSelectListener(IMChatHolder imchatholder)
	{
		this.holder = imchatholder;
	}

	@Override
	public void onSelect(EmotionBO emotion)
	{
		if(emotion.isDeleteEmotion())
        {
            // Action 0 is KeyEvent.ACTION_DOWN and 67 is KeyEvent.KEYCODE_DEL, so feeding this to
            // onKeyDown makes the input delete as a backspace would.
            KeyEvent keyEvent = new KeyEvent(0, 67);
            this.holder.message.onKeyDown(67, keyEvent);
        } else
        {
            EmotionUtil.appendThambnailEmotionText(this.holder.activity, this.holder.message, emotion.getPatternString());
        }
	}

	final IMChatHolder holder;
}
