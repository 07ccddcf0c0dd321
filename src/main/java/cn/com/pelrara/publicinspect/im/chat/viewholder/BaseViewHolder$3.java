package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.view.View;

/**
 * Map click listener with an empty onClick.
 */
class BaseViewHolder$3 implements View.OnClickListener {
	BaseViewHolder$3(BaseViewHolder this$0) {
		this.holder = this$0;
	}

	public void onClick(View arg0) {
	}

	final BaseViewHolder holder;
}
