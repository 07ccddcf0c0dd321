/*
 * Keeps the emotion navigation indicator in step with the emotion pager by selecting the same
 * position whenever a page is selected; scroll events are ignored.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

public final class EmotionPageChangeListener
		implements OnPageChangeListener {
	final IMChatHolder chatHolder;

	public EmotionPageChangeListener(IMChatHolder chatHolder) {
		this.chatHolder = chatHolder;
	}

	@Override
	public final void onPageSelected(int position) {
		// The navigation layout may not exist yet, in which case the selection is skipped.
		if (this.chatHolder.emotionNaviLayout != null) {
			this.chatHolder.emotionNaviLayout.select(position);
		}
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
