/*
 * Runs the music picker's track query off the main thread and hands the resulting cursor to the
 * activity's track adapter. On first load it restores the saved list scroll position and focus,
 * then clears them.
 */
package cn.com.pelrara.publicinspect;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import cn.com.pelrara.publicinspect.multimedia.MusicPickerActivity;

public final class TrackQueryHandler extends AsyncQueryHandler {
	final MusicPickerActivity activity;

	public TrackQueryHandler(MusicPickerActivity activity, Context context) {
		super(context.getContentResolver());
		this.activity = activity;
	}

	protected final void onQueryComplete(int token, Object cookie,Cursor cursor) {
		// When the activity is finishing no adapter will take ownership of the cursor, so it is
		// closed at once to avoid leaking it.
		if (!this.activity.isFinishing()) {
			this.activity.trackAdapter.setLoading(false);
			// changeCursor gives the adapter ownership of the new cursor.
			this.activity.trackAdapter.changeCursor(cursor);
			this.activity.setProgressBarIndeterminateVisibility(false);
			// The saved list state is applied once and then set to null, so later queries leave
			// the user's scroll position alone.
			if (this.activity.listState != null) {
				this.activity.getListView().onRestoreInstanceState(
						this.activity.listState);
				if (this.activity.listHasFocus)
					this.activity.getListView().requestFocus();
				this.activity.listHasFocus = false;
				this.activity.listState = null;
			}
		} else {
			cursor.close();
		}
	}
}
