/*
 * Binds a list of MyMessage rows to list items inflated from v2_message_item. Each item shows the
 * title, creation time and content, plus a new-message badge for unread rows. The list is kept by
 * reference, not copied, so changes to it appear after the owner notifies the adapter.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<MyMessage> messages;

	public MessageAdapter(Context context, List<MyMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the list position, not the messageid, so callers must use getItem to reach
		// the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMessage message = messages.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.v2_message_item, null);
		}
		// A new holder is built on every call, so the four child lookups also run for recycled
		// rows.
		ViewHolder viewHolder = new ViewHolder(convertView);
		viewHolder.title.setText(message.getTitle());
		// Only readflag 0 shows the badge; readMessage sets the flag to 1, which hides it.
		viewHolder.img_new_message.setVisibility(message.getReadflag() == 0 ? View.VISIBLE : View.GONE);
		viewHolder.txt_createTime.setText(message.getCreatetime());
		viewHolder.txt_content.setText(message.getContent());
		return convertView;
	}

	public static class ViewHolder {
		public View rootView;
		public TextView title;
		public TextView txt_createTime;
		public TextView txt_content;
		public ImageView img_new_message;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.title = (TextView) rootView.findViewById(R.id.title);
			this.txt_createTime = (TextView) rootView.findViewById(R.id.txt_createTime);
			this.txt_content = (TextView) rootView.findViewById(R.id.txt_content);
			this.img_new_message = (ImageView) rootView.findViewById(R.id.img_new_message);
		}
	}
}
