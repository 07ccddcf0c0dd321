/*
 * Dialog click handler that turns each contact in the held list into its own chat message, saved
 * through IMChatHolder.saveMessage with type 14; which button was pressed is ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ContactSendClickListener
		implements DialogInterface.OnClickListener {
	final IMChatHolder chatHolder;
	final List contacts;

	public ContactSendClickListener(IMChatHolder chatHolder, List contacts) {
		this.chatHolder = chatHolder;
		this.contacts = contacts;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		for (Iterator localIterator = this.contacts.iterator(); localIterator
				.hasNext();) {
			UserBO bo = (UserBO) localIterator.next();
			// A new map per contact, so each saved message carries only its own contact info (from
			// UserBO.toString) and AddType 3.
			HashMap params = new HashMap();
			params.put("AddContactInfo", bo.toString());
			params.put("AddType", Integer.valueOf(3));
			IMChatHolder.saveMessage(this.chatHolder,
					"联系人 " + bo.getUserName(), params, 14);
		}
	}
}
