/*
 * Lets the user browse non-hidden entries under external storage, pick one file, and return its
 * absolute path as the "file" extra with RESULT_OK. showDir reloads the shared files list for a
 * path, sorts it, runs RefreshPathTask and updates the empty hint; the anonymous adapter renders
 * that list. Opening a folder pushes the current path and scroll position onto history. Back or
 * the up button pops it and restores the scroll through a posted SetSelectionTask, and back with
 * an empty history closes the screen.
 */
package cn.com.pelrara.publicinspect.fileexplorer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.FileComparator;
import cn.com.pelrara.publicinspect.FileItem;
import cn.com.pelrara.publicinspect.RefreshPathTask;
import cn.com.pelrara.publicinspect.SetSelectionTask;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * Browses external storage and returns the chosen file's path under the "file" extra.
 */
public class FileExplorerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Folder currently shown. Set first thing in showDir, and saved into history before
	 * descending. It stays null when storage is not mounted.
	 */
	private String currentPath;
	/**
	 * Positions in the list view index straight into this list, so its order is the order shown on
	 * screen.
	 */
	private final List<File> files = new ArrayList<File>();
	/**
	 * Parent folders with their first visible row, newest on top; empty while at the storage root.
	 */
	private final Stack<FileItem> history = new Stack<FileItem>();
	/**
	 * The single selected file, or null. Only files can be chosen, never folders.
	 */
	private File chosen;
	private ListView fileListView;
	private TextView pathTextView, chosenText;
	private View sendButton;
	private final BaseAdapter fileAdapter = new BaseAdapter() {
		public int getCount() { return files.size(); }
		public Object getItem(int position) { return files.get(position); }
		public long getItemId(int position) { return position; }
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated only when none is recycled. Every field below is set on each
			// call, so a reused row keeps nothing from its previous file.
			if (view == null) view = LayoutInflater.from(FileExplorerActivity.this).inflate(R.layout.file_explorer_item, parent, false);
			File file = files.get(position);
			((TextView) view.findViewById(R.id.file_name)).setText(file.getName());
			((TextView) view.findViewById(R.id.modified_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
			((TextView) view.findViewById(R.id.file_size)).setText(file.isDirectory() ? "" : Formatter.formatFileSize(FileExplorerActivity.this, file.length()));
			((ImageView) view.findViewById(R.id.file_image)).setImageResource(file.isDirectory() ? android.R.drawable.ic_menu_more : android.R.drawable.ic_menu_agenda);
			// Folders hide the checkbox area since they cannot be chosen. The checkbox is checked
			// only for the row whose file equals chosen.
			view.findViewById(R.id.file_checkbox_area).setVisibility(file.isDirectory() ? View.GONE : View.VISIBLE);
			((android.widget.CheckBox) view.findViewById(R.id.file_checkbox)).setChecked(file.equals(chosen));
			return view;
		}
	};

	public static String getCurrentPath(FileExplorerActivity activity) { return activity.currentPath; }
	public static BaseAdapter getFileAdapter(FileExplorerActivity activity) { return activity.fileAdapter; }
	public static ListView getFileListView(FileExplorerActivity activity) { return activity.fileListView; }
	public static TextView getPathTextView(FileExplorerActivity activity) { return activity.pathTextView; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explorer_list);
		fileListView = (ListView) findViewById(R.id.file_path_list);
		pathTextView = (TextView) findViewById(R.id.current_path_view);
		chosenText = (TextView) findViewById(R.id.txt_has_chose);
		sendButton = findViewById(R.id.btn_send);
		fileListView.setAdapter(fileAdapter);
		fileListView.setOnItemClickListener(this);
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.path_pane_up_level).setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Send stays disabled until a file is chosen; onItemClick keeps it in step with chosen.
		sendButton.setEnabled(false);
		// When storage is not mounted only the unavailable page shows and nothing is listed.
		boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		findViewById(R.id.sd_not_available_page).setVisibility(mounted ? View.GONE : View.VISIBLE);
		findViewById(R.id.file_browse_frame).setVisibility(mounted ? View.VISIBLE : View.GONE);
		if (mounted) showDir(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	private void showDir(String path) {
		currentPath = path;
		files.clear();
		// listFiles gives null when the path cannot be listed; the list then stays empty and
		// onDataChanged shows the empty hint.
		File[] list = new File(path).listFiles();
		if (list != null) {
			for (File f : list) if (!f.isHidden()) files.add(f);
		}
		// Sorts an array copy with a FileComparator built with (byte) 0, then refills files in
		// that order.
		File[] sorted = files.toArray(new File[files.size()]);
		Arrays.sort(sorted, new FileComparator(this, (byte) 0));
		files.clear();
		files.addAll(Arrays.asList(sorted));
		// run is called directly, so the task runs on this thread before the empty hint is
		// updated.
		new RefreshPathTask(this).run();
		onDataChanged();
	}

	/** Shows the empty hint when the folder has nothing to list. */
	public void onDataChanged() {
		findViewById(R.id.empty_view).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = files.get(position);
		if (file.isDirectory()) {
			// Saves where the user was, folder and first visible row, so upLevel can return to the
			// same place.
			history.push(new FileItem(this, currentPath, fileListView.getFirstVisiblePosition()));
			showDir(file.getAbsolutePath());
			// A newly opened folder starts at its top row.
			fileListView.setSelection(0);
		} else {
			// Tapping toggles. Tap a.txt and it becomes chosen, with the label set and send
			// enabled; tap a.txt again and chosen is null, the label is cleared and send is
			// disabled; tap b.txt instead and the selection moves to b.txt.
			chosen = file.equals(chosen) ? null : file;
			chosenText.setText(chosen == null ? "" : "已选择：" + chosen.getName());
			sendButton.setEnabled(chosen != null);
			// Redraws the rows so the old row's checkbox clears and the new one's is checked.
			fileAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns false at the root so onBackPressed can fall through to closing the screen; the up
	 * button then does nothing.
	 */
	private boolean upLevel() {
		if (history.isEmpty()) return false;
		FileItem item = history.pop();
		showDir(item.path);
		// Posted rather than run now, so the saved row index is applied after showDir's work in
		// this pass has finished.
		fileListView.post(new SetSelectionTask(this, item.index));
		return true;
	}

	@Override
	public void onBackPressed() {
		if (!upLevel()) super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.path_pane_up_level) {
			upLevel();
		} else if (id == R.id.btn_send && chosen != null) {
			setResult(RESULT_OK, new Intent().putExtra("file", chosen.getAbsolutePath()));
			finish();
		} else if (id == R.id.btn_title_back) {
			finish();
		}
	}
}
