/*
 * Turns a list of PublicReportBO cases into recycled list rows, filling each row's text, icons,
 * avatar, media grid and action buttons. getView inflates a row or reuses one with its
 * CaseItemViewHolder, attaches click listeners, then calls updateCaseListItemData to fill it from
 * the case at that position. The caseType set by the owner decides whether a row shows the
 * report-type icon or the reporter's avatar and name. The row's case object is stored as a tag on
 * several views, and the inner listeners read those tags when clicked. The listeners open the
 * detail, map or media screens, or hand share, like, resend and delete work to other classes.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.CaseItemViewHolder;
import cn.com.pelrara.publicinspect.DeleteCancelListener;
import cn.com.pelrara.publicinspect.DeleteCaseConfirmListener;
import cn.com.pelrara.publicinspect.GridRefreshOpenListener;
import cn.com.pelrara.publicinspect.CaseMediaDownloadFailListener;
import cn.com.pelrara.publicinspect.ReportAllClickListener;
import cn.com.pelrara.publicinspect.ReportCancelListener;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.home.CaseDetailActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.HeadViewActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.report.adapter.ImageAdapter;
import cn.com.pelrara.publicinspect.share.ShareBO;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.widget.XGridView;

import com.blankj.utilcode.utils.EmptyUtils;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class MyCaseListAdapter extends BaseAdapter
{
	/**
	 * Backing list. null counts as empty in getCount. setmData replaces it without calling
	 * notifyDataSetChanged, so the owner must refresh the list after swapping it.
	 */
	private List<PublicReportBO> data;
	public Context context;
	/**
	 * Compared with MyCaseDAO constants in isTodoCaseType to pick the row variant, and passed on
	 * to the detail screen as the caseType extra.
	 */
	private int caseType;// 记录 listview属于那种类型
	private int reportType;
	private int zeroInit = 0;

	public int getCaseType()
	{
		return caseType;
	}

	public void setCaseType(int caseType)
	{
		this.caseType = caseType;
	}
	
	public int getReportType()
	{
		return reportType;
	}

	public void setReportType(int reportType)
	{
		this.reportType = reportType;
	}


	/**
	 * A TypeID with no entry, such as 4, makes get return null. Unboxing that null throws, and the
	 * catch in updateCaseListItemData falls back to icon_report.
	 */
	private HashMap<Integer, Integer> typeIconMap = new HashMap<Integer, Integer>();// 案件举报类型-图标map：TypeID-Src
	/**
	 * Only StateIDs 1 to 3 are mapped. Any other StateID, such as 9, gets icon_report through the
	 * same unboxing fallback.
	 */
	private HashMap<Integer, Integer> stateIconMap = new HashMap<Integer, Integer>();// 案件状态-图标map：StateID-Src

	public List<PublicReportBO> getmData()
	{
		return data;
	}

	public void setmData(List<PublicReportBO> data)
	{
		this.data = data;
	}

	/**
	 * Returns the adapter's own list object, so changes made through it show up in the adapter.
	 */
	public static List<PublicReportBO> dataOf(MyCaseListAdapter adapter)
	{
		return adapter.data;
	}

	public MyCaseListAdapter(Context context)
	{

		this.context = context;
		// Starts with no data, so getCount reports 0 until setmData supplies a list.
		data = null;

		// 初始化事件上报类型-资源图标map
		typeIconMap.put(1, R.drawable.icon_report_home);
		typeIconMap.put(2, R.drawable.icon_suggest_home);
		typeIconMap.put(3, R.drawable.icon_advice_home);

		// 初始化案件状态-资源图标map
		stateIconMap.put(1, R.drawable.icon_state_suspending); // 挂起 StateID=1
		stateIconMap.put(2, R.drawable.icon_state_handling); // 处理中 StateID=2
		stateIconMap.put(3, R.drawable.icon_state_solved); // 办结 StateID=3
	}

	@Override
	public int getCount()
	{
		return (data == null) ? 0 : data.size();
	}

	@Override
	public PublicReportBO getItem(int pos)
	{
		// A position at or beyond the count yields null instead of throwing.
		return (pos < getCount()) ? data.get(pos) : null;
	}

	@Override
	public long getItemId(int id)
	{
		// The position doubles as the row id, so an id belongs to a position, not to a case.
		return id;
	}

	/**
	 * Description:分享的数据对象
	 */
	public ShareBO createShareBoFromReportBo(PublicReportBO rb)
	{
		// Only photos go into the share payload; the sound and video lists are not read. Local
		// file paths and server paths are kept in two parallel lists in the same order.
		ArrayList<String> imgFiles = new ArrayList<String>();
		ArrayList<String> imgUrls = new ArrayList<String>();
		// 现在只处理图片
		for (MultimediaBO mb : rb.getPhotoList())
		{
			imgFiles.add(mb.getFile());
			imgUrls.add(mb.getHttpPath());
		}
		// 分享内容
		String appName = context.getResources().getString(R.string.app_name);
		// The prefix is the app name, preceded by the current city name when one is set. For
		// example, city X gives the content 【Xapp-name】 followed by the case text.
		String prefix = (SysConfig.getNowcityName() == null) ? appName : SysConfig
				.getNowcityName() + appName;

		String content = "【" + prefix + "】" + rb.getContent();
		return new ShareBO(imgFiles, imgUrls, content, "", "");
	}

	/**
	 * Description:更新单条ListView信息
	 */

	public void updateCaseListItemData(final Context context,
			final CaseItemViewHolder holder, final PublicReportBO reportBO)
	{

		//多媒体图片列表
		ImageAdapter adapter = new ImageAdapter(context, reportBO,
				R.drawable.pic_loading_mini);

		// A new ImageAdapter is made on every bind, because a recycled row's grid may still show
		// another case. The case tag set on the grid is what GridItemClickListener reads on a
		// click.
		holder.mediaGrid.setAdapter(adapter);
		// A transparent selector hides the default highlight on grid cells.
		holder.mediaGrid.setSelector(new ColorDrawable(0));
		holder.mediaGrid.setTag(reportBO);

		holder.goodIcon.setTag(reportBO);

		holder.arrowIcon.setTag(reportBO);

		// Holder field names do not match what they show. titleView gets the task number,
		// reportButton the report time, idView the content and stateView the address.
		holder.titleView.setText(reportBO.getPubTaskNum());
		holder.reportButton.setText(reportBO.getReportTime());
		holder.idView.setText(reportBO.getContent());
		holder.stateView.setText(reportBO.getAnjianAddr());
		// AddressClickListener reads this tag when the address is tapped.
		holder.stateView.setTag(reportBO);
		holder.bottomLayout.setVisibility(View.VISIBLE);

		// The opinion row stays visible only when StateID is 9 and the opinion text is neither
		// null nor empty. Resetting it to VISIBLE just above gives every recycled row a known
		// starting state before this check.
		if (reportBO == null || "".equals(reportBO.getCheckOpinion())
				|| reportBO.getCheckOpinion() == null
				|| !(reportBO.getStateID() == 9))
		{ // 无意见回复
			holder.bottomLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.commentView.setText("意见: " + reportBO.getCheckOpinion());
		}

		// An isGood value of 0 selects good_clicked; any other value selects good_normal.
		if (reportBO.getIsGood() == 0)
		{
			holder.arrowIcon.setBackgroundResource(R.drawable.good_clicked);
		}
		else
		{
			holder.arrowIcon.setBackgroundResource(R.drawable.good_normal);
		}

		// addressView holds the type name that CaseDAO resolves from the TypeID. typeView and
		// contentView get the current stage and the check state.
		holder.addressView.setText(CaseDAO.getPublicReportTypeName(context,
				reportBO.getTypeID()));
		holder.typeView.setText(reportBO.getCurStage());
		holder.contentView.setText(reportBO.getCheckState());

		// A count of zero or less leaves the label blank instead of showing 0.
		if (reportBO.getGoodNum() > 0)
		{
			holder.countView.setText("" + reportBO.getGoodNum());
		}
		else
		{
			holder.countView.setText("");
		}

		// There are three exclusive states. While sending, only the sending label shows; a sent
		// case shows its report time; a failed case shows delete and resend in place of the time.
		if (reportBO.isSending())
		{ // 正在提交
			holder.deleteButton.setVisibility(View.GONE);
			holder.resendButton.setVisibility(View.GONE);
			holder.reportButton.setVisibility(View.GONE);
			holder.sendingView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.sendingView.setVisibility(View.GONE);
			if (!reportBO.isFailed())
			{ // 举报成功
				holder.deleteButton.setVisibility(View.GONE);
				holder.resendButton.setVisibility(View.GONE);
				holder.reportButton.setVisibility(View.VISIBLE);
			}
			else
			{ // 举报失败
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.resendButton.setVisibility(View.VISIBLE);
				holder.reportButton.setVisibility(View.GONE);
			}
		}

		// Listeners are rebuilt on every bind so they hold this case and holder, not those from
		// the row's earlier use.
		holder.resendButton.setOnClickListener(new ResendClickListener(
				context, reportBO, holder));

		holder.deleteButton.setOnClickListener(new DeleteClickListener(
				context, reportBO));
       //待办的时候，显示举报类型栏
		if (isTodoCaseType())// 待办案件
		{

			// Rows for the isTodoCaseType kinds hide the left content block and the avatar, and
			// show the report-type icon instead.
			holder.contentLayout.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.VISIBLE);
			holder.statusIcon.setVisibility(View.GONE);
			try
			{
				// A missing map entry throws NullPointerException while unboxing. The catch below
				// then shows icon_report.
				int resourceId = typeIconMap.get(reportBO.getTypeID());
				Bitmap type = BitmapFactory.decodeResource(context
						.getResources(), resourceId);
				holder.photoView.setImageBitmap(type);
			}
			catch (Exception e)
			{
				int resourceId = R.drawable.icon_report;
				Bitmap type = BitmapFactory.decodeResource(context
						.getResources(), resourceId);
				holder.photoView.setImageBitmap(type);
			}

		}
		else
		{
			// Other case types show the left content block and the reporter's avatar and name, and
			// hide the type icon.
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.photoView.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);

			// The avatar is looked up in this order: a cached file named after the cell phone
			// number, then the server image name, then a default picked by gender.
			File imageFile = new File(Directory.CACHE_HEADIMAGE
					+ reportBO.getCellPhone() + ".jpg");
			if (!imageFile.exists())
			{
				//如果手机不存在头像文件，则需要从服务器下载图片,如果服务器没有，则直接显示。
				if (reportBO.getPersonHeadImg() == null
						|| reportBO.getPersonHeadImg().equals("")
						|| reportBO.getPersonHeadImg() == null)
				{
					Bitmap mySrc = null;
					// A gender of "女" selects the female default. An empty gender or any other
					// value gets the male one.
					if (EmptyUtils.isNotEmpty(reportBO.getPersonGender() )
							&& reportBO.getPersonGender().equalsIgnoreCase("女"))
					{
						mySrc = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.img_head_female);
					}
					else
					{ // 其他或者空
						mySrc = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.img_head_male);
					}
					holder.statusIcon.setImageBitmap(mySrc);
				}
				//服务器存在头像文件下载后显示
				else
				{



					// Loads from the server URL, a file separator and the stored name. The cache
					// is skipped, the image is scaled to 400 by 400, and img_head is shown on
					// error.
					String name = reportBO.getPersonHeadImg();
					Picasso.with(context)
							.load(SysConfig.getServerURL()+ File.separator + name)
							.networkPolicy(NetworkPolicy.NO_CACHE) // 这一句去掉是带有缓存的
							.resize(400, 400).error(R.drawable.img_head)
							.into(holder.statusIcon);

				}

			}
			else
			{//如果存在头像显示，本地的。
				Bitmap mySrc = BitmapFactory.decodeFile(Directory.CACHE_HEADIMAGE
						+ reportBO.getCellPhone() + ".jpg");
				holder.statusIcon.setImageBitmap(mySrc);
			}



			// dateView shows the reporter's name in this variant.
			holder.dateView.setText(reportBO.getPersonName());
		}

		try
		{
			// Uses the same fallback as the type icon. For example, a StateID 9 case has no map
			// entry, so it shows icon_report even though its opinion row is visible.
			int resourceId = stateIconMap.get(reportBO.getStateID());
			Bitmap state = BitmapFactory.decodeResource(
					context.getResources(), resourceId);
			holder.mediaIcon.setImageBitmap(state);
		}
		catch (Exception e)
		{
			int resourceId = R.drawable.icon_report;
			Bitmap state = BitmapFactory.decodeResource(
					context.getResources(), resourceId);
			holder.mediaIcon.setImageBitmap(state);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{

		CaseItemViewHolder holder;
		// Views are inflated and looked up only for a new row. A recycled row reuses the holder
		// kept in its tag.
		if (convertView == null)
		{

			holder = new CaseItemViewHolder(this);


			// The row is inflated without a parent, so layout parameters on the XML root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.case_list_item, null);


			holder.titleView = (TextView) convertView
					.findViewById(R.id.case_list_item_ptn);


			holder.photoView = (ImageView) convertView
					.findViewById(R.id.case_list_item_type_img);

			// 头像图标
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.case_list_item_head_img);


			holder.dateView = (TextView) convertView
					.findViewById(R.id.case_list_item_report_name);

			// 举报类型名称
			holder.addressView = (TextView) convertView
					.findViewById(R.id.case_list_item_typename_txt);

			// 分享图标
			holder.goodIcon = (ImageView) convertView
					.findViewById(R.id.case_list_item_share_img);

			// 点赞图标
			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.case_list_item_good_img);

			// 事件上报时间
			holder.reportButton = (TextView) convertView
					.findViewById(R.id.case_list_item_eventTime_txt);

			// 案件主要内容
			holder.idView = (TextView) convertView
					.findViewById(R.id.case_list_item_content_txt);


			// 底部意见
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.case_list_item_response_llt);

			// 审核状态部分
			holder.footerLayout = (LinearLayout) convertView
					.findViewById(R.id.case_list_item_check_state_llt);

			// 地址
			holder.stateView = (TextView) convertView
					.findViewById(R.id.case_list_item_address_txt);
			// 底部评论内容
			holder.commentView = (TextView) convertView
					.findViewById(R.id.case_list_item_response_txt);



			// 案件状态图标
			holder.mediaIcon = (ImageView) convertView
					.findViewById(R.id.case_list_item_state_img);

			// 案件状态名称
			holder.typeView = (TextView) convertView
					.findViewById(R.id.case_list_item_statename_txt);

			// 审核状态名称
			holder.contentView = (TextView) convertView
					.findViewById(R.id.case_list_item_check_statename_txt);
			// 多媒体图标
			holder.mediaGrid = (XGridView) convertView
					.findViewById(R.id.img_gallery);

			// 重新提交
			holder.resendButton = (TextView) convertView
					.findViewById(R.id.retry_send);

			// 删除
			holder.deleteButton = (TextView) convertView
					.findViewById(R.id.del_failedreport);
			// 提交中
			holder.sendingView = (TextView) convertView
					.findViewById(R.id.is_send);

			// 点赞数目
			holder.countView = (TextView) convertView
					.findViewById(R.id.case_list_item_good_text);

			// 给“删除”和“重新提交”加下划线
			holder.deleteButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.resendButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

			holder.typeView.setVisibility(View.VISIBLE);
			if (isTodoCaseType())//待办案件
			{
				holder.footerLayout.setVisibility(View.GONE);
			}
			else
			{//已办和历史
				holder.footerLayout.setVisibility(View.GONE);
			}
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.case_list_item_left);

			holder.headerLayout = (RelativeLayout) convertView
					.findViewById(R.id.case_list_item_right_top);
			holder.actionLayout = (LinearLayout) convertView
					.findViewById(R.id.case_list_item_right_mid);
			holder.extraLayout = (LinearLayout) convertView
					.findViewById(R.id.case_list_item_right_bottom);

			// The holder is stored in the row's tag so later getView calls can reuse it without
			// repeating findViewById.
			convertView.setTag(holder);
		}
		else
		{
			holder = (CaseItemViewHolder) convertView.getTag();
		}

		// Every listener below captures the case at this position. The case is bound to the row
		// only after these listeners are attached.
		final PublicReportBO reportBO = getItem(pos);

		// 点击分享的逻辑
		holder.goodIcon.setOnClickListener(new ShareClickListener(reportBO));

		// 点击赞的逻辑
		holder.arrowIcon.setOnClickListener(new GoodClickListener(reportBO,
				holder));

		// 设置多媒体图标的点击事件
		XGridView photoGrid = holder.mediaGrid;
		if (photoGrid != null)
		{
			// This listener keeps the grid so a finished download can refresh it. The case is read
			// from the grid's tag at click time.
			photoGrid.setOnItemClickListener(new GridItemClickListener(
					photoGrid));

		}

		holder.stateView.setOnClickListener(new AddressClickListener(holder
				.stateView));

		// Fills the row and sets the view tags that the address and grid listeners read on a
		// click.
		updateCaseListItemData(context, holder, reportBO);

		// One listener opens the detail screen from the left block, the top-right header and the
		// middle area.
		CaseOpenListener caseOpenListener = new CaseOpenListener(reportBO);

		holder.contentLayout.setOnClickListener(caseOpenListener);
		holder.headerLayout.setOnClickListener(caseOpenListener);
		holder.actionLayout.setOnClickListener(caseOpenListener);
		return convertView;
	}

	private class ShareClickListener implements OnClickListener
	{

		PublicReportBO reportBO;

		ShareClickListener(PublicReportBO reportBO)
		{
			this.reportBO = reportBO;
		}


		@Override
		public void onClick(View v)
		{
			// Sharing is passed to CaseDAO with the context and this row's case.
			CaseDAO.shareCase(context, reportBO);
		}

	}

	/**
	 * Description:赞或者取消赞。
	 */
	private class GoodClickListener implements OnClickListener
	{
		PublicReportBO reportBO;
		CaseItemViewHolder holder;

		public GoodClickListener(PublicReportBO reportBO, CaseItemViewHolder holder)
		{
			this.reportBO = reportBO;
			this.holder = holder;
		}

		/**
		 * Hands CaseDAO the case together with the holder's like icon and count label.
		 */
		@Override
		public void onClick(View v)
		{
			// 调用方法赞或者取消赞
			CaseDAO.goodCase(context, reportBO, holder.arrowIcon,
					holder.countView);
		}

	}

	/**
	 * Description:跳转到举报地址详细的地图界面
	 */
	private class AddressClickListener implements OnClickListener
	{
		View reportView;

		public AddressClickListener(View reportView)
		{
			this.reportView = reportView;
		}

		@Override
		public void onClick(View v)
		{
			// The case comes from the view's tag at click time, so a recycled row gives its
			// current case. A missing tag does nothing.
			PublicReportBO bo = (PublicReportBO) reportView.getTag();
			if (bo != null)
			{
				Intent intent = new Intent();
				intent.setClass(context, ChooseLocActivity.class);
				// The location array holds latitude, longitude and address as text, in that order,
				// with each coordinate cast to int first. The map screen opens in its
				// view-location mode.
				String[] temp = {
						"" + (int) bo.getLatitude(),
						"" + (int) bo.getLongitude(), bo.getAnjianAddr() };
				intent.putExtra("location", temp);
				intent.putExtra("mapModel",
						ChooseLocActivity.MAP_MODEL_VIEWLOC);
				context.startActivity(intent);
			}

		}

	}

	/**
	 * Description: 点击多媒体图片相关的操作
	 */
	private class GridItemClickListener implements OnItemClickListener
	{
		XGridView gridView;

		public GridItemClickListener(XGridView gridView)
		{
			this.gridView = gridView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id)
		{
			// Grid positions run through photos, then sounds, then videos. For example, with 2
			// photos, 1 sound and 1 video, pos 1 is photo 1, pos 2 is sound 0 and pos 3 is video
			// 0.
			PublicReportBO bo = (PublicReportBO) parent.getTag();
			int photos = bo.getPhotoList().size();
			int voices = bo.getSoundList().size();
			int videos = bo.getVideoList().size();

			((ImageAdapter) ((XGridView) parent).getAdapter())
					.setSelectPos(pos);
			((ImageAdapter) ((XGridView) parent).getAdapter())
					.notifyDataSetChanged();

			// A photo opens in HeadViewActivity through a servlet URL on the server, with the
			// photo's http path as the query string.
			if (pos < photos)//显示图片
			{
				Intent intent = new Intent(context, HeadViewActivity.class);
				intent.putExtra(
						"img_path",
						SysConfig.getServerURL()
								+ "/home/MIServlet/process.htm?"
								+ bo.getPhotoList().get(pos).getHttpPath());
				context.startActivity(intent);
			}
			else if (pos < photos + voices)
			{// 点击音频文件的操作

				// Rebases pos into the sound list; for example, pos 2 with 2 photos becomes sound
				// 0.
				pos = pos - photos;
				try
				{
					String path = bo.getSoundList().get(pos).getFile();
					String url = bo.getSoundList().get(pos).getHttpPath();
					openOrDownload(path, url);

				}
				catch (NullPointerException e)
				{
					// A null path, URL or list is logged here instead of crashing the click.
					Logger.error("[MyCaseListAdapter]", "click sound item", e);
				}
			}
			else if (pos < photos + voices + videos)
			{
				// Rebases pos past photos and sounds; for example, pos 3 with 2 photos and 1 sound
				// becomes video 0.
				pos = pos - photos - voices;
				try
				{
					String path = bo.getVideoList().get(pos).getFile();
					String url = bo.getVideoList().get(pos).getHttpPath();
					openOrDownload(path, url);
				}
				catch (NullPointerException e)
				{
					Logger.error("[MyCaseListAdapter]", "click video item", e);
				}
			}

		}
		/**
		 * Description:文件存在直接打开，否则则进行下载操作后在打开
		 * @param path 路径
		 * @param url  网络地址
		 */
		private void openOrDownload(String path, String url)
		{
			// A local file opens at once. Otherwise it is downloaded to path, and the success
			// listener gets this adapter, the grid and the target file.
			File file = new File(path);
			if (file.exists())
			{
				FileUtil.openMedia(context, file);
			}
			else
			{// 文件不存在时进行文件下载
				// 开启下载任务
				MediaDownloadTask task = new MediaDownloadTask(
						context);
				task.setOnDownloadSuccessListener(new GridRefreshOpenListener(
						MyCaseListAdapter.this, this.gridView, file));
				task.setOnDownloadFailListener(new CaseMediaDownloadFailListener(
						MyCaseListAdapter.this));
				// The task takes the source URL first, then the destination path.
				task.execute(url, path);
			}
		}

	}

	/**
	 * Description:重新提交。
	 */
	public class ResendClickListener implements OnClickListener
	{
		public final Context activity;
		public final PublicReportBO bo;
		public final CaseItemViewHolder holder;

		ResendClickListener(Context activity, PublicReportBO bo, CaseItemViewHolder holder)
		{
			this.activity = activity;
			this.bo = bo;
			this.holder = holder;
		}

		@Override
		public void onClick(View v)
		{

			// Asks for confirmation first. Both dialog buttons get this listener, which exposes
			// its context, case and holder as public fields.
			new AlertDialog.Builder(activity).setMessage("是否确认提交？")
					.setPositiveButton("确定", new ReportAllClickListener(this))
					.setNegativeButton("取消", new ReportCancelListener(this))
					.create().show();

		}

	}

	/**
	 * Description:删除举报失败的案件！弹出对话框确认。
	 * 
	 */
	public class DeleteClickListener implements OnClickListener
	{
		public final Context activity;
		public final PublicReportBO bo;
		/**
		 * Exposes the outer adapter so the delete-confirm listener can reach it.
		 */
		public final MyCaseListAdapter adapter = MyCaseListAdapter.this;

		DeleteClickListener(Context activity, PublicReportBO bo)
		{
			this.activity = activity;
			this.bo = bo;
		}

		@Override
		public void onClick(View v)
		{

			new AlertDialog.Builder(activity).setMessage("是否确认删除？")
					.setPositiveButton("确定", new DeleteCaseConfirmListener(this))
					.setNegativeButton("取消", new DeleteCancelListener(this))
					.create().show();

		}

	}

	/**
	 * 是否是待办案件
	 * 
	 * @return
	 */
	private boolean isTodoCaseType()
	{
		// The today, doing and done kinds use the type-icon row. Any other caseType uses the
		// avatar row.
		return getCaseType() == MyCaseDAO.CASE_MY_TODAY
				|| getCaseType() == MyCaseDAO.CASE_MY_DOING
				|| getCaseType() == MyCaseDAO.CASE_MY_DONE;
				 
	}

	/**
	 * Description:打开详情
	 */
	private class CaseOpenListener implements OnClickListener
	{

		PublicReportBO reportBO;

		public CaseOpenListener(PublicReportBO reportBO)
		{
			this.reportBO = reportBO;
		}

		@Override
		public void onClick(View v)
		{
			// No new detail screen opens when the adapter already runs inside CaseDetailActivity.
			if (!(context instanceof CaseDetailActivity))
			{
				Intent intent = new Intent();
				intent.setClass(context, CaseDetailActivity.class);
				// The case travels as an intent extra alongside the caseType.
				intent.putExtra("PublicReportBO", reportBO);
				intent.putExtra("caseType", getCaseType());
				context.startActivity(intent);

			}
		}

	}

}
