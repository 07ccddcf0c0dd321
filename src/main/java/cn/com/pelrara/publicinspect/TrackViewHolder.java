/*
 * Per-row holder for the recording picker list. It keeps the icon, title, duration, artist and
 * check box views, a CharArrayBuffer, and the adapter that created it.
 */
package cn.com.pelrara.publicinspect;

import android.database.CharArrayBuffer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.multimedia.FileMusicPickerActivity;

/**
 * 外部存储录音列表holder
 * 
 */
public final class TrackViewHolder {

   public TrackViewHolder(FileMusicPickerActivity.TrackListAdapter trackListAdapter) {
		super();
		this.adapter = trackListAdapter;
	}

	final FileMusicPickerActivity.TrackListAdapter adapter;
	public ImageView iconView;
    public TextView titleText;
    public TextView durationText;
    public TextView artistText;
    public CheckBox checkBox;
    public CharArrayBuffer charBuffer;

}
