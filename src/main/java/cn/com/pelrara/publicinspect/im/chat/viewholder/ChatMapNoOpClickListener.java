/*
 * A click listener that keeps the view holder it was built for and takes clicks without acting on
 * them.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.view.View;

/**
 * Map click listener with an empty onClick.
 */
class ChatMapNoOpClickListener implements View.OnClickListener {
	ChatMapNoOpClickListener(BaseViewHolder viewHolder) {
		this.holder = viewHolder;
	}

	public void onClick(View arg0) {
	}

	final BaseViewHolder holder;
}
