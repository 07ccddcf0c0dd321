/*
 * Dialog button handler that wipes the stored personal record through InfoPersonalDAO and then
 * closes the personal-info screen it was built with.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;

public final class ClearInfoAndFinishListener implements DialogInterface.OnClickListener {
	final InfoPersonActivity activity;
	public ClearInfoAndFinishListener(InfoPersonActivity outer) {
		activity = outer;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The stored record is cleared before finish, so the screen closes only after the record
		// is gone.
		InfoPersonalDAO.clearInfoPerson();
		activity.finish();
	}
}
