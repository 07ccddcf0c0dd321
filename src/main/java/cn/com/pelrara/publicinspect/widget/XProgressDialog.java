/*
 * Shows a progress dialog from the xprogressdialog layout: a message text and a circular
 * indeterminate bar colored from the current app theme. The constructor prepares a drawable
 * builder without building it. show builds a new drawable from the builder each time before
 * showing, so setBarColor calls made before show take effect. setMessage can be called at any time
 * after construction.
 */
package cn.com.pelrara.publicinspect.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.AppSetting;
import cn.com.pelrara.publicinspect.util.config.ThemeUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class XProgressDialog extends Dialog{

	private View rootView;
	private TextView messageView;
	private CircularProgressBar progressBar;
	private CircularProgressDrawable.Builder drawableBuilder;
	
	public XProgressDialog(Context context) {
		// Theme 0 is the default dialog theme, as Dialog(Context) uses.
		this(context, 0);
	}
	
	public XProgressDialog(Context context, int theme) {
		super(context, theme);
		// Inflating with a null parent means any layout_ attributes on the layout's root are not
		// applied.
		rootView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.xprogressdialog, null);
		rootView.setBackgroundColor(Color.rgb(240, 240, 240));
		setContentView(rootView);
		messageView = (TextView)rootView.findViewById(R.id.id_tv_loadingmsg);
		progressBar = (CircularProgressBar)rootView.findViewById(R.id.id_progressbar);
		
		// The theme table is indexed by the saved theme setting, and its first entry is used as a
		// color resource id.
		int themeId = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
		drawableBuilder = new CircularProgressDrawable.Builder(context)
				.color(context.getResources().getColor(themeId))
				.sweepSpeed(1f)
				.strokeWidth(6f)
				.style(1);
	}

	/**
	 * The check covers a layout that has no view with that message id.
	 */
	public void setMessage(CharSequence msg){
		if(messageView!=null){
			messageView.setText(msg);
		}
	}
	
	/**
	 * This only changes the builder, so the new color appears the next time show builds the
	 * drawable.
	 */
	public void setBarColor(int color){
		drawableBuilder.color(color);
	}
	
	@Override
	public void show() {
		// A new drawable is built on each show, so it picks up every builder change made since the
		// last show.
		progressBar.setIndeterminateDrawable(drawableBuilder.build());
		super.show();
	}
}
