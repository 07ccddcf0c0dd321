/*
 * Supplies list rows for PublicReportBO reports, each showing the report time, the content, the
 * subtype name and a grid of the report's media. getView inflates a row once, caches its child
 * views in a TaskListViewHolder and attaches a click listener to the media grid, and
 * updateCaseListItemData then fills the holder from the current report on every call. A grid click
 * maps the clicked cell to a photo, sound or video and opens the local file if it exists;
 * otherwise it starts a MediaDownloadTask for that file.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.TaskListMediaDownloadFailListener;
import cn.com.pelrara.publicinspect.TaskListMediaOpenListener;
import cn.com.pelrara.publicinspect.TaskListViewHolder;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.report.adapter.ImageAdapter;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;
import cn.com.pelrara.publicinspect.widget.XGridView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

	private HashMap<Integer, Integer>	indexMap	= new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer>	countMap	= new HashMap<Integer, Integer>();

	public Context						context;

	/**
	 * Reports shown by the adapter; while it is null, as it is until setmData is called, the list
	 * shows no rows.
	 */
	private List<PublicReportBO>		data;

	public TaskListAdapter(Context ctx) {
		this.context = ctx;
		data = null;

	}

	public List<PublicReportBO> getmData() {
		return data;
	}

	public void setmData(List<PublicReportBO> caseList) {
		// The list is kept by reference and not copied, and no change notification is sent from
		// here.
		this.data = caseList;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public PublicReportBO getItem(int position) {
		// A position at or past the count gives null instead of throwing.
		return position < getCount() ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateCaseListItemData(Context ctx, TaskListViewHolder holder, PublicReportBO caseBO) {
		// A new ImageAdapter is built on every bind, so a recycled row shows the current report's
		// media and not the previous report's.
		ImageAdapter gallery = new ImageAdapter(ctx,
				caseBO.getMediaPathStr(), R.drawable.pic_loading_mini);

		holder.mediaGrid.setAdapter(gallery);
		holder.mediaGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The report is stored on the grid so that the click listener, which is created only once
		// per inflated row, reads the report currently bound to that row.
		holder.mediaGrid.setTag(caseBO);

		holder.dateView.setText(caseBO.getReportTime());
		holder.addressView.setText(caseBO.getContent());

		holder.countView.setText("小类：" + EventTypeDAO.getSubTypeName(caseBO.getSubTypeID()));
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final TaskListViewHolder holder;
		// A row view is inflated only when there is none to recycle; otherwise the holder saved in
		// its tag is reused and only the data is bound again.
		if (convertView == null) {
			holder = new TaskListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tasklist_list_item, null);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.case_list_item_type_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.case_list_item_typename_txt);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.case_list_item_share_img);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.case_list_item_eventTime_txt);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.case_list_item_content_txt);
			holder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.case_list_item_response_llt);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.case_list_item_response_txt);
			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.case_list_item_state_img);
			holder.countView = (TextView) convertView
					.findViewById(R.id.case_list_item_statename_txt);
			holder.mediaGrid = (XGridView) convertView.findViewById(R.id.img_gallery);
			holder.nameView = (TextView) convertView.findViewById(R.id.retry_send);
			holder.numberView = (TextView) convertView.findViewById(R.id.del_failedreport);
			holder.timeView = (TextView) convertView.findViewById(R.id.is_send);
			// Underlines two text views by setting their paint flags; setFlags replaces any flags
			// already set on that paint.
			holder.numberView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			convertView.setTag(holder);

			holder.mediaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// This position is the cell within the media grid, and it shadows the row position
				// of getView.
				public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
					PublicReportBO caseBO = (PublicReportBO) parent.getTag();
					int pictureCount = caseBO.getPhotoList().size();
					int soundCount = caseBO.getSoundList().size();
					int videoCount = caseBO.getVideoList().size();

					((ImageAdapter) ((XGridView) parent).getAdapter()).setSelectPos(position);
					((ImageAdapter) ((XGridView) parent).getAdapter())
							.notifyDataSetChanged();

					String fileName;
					String httpPath;
					// Grid cells list photos first, then sounds, then videos; with 2 photos, 1
					// sound and 3 videos, position 2 is sound 0 and position 3 is video 0 (3 - 2 -
					// 1). A position past all three lists does nothing.
					if (position < pictureCount) {
						// 图片
						try {
							fileName = caseBO.getPhotoList().get(position)
									.getFile();
							httpPath = caseBO.getPhotoList().get(position)
									.getHttpPath();

							File mediaFile = new File(fileName);
							// An existing local copy is opened directly; otherwise the file is
							// downloaded from its HTTP path to the same local name, with listeners
							// attached for success and for failure.
							if (mediaFile.exists()) {
								FileUtil.openMedia(context, mediaFile);
							}
							else {
								MediaDownloadTask mediaDownloadTask = new MediaDownloadTask(
										context);
								mediaDownloadTask
										.setOnDownloadSuccessListener(new TaskListMediaOpenListener(
												TaskListAdapter.this, mediaFile));
								mediaDownloadTask
										.setOnDownloadFailListener(new TaskListMediaDownloadFailListener(
												TaskListAdapter.this));
								mediaDownloadTask.execute(httpPath, fileName);
							}
						} catch (NullPointerException e) {
							Logger.error("[TaskListAdapter]", "click photo item", e);
						}
					}
					else if (position < pictureCount + soundCount) {
						// 音频
						try {
							fileName = caseBO.getSoundList().get(position
									- pictureCount).getFile();
							httpPath = caseBO.getSoundList().get(position
									- pictureCount).getHttpPath();

							File mediaFile = new File(fileName);
							if (mediaFile.exists()) {
								FileUtil.openMedia(context, mediaFile);
							}
							else {
								MediaDownloadTask mediaDownloadTask = new MediaDownloadTask(
										context);
								mediaDownloadTask
										.setOnDownloadSuccessListener(new TaskListMediaOpenListener(
												TaskListAdapter.this, mediaFile));
								mediaDownloadTask
										.setOnDownloadFailListener(new TaskListMediaDownloadFailListener(
												TaskListAdapter.this));
								mediaDownloadTask.execute(httpPath, fileName);
							}
						} catch (NullPointerException e) {
							Logger.error("[TaskListAdapter]", "click sound item", e);
						}
					}
					else if (position < pictureCount + soundCount + videoCount) {
						// 视频
						try {
							fileName = caseBO.getVideoList().get(position
									- pictureCount - soundCount).getFile();
							httpPath = caseBO.getVideoList().get(position
									- pictureCount - soundCount).getHttpPath();

							File mediaFile = new File(fileName);
							if (mediaFile.exists()) {
								FileUtil.openMedia(context, mediaFile);
							}
							else {
								MediaDownloadTask mediaDownloadTask = new MediaDownloadTask(
										context);
								mediaDownloadTask
										.setOnDownloadSuccessListener(new TaskListMediaOpenListener(
												TaskListAdapter.this, mediaFile));
								mediaDownloadTask
										.setOnDownloadFailListener(new TaskListMediaDownloadFailListener(
												TaskListAdapter.this));
								mediaDownloadTask.execute(httpPath, fileName);
							}
						} catch (NullPointerException e) {
							Logger.error("[TaskListAdapter]", "click video item", e);
						}
					}

				}
			});

		}
		else {
			holder = (TaskListViewHolder) convertView.getTag();
		}

		// Every call binds the row again, whether it was newly inflated or recycled.
		PublicReportBO caseBO = this.getItem(position);
		updateCaseListItemData(context, holder, caseBO);

		return convertView;
	}
}
