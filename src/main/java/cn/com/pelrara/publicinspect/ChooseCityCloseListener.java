/*
 * Dialog button handler that closes the city chooser: any button click finishes the host activity,
 * whichever button was pressed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;

public final class ChooseCityCloseListener implements DialogInterface.OnClickListener {
	final ChooseCityActivity activity;

	public ChooseCityCloseListener(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();

	}
}
