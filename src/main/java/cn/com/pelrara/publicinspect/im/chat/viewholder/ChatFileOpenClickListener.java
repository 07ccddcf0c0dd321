/*
 * Opens a received file through FileUtil with the view holder's context, using the path fixed when
 * the listener was built.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.view.View;

import cn.com.pelrara.publicinspect.util.FileUtil;

import java.io.File;

class ChatFileOpenClickListener implements View.OnClickListener {
	ChatFileOpenClickListener(ViewHolderLeftFile viewholderleftfile, String s) {
		this.file = viewholderleftfile;
		this.path = s;
	}

	public void onClick(View v) {
		// Does nothing if the file has not arrived yet.
		File file = new File(path);
		if (file.exists())
			FileUtil.openFile(this.file.context, file);
	}

	final ViewHolderLeftFile file;
	final String path;
}
