/*
 * Swaps the chat input's action button as the user types: an empty message shows the add button
 * and hides send, and any text shows send and hides add.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

public final class MessageTextWatcher implements TextWatcher {
	final IMChatHolder chatHolder;

	public MessageTextWatcher(IMChatHolder chatHolder) {
		this.chatHolder = chatHolder;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the message field itself instead of the callback's sequence, so the check reflects
		// the field's current full text.
		String text = this.chatHolder.message.getText().toString();
		if ((text == null) || (text.equals(""))) {
			this.chatHolder.sendMsg.setVisibility(View.GONE);
			this.chatHolder.btnAdd.setVisibility(View.VISIBLE);
		} else {
			this.chatHolder.sendMsg.setVisibility(View.VISIBLE);
			this.chatHolder.btnAdd.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
}
