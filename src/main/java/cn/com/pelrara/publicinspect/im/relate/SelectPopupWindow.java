/*
 * Builds its vertical layout in code: a title text plus call, copy and cancel buttons, all of
 * which send clicks to this window's onClick. setTitle must be called before a button is pressed.
 * The stored title is both the text shown and the number the call and copy actions use.
 */
package cn.com.pelrara.publicinspect.im.relate;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 消息中号码的弹出菜单：呼叫、复制或取消，标题为号码
 */
public class SelectPopupWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private TextView titleView;
	private Button callButton;
	private Button copyButton;
	/**
	 * Kept apart from the TextView so the actions use exactly the string that was passed in.
	 */
	private String title;

	public SelectPopupWindow(Context context) {
		super(context);
		this.context = context;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		titleView = new TextView(context);
		layout.addView(titleView);
		callButton = addButton(layout, "呼叫");
		copyButton = addButton(layout, "复制");
		// The cancel button is not kept; its click matches neither branch in onClick and so only
		// dismisses.
		addButton(layout, "取消");
		setContentView(layout);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable together with a non-null background lets the back key and touches outside the
		// popup close it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private Button addButton(LinearLayout layout, String text) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(this);
		layout.addView(button);
		return button;
	}

	public void setTitle(String title) {
		this.title = title;
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Every button dismisses first, before any action runs.
		dismiss();
		if (v == callButton) {
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + title)));
		} else if (v == copyButton) {
			((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(title);
		}
	}
}
