/*
 * Lets the user choose or delete audio tracks listed by the MediaStore. onCreate sets up a cursor
 * adapter and starts an asynchronous query through TrackQueryHandler, and rows appear once the
 * cursor arrives. Each tap toggles an entry in selectedTracks, keyed by row id with the file path
 * as the value. Okay returns those paths in tap order as SOUNDS_LIST. Delete sets deleteMode and
 * asks for confirmation before MusicDeleteListener acts on the selection.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.MusicDeleteListener;
import cn.com.pelrara.publicinspect.TrackQueryHandler;
import cn.com.pelrara.publicinspect.MusicPickerTrackViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks or deletes recordings of the MediaStore; paths go back under SOUNDS_LIST.
 */
public class MusicPickerActivity extends ListActivity implements View.OnClickListener {
	/** Result extra: ArrayList&lt;String&gt; of the chosen files. */
	public static final String SOUNDS_LIST = "SOUNDS_LIST";
	/**
	 * Column order matters because rows are read by index: 0 id, 1 title, 2 artist, 3 duration in
	 * milliseconds, 4 file path.
	 */
	private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
	/**
	 * LinkedHashMap keeps tap order, so the returned list follows the order in which the user
	 * chose tracks.
	 */
	public final Map<Long, String> selectedTracks = new LinkedHashMap<Long, String>();
	public boolean deleteMode;
	public boolean listHasFocus;
	public Parcelable listState;
	public TrackListAdapter trackAdapter;
	private TrackQueryHandler queryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, hence this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_picker);
		trackAdapter = new TrackListAdapter(this);
		setListAdapter(trackAdapter);
		// With row children not focusable, a tap on the row reaches onListItemClick instead of the
		// check box.
		getListView().setItemsCanFocus(false);
		findViewById(R.id.okayButton).setOnClickListener(this);
		findViewById(R.id.delButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
		queryHandler = new TrackQueryHandler(this, this);
		refreshTracks();
	}

	/** Reloads the track list in the background; TrackQueryHandler hands over the cursor. */
	public void refreshTracks() {
		// Clearing the selection first keeps ids from an older cursor out of the new list.
		selectedTracks.clear();
		trackAdapter.setLoading(true);
		setProgressBarIndeterminateVisibility(true);
		queryHandler.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null,
				MediaStore.Audio.Media.TITLE_KEY);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Cursor cursor = trackAdapter.getCursor();
		if (!cursor.moveToPosition(position)) return;
		// remove returns null when the id was not selected, so the tap adds it with the path from
		// column 4; otherwise the tap drops it.
		if (selectedTracks.remove(id) == null) selectedTracks.put(id, cursor.getString(4));
		getListView().invalidateViews();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancelButton) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (selectedTracks.isEmpty()) {
			Toast.makeText(this, "请选择录音", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.okayButton) {
			// Copies the values into a new list so the extra does not hold the map's live values
			// view.
			setResult(RESULT_OK, new Intent().putExtra(SOUNDS_LIST, new ArrayList<String>(selectedTracks.values())));
			finish();
		} else if (id == R.id.delButton) {
			deleteMode = true;
			new AlertDialog.Builder(this).setMessage("确定删除选中的录音？")
					.setPositiveButton("确定", new MusicDeleteListener(this))
					.setNegativeButton("取消", null).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("liststate", getListView().onSaveInstanceState());
		outState.putBoolean("focused", getListView().hasFocus());
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		listState = state.getParcelable("liststate");
		listHasFocus = state.getBoolean("focused");
	}

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes the cursor the adapter still holds.
		trackAdapter.changeCursor(null);
		super.onDestroy();
	}

	/** Rows of title, artist and duration with a check box for the selection. */
	public class TrackListAdapter extends ResourceCursorAdapter {
		private boolean loading = true;

		TrackListAdapter(Context context) {
			// Starts with no cursor and flags 0, so there is no automatic requery; the query
			// result is handed in later.
			super(context, R.layout.music_picker_item, null, 0);
		}

		public void setLoading(boolean loading) {
			this.loading = loading;
		}

		@Override
		public boolean isEmpty() {
			// While loading, isEmpty reports false, so the list's empty view does not flash before
			// the query ends.
			return !loading && super.isEmpty();
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = super.newView(context, cursor, parent);
			MusicPickerTrackViewHolder holder = new MusicPickerTrackViewHolder(this);
			holder.titleText = (TextView) view.findViewById(R.id.line1);
			holder.artistText = (TextView) view.findViewById(R.id.line2);
			holder.durationText = (TextView) view.findViewById(R.id.duration);
			holder.iconView = (ImageView) view.findViewById(R.id.play_indicator);
			holder.checkBox = (CheckBox) view.findViewById(android.R.id.checkbox);
			holder.titleBuffer = new CharArrayBuffer(100);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			MusicPickerTrackViewHolder holder = (MusicPickerTrackViewHolder) view.getTag();
			cursor.copyStringToBuffer(1, holder.titleBuffer);
			holder.titleText.setText(holder.titleBuffer.data, 0, holder.titleBuffer.sizeCopied);
			holder.artistText.setText(cursor.getString(2));
			// Turns milliseconds into m:ss. For example, 125500 ms becomes 125 s and shows "2:05".
			long seconds = cursor.getLong(3) / 1000;
			holder.durationText.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
			holder.checkBox.setChecked(selectedTracks.containsKey(cursor.getLong(0)));
		}
	}
}
