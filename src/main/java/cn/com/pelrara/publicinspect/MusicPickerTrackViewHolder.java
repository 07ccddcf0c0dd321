/*
 * Plain holder whose public view fields the track list adapter fills and reads. The constructor
 * only stores that adapter, so every view and the buffer stay null until they are assigned.
 */
package cn.com.pelrara.publicinspect;

import android.database.CharArrayBuffer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.multimedia.MusicPickerActivity;

/**
 * Holds one track-list row's views, plus a char buffer for the title, for the track list adapter.
 */
public final class MusicPickerTrackViewHolder {
	public TextView titleText;
	public TextView artistText;
	public TextView durationText;
	public CheckBox checkBox;
	public ImageView iconView;
	public CharArrayBuffer titleBuffer;
	final MusicPickerActivity.TrackListAdapter adapter;

	public MusicPickerTrackViewHolder(MusicPickerActivity.TrackListAdapter adapter) {
		this.adapter = adapter;
	}
}
