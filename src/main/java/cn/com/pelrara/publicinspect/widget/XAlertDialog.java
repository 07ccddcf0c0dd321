/*
 * Holds a Builder that extends the platform AlertDialog.Builder with only a pass-through
 * constructor, so it builds ordinary alert dialogs.
 */
package cn.com.pelrara.publicinspect.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 应用内统一使用的提示对话框，通过 {@link Builder} 创建。
 */
public final class XAlertDialog {
	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
