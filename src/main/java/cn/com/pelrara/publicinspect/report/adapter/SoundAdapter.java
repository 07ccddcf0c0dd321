/*
 * Lists sound files by file name, with a play and a delete button on each row, and works directly
 * on the list passed in. Delete removes the entry from that shared list and refreshes, but only
 * when disabled is true and the item's stage is not 2; otherwise a toast refuses the deletion.
 */
package cn.com.pelrara.publicinspect.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 语音列表适配器
 */
public class SoundAdapter extends BaseAdapter {
	Context context;
	/**
	 * The caller's list itself, so deletions here also change it for the caller.
	 */
	ArrayList<MultimediaBO> sounds;
	boolean disabled;

	public void setDisable(boolean disable) {
		this.disabled = disable;
	}

	public SoundAdapter(Context c, ArrayList<MultimediaBO> soundList, boolean disable) {
		context = c;
		sounds = soundList;
		disabled = disable;
	}

	@Override
	public int getCount() {
		return sounds.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the media object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sound_list_item, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.sound_list_tvName);
		String name = new File(sounds.get(i).getFile()).getName();
		tvName.setText(name);
		// Listeners are replaced on each call so a recycled row acts on its current position i.
		convertView.findViewById(R.id.sound_list_imgvPlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FileUtil.playSound(context, sounds.get(i).getFile());
			}
		});
		convertView.findViewById(R.id.sound_list_imgvDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (disabled && sounds.get(i).getStage() != 2) {
					// notifyDataSetChanged must follow because the list shrank and the rows after
					// i now refer to shifted items.
					sounds.remove(i);
					notifyDataSetChanged();
				}
				else {
					Toast.makeText(context, "案卷已处理成功，不能删除", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return convertView;
	}
}
