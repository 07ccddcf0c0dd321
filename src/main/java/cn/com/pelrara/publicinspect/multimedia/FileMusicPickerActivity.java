/*
 * Lets the user choose audio files by walking a folder tree rather than querying a media index.
 * onCreate builds the list and starts FileSearchTask, which calls search off the UI thread to fill
 * the shared found list. Each adapter notify copies that list under its lock, so the list view
 * only reads its own copy. Taps toggle absolute paths in selected, and okay returns them as a list
 * extra, or shows a toast and stays open when none are chosen.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.FileSearchTask;
import cn.com.pelrara.publicinspect.TrackViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks mp3/amr files on external storage; paths go back under MusicPickerActivity.SOUNDS_LIST.
 */
public class FileMusicPickerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/** Filled by search() on the worker thread; shown once the adapter is notified. */
	private final List<File> found = new ArrayList<File>();
	/**
	 * Holds absolute paths in tap order; a path appears at most once because a second tap removes
	 * it.
	 */
	private final ArrayList<String> selected = new ArrayList<String>();
	private View loadingView;
	public TrackListAdapter adapter;

	public static View getLoadingView(FileMusicPickerActivity activity) {
		return activity.loadingView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_picker);
		loadingView = findViewById(R.id.progressContainer);
		ListView listView = (ListView) findViewById(android.R.id.list);
		adapter = new TrackListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.okayButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
		// This screen uses the same layout as MusicPickerActivity, but it hides the delete button
		// and never gives it a listener.
		findViewById(R.id.delButton).setVisibility(View.GONE);
		new FileSearchTask(this).execute();
	}

	/** Walks dir and its visible subfolders for files with one of the given extensions. */
	public void search(File dir, String[] extensions) {
		// listFiles returns null for an unreadable folder or a non-folder, which quietly ends this
		// branch.
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			// Hidden entries are skipped before the folder check, so hidden folders are never
			// entered.
			if (file.isHidden()) continue;
			if (file.isDirectory()) {
				search(file, extensions);
				continue;
			}
			String name = file.getName().toLowerCase();
			for (String ext : extensions) {
				if (name.endsWith("." + ext)) {
					// Locks found because search adds to it on a worker thread while
					// notifyDataSetChanged copies it on the UI thread.
					synchronized (found) {
						found.add(file);
					}
					break;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = adapter.getItem(position).getAbsolutePath();
		if (!selected.remove(path)) selected.add(path);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.okayButton) {
			if (selected.isEmpty()) {
				Toast.makeText(this, "请选择录音", Toast.LENGTH_SHORT).show();
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra(MusicPickerActivity.SOUNDS_LIST, selected));
		} else {
			// Reached by the cancel button, the only other button given this listener.
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** Rows of file name, folder and size; notifyDataSetChanged takes over what search found. */
	public class TrackListAdapter extends BaseAdapter {
		private final List<File> files = new ArrayList<File>();

		@Override
		public void notifyDataSetChanged() {
			// Copies found into files under the same lock, so the list view works on a snapshot
			// that the search cannot change in the middle of a layout.
			synchronized (found) {
				files.clear();
				files.addAll(found);
			}
			super.notifyDataSetChanged();
		}

		public int getCount() { return files.size(); }
		public File getItem(int position) { return files.get(position); }
		public long getItemId(int position) { return position; }

		/**
		 * Reuses a recycled row through the holder in its tag; the duration column shows the file
		 * size instead.
		 */
		public View getView(int position, View view, ViewGroup parent) {
			TrackViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(FileMusicPickerActivity.this).inflate(R.layout.music_picker_item, parent, false);
				holder = new TrackViewHolder(this);
				holder.titleText = (TextView) view.findViewById(R.id.line1);
				holder.artistText = (TextView) view.findViewById(R.id.line2);
				holder.durationText = (TextView) view.findViewById(R.id.duration);
				holder.iconView = (ImageView) view.findViewById(R.id.play_indicator);
				holder.checkBox = (CheckBox) view.findViewById(android.R.id.checkbox);
				view.setTag(holder);
			} else {
				holder = (TrackViewHolder) view.getTag();
			}
			File file = files.get(position);
			holder.titleText.setText(file.getName());
			holder.artistText.setText(file.getParent());
			holder.durationText.setText(Formatter.formatFileSize(FileMusicPickerActivity.this, file.length()));
			// The check box follows selected rather than its own state, so recycled rows show the
			// right mark.
			holder.checkBox.setChecked(selected.contains(file.getAbsolutePath()));
			return view;
		}
	}
}
