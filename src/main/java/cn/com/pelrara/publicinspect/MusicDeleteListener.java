/*
 * Deletes the tracks selected in the music picker, removing each one from the MediaStore audio
 * table and from storage. Then it leaves delete mode and reloads the list.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.multimedia.MusicPickerActivity;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.util.Map;

public final class MusicDeleteListener implements
		DialogInterface.OnClickListener {
	final MusicPickerActivity activity;

	public MusicDeleteListener(MusicPickerActivity activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		for (Map.Entry<Long, String> emoticon : activity.selectedTracks.entrySet()) {
			String path = emoticon.getValue();
			// If any track cannot be deleted, a toast is shown and the method returns. Tracks
			// already deleted stay deleted, delete mode stays on, and the list is not refreshed.
			if (MultimediaBO.canMediaBeDeleted(path)) {
				try {
					// The row is matched by its DATA column equal to the file path, so only that
					// entry is removed from the media library.
					activity
							.getContentResolver()
							.delete(
									MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
									MediaStore.MediaColumns.DATA + "=?",
									new String[] { path });
					// 同时删除媒体库和存储器中的相关媒体文件
					File file = new File(path);
					file.delete();
				} catch (SQLiteException e) {
					// Failures are only logged, and the loop goes on to the next selected track.
					Logger.error("MusicPicker", "删除录音", e);
				} catch (Exception e) {
					Logger.error("MusicPicker", "删除录音", e);
				}
			} else {
				Toast.makeText(activity, "此声音正在上传，暂时无法删除",
						Toast.LENGTH_LONG).show();
				return;
			}

		}
		activity.deleteMode = false;
		activity.refreshTracks();
		activity.getListView().invalidateViews();
	}
}
