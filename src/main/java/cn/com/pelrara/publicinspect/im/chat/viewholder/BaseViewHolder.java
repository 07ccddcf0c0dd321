/*
 * Base class for the chat message row holders. The constructor inflates the row layout, loads the
 * voice-play animation and a SelectPopupWindow, and reads the current user; later checks compare
 * that user's id with each message's real sender id. A holder is used in this order: call
 * findViews so subclasses bind their widgets, set group mode and the message list as needed, then
 * call fillData for each message. fillData draws the parts every row shares (avatar, send status,
 * sender name, time) through the abstract getters, and skips any getter that returns null.
 * Subclasses draw their own content and then call fillData here. The protected helpers load
 * photos, map snapshots and linked text, and open the gallery over the image messages in msgList.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.MyTool;
import cn.com.pelrara.publicinspect.MsgPacketNumClickSpan;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.emotion.EmotionUtil;
import cn.com.pelrara.publicinspect.im.IMChatUtil;
import cn.com.pelrara.publicinspect.im.relate.IMMsgPacketNum;
import cn.com.pelrara.publicinspect.im.relate.SelectPopupWindow;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.img.UImageloader;
import cn.com.pelrara.publicinspect.widget.RoundImageView;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * - ViewHolder的基类.<br>
 */
public abstract class BaseViewHolder implements IViewHolder<ImPacket> {
	public static final String TAG = "BaseViewHolder";
	/**
	 * 定义头像显示大小(dp)
	 * */
	public static final int HEAD_PIC_WIDTH_HEIGHT = 50;
	/**
	 * 定义录音消息显示的时候,语音图片的大小(PX)
	 * */
	public static final int VOICE_PIC_WIDTH_HEGIHT = 26;
	/**
	 * Loaded once per holder and kept protected so subclasses can run it; nothing in this class
	 * starts it.
	 */
	protected Animation playAnimation;
	public Context context;
	public SelectPopupWindow menuWindow;
	/** - 聊天列表显示头像 */
	public InfoPersonalBO person = null;
	/**
	 * Inflated in the constructor and handed out by getConvertView; subclasses look up their
	 * widgets inside it.
	 */
	protected View rootView;
	/** - 是否是群聊天 */
	protected boolean isGroupChat = false;
	/** - 点击某信息时,消息的位置序号.当有图片 时候,点击用 */
	protected int positionInImgMsgList = 0;
	/**
	 * Stays null until setMsgList is called, and getImageListForGallery then returns an empty
	 * list.
	 */
	protected List<ImPacket> msgList;

	public BaseViewHolder(Context context, int layoutId) {
		this.context = context;
		// Inflating with a null root means the layout_* attributes of the layout's root are not
		// applied until a parent adds the view.
		rootView = LayoutInflater.from(this.context).inflate(layoutId, null);
		playAnimation = AnimationUtils.loadAnimation(this.context, R.anim.im_play_voice);
		menuWindow = new SelectPopupWindow(this.context);
		new InfoPersonalDAO();
		// The query is a static call; fillData, loadImage and getImageListForGallery all
		// dereference person, so it must be non-null before any message is filled.
		person = InfoPersonalDAO.queryCurinfoPersonal();
	}

	/**
	 * - 查找View.<br>
	 */
	public void findViews() {
	}

	/**
	 * - 获得rootView.<br>
	 */
	@Override
	public View getConvertView() {
		return rootView;
	}

	/**
	 * - 显示头像的ImageView View .全部显示成正方形 .<br>
	 */
	public abstract RoundImageView getHeadView();

	/**
	 * - 显示左侧\右侧\中间 的 Tip.<br>
	 */
	public abstract TextView getTipView();

	/**
	 * - 获得显示发送中的ProgressBar.<br>
	 */
	public abstract ProgressBar getSendingProgressBar();

	/**
	 * - 获得显示发送失败的View.<br>
	 */
	public abstract View getUnloadView();

	/**
	 * - 获得姓名View.<br>
	 * - getUserNameView.如果不需要显示，则返回null.<br>
	 */
	public abstract TextView getUserNameView();

	/**
	 * - 设置是否是群聊天<br>
	 */
	@Override
	public void setGroupChat(boolean isGroupChat) {
		this.isGroupChat = isGroupChat;

	}

	/**
	 * - 设置聊天消息列表.(在列表被重置的情况下需要设置)<br>
	 */
	@Override
	public void setMsgList(List<ImPacket> msgList) {
		this.msgList = msgList;
	}

	/**
	 * *
	 * - <b>注意：他的子类必须显式的调用这个 fillData </b>.<br>
	 */
	@Override
	public void fillData(ImPacket msg) {
		// 显示头像.
		RoundImageView headViewRoundImageView = getHeadView();
		if (headViewRoundImageView != null) {
			// HEAD_PIC_WIDTH_HEIGHT dp is converted to pixels by PublicInspectApp.dip2px and used
			// for both sides, which keeps the avatar square.
			int pic_with_height = PublicInspectApp.dip2px(HEAD_PIC_WIDTH_HEIGHT);
			headViewRoundImageView.setLayoutParams(new LinearLayout.LayoutParams(pic_with_height, pic_with_height));
			String id = msg.getSendIDReal();
			// 是否是我发送的消息
			if (String.valueOf(person.getId()).equals(msg.getSendIDReal())) {
				id = String.valueOf(person.getId());
			}
			MyTool.loadHeader(headViewRoundImageView, id);
		}
		if (getHeadView() != null) {
			// The listener is rebuilt on every bind, so a reused row never keeps the click target
			// of an earlier message.
			getHeadView().setOnClickListener(new ChatHeadClickListener(this, msg));
		}
		// Both views start GONE and at most one is switched on. sendFlag 0 shows the progress bar;
		// a non-zero sendFlag with confirmFlag 0 shows the failure view; anything else hides both.
		// For example, sendFlag 1 with confirmFlag 0 leaves the progress bar GONE and the failure
		// view VISIBLE.
		int sendViewVis = View.GONE, sendingProgressBarVis = View.GONE;
		// 显示发送状态.
		if (msg.getSendFlag() == 0) {
			sendingProgressBarVis = View.VISIBLE;
		} else {
			// sendFlag 是成功的. 看confirmFlag
			if (msg.getConfirmFlag() == 0) {
				sendViewVis = View.VISIBLE;
			} else {
				sendingProgressBarVis = View.GONE;
				sendViewVis = View.GONE;
			}
		}
		// ProgressBar
		ProgressBar posb = getSendingProgressBar();
		// Null-checked because rows without send status, such as the left photo row, return null
		// from these getters.
		if (posb != null) {
			posb.setVisibility(sendingProgressBarVis);
		}
		View sendFailView = getUnloadView();
		if (sendFailView != null) {
			sendFailView.setVisibility(sendViewVis);
		}
		// group chat .
		TextView userNameView = getUserNameView();

		// The ids are compared as strings, so person's id must format exactly like getSendIDReal
		// for own messages to be recognised.
		boolean isMyMsg = String.valueOf(person.getId()).equals(msg.getSendIDReal());
		if (userNameView != null) {
			if (isGroupChat) {
				// Own messages use the local profile name; other messages use the name carried in
				// the packet.
				String sname = isMyMsg ? person.getName() : msg.getSendNameReal();
				// The name is shown only when CommonUtil.isStrInvalidate returns true for it;
				// otherwise the view is hidden, as it always is outside group chat.
				if (CommonUtil.isStrInvalidate(sname)) {
					userNameView.setVisibility(View.VISIBLE);
					userNameView.setText(sname);
				} else {
					userNameView.setVisibility(View.GONE);
				}
			} else {
				userNameView.setVisibility(View.GONE);
			}
		}
		// 显示时间
		TextView timeView = getTipView();
		if (timeView != null) {
			// The else branch hides the view, so a reused row does not keep an older time.
			if (msg.isShowSendTime()) {
				timeView.setVisibility(View.VISIBLE);
				String timeShow = IMChatUtil.getTimeShow(msg.getSendTime());
				timeView.setText(timeShow);
			} else {
				timeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * *
	 * - 装载图片.<br>
	 * 
	 * @param imgView
	 *            显示图片的imgView
	 * @param msg
	 *            消息
	 * @param imgLayout1
	 *            图片外引入的layout,用来设置点击
	 */
	protected void loadImage(ImageView imgView, ImPacket msg, View imgLayout1) {
		int subType = msg.getMsgSubType();
		// AddType defaults to -1, so a missing arg fails the 0-or-1 test below.
		int addJpgType = TypeConvert.parseInt(msg.getArg("AddType"), -1);

		// Only sub-type 14 with AddType 0 or 1 is drawn. For any other message the image view and
		// the click listener keep what they had.
		if (subType == 14) {
			if (addJpgType == 0 || addJpgType == 1) { // 添加的图片类型.
				String mediaLocalpath = TypeConvert.parseString(msg.getArg("MediaLocalPath"), null);
				String mediaUpLoadPath = TypeConvert.parseString(msg.getArg("MediaUploadPath"), null);

				// Relative upload paths get the server URL in front; for example "/im/a.jpg"
				// becomes the server URL followed by "/im/a.jpg". A path that contains "http"
				// anywhere is left unchanged.
				if (mediaUpLoadPath != null && mediaUpLoadPath.indexOf("http") == -1) {
					mediaUpLoadPath = SysConfig.getServerURL() + mediaUpLoadPath;
				}
				// 设置为fitCenter样式
				imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String sendIDRealStr = msg.getSendIDReal();
				String sendIDStr = String.valueOf(person.getId());
				// The full local file is shown only for the user's own message whose file still
				// exists on the device; every other case fetches the thumbnail of the upload path.
				if (sendIDStr.equals(sendIDRealStr) && FileUtil.isLocalFileExist(mediaLocalpath)) { // 如果是自己发送的，并且本地文件存在.
					UImageloader.loadFromLocal(mediaLocalpath, imgView);
				} else {
					String netPath = IMChatUtil.getIMMediaThumbnailPath(mediaUpLoadPath);
					UImageloader.load(netPath, imgView);
				}
				// 设置图片点击事件.

				imgLayout1.setOnClickListener(new ChatImageClickListener(this, msg));
			}
		}
	}

	/**
	 * - 启动gallery来展示图片.<br>
	 */
	protected void startGalleryActivity(ImPacket msg) {
		Intent intent = new Intent(context, GalleryActivity.class);
		// This argument is evaluated before the next line runs, which matters because
		// getImageListForGallery updates positionInImgMsgList. Reading the position first would
		// pass the index from an earlier click.
		intent.putParcelableArrayListExtra("GalleryActivity_DATA", getImageListForGallery(msg));
		intent.putExtra("GalleryActivity_POS", positionInImgMsgList);
		context.startActivity(intent);
	}

	/**
	 * - 装载需要浏览到的图片列表.<br>
	 */
	protected ArrayList<GalleryActivity.ImageBo> getImageListForGallery(ImPacket msg) {
		// Walks msgList in order and collects each image message, using the same sub-type 14 /
		// AddType test as loadImage. The clicked message is matched by reference, so it must be
		// the very object held in msgList; if it is absent, positionInImgMsgList keeps its old
		// value. For example, with [text, imgA, text, imgB] and msg = imgB, two entries are
		// returned and the position becomes 1.
		ArrayList<GalleryActivity.ImageBo> data = new ArrayList<GalleryActivity.ImageBo>();
		if (msgList != null) {
			int imgMsgIndex = 0;
			for (ImPacket singleMsg : msgList) {
				int subType = singleMsg.getMsgSubType();
				int addJpgType = TypeConvert.parseInt(singleMsg.getArg("AddType"), -1);
				if (subType == 14) {
					if (addJpgType == 0 || addJpgType == 1) {
						if (singleMsg == msg) {
							// Set before the increment, so the position is zero-based among image
							// messages only.
							positionInImgMsgList = imgMsgIndex;
						}
						imgMsgIndex++;
						GalleryActivity.ImageBo bo = new GalleryActivity.ImageBo();
						String mediaUpLoadPath = TypeConvert.parseString(singleMsg.getArg("MediaUploadPath"), null);
						// The local path comes from the raw upload path, before the server prefix
						// is added below.
						String mediaLocalpath = IMChatUtil.getIMMediaLocalPath(mediaUpLoadPath);
						if (mediaUpLoadPath != null && mediaUpLoadPath.indexOf("http") == -1) {
							mediaUpLoadPath = SysConfig.getServerURL() + mediaUpLoadPath;
						}
						// The thumbnail path is derived from the local path, not from the URL.
						String mediaLocalpathThumb = IMChatUtil.getIMMediaLocalThumbnailPath(mediaLocalpath);
						bo.localPath = mediaLocalpath;
						bo.httpPath = mediaUpLoadPath;
						bo.thumbLocalpath = mediaLocalpathThumb;
						data.add(bo);
					}
				}
			}
		}
		return data;
	}

	/**
	 * *
	 * - 显示地图快照.地图\图片的果实都是差不多的.<br>
	 * 
	 * @param msg
	 *            消息
	 * @param ivPhoto2
	 *            显示图片的view
	 * @param descView2
	 *            显示地址描述的view
	 * @param imgLayout1
	 *            底部那条view 用来设置点击事件
	 */
	protected void showMapAddressImage(final ImPacket msg, ImageView ivPhoto2, TextView descView2, LinearLayout imgLayout1) {
		// Values are read through TypeConvert, so missing keys fall back to the defaults passed in
		// each call.
		Map args = msg.getArgs();
		// 地址的经纬度
		double addMapx = TypeConvert.parseDouble(args.get("AddMapx"), 0);
		double addMapY = TypeConvert.parseDouble(args.get("AddMapY"), 0);
		String addMapAddr = TypeConvert.parseString(args.get("AddMapAddr"), "[无地址描述]");

		// 地图快照的地址
		String mediaUploadPath = TypeConvert.parseString(args.get("MediaUploadPath"), null);
		if (mediaUploadPath != null && mediaUploadPath.indexOf("http") == -1) {
			mediaUploadPath = SysConfig.getServerURL() + mediaUploadPath;
		}
		// 地图快照的本地地址
		String mapLocalpath = TypeConvert.parseString(args.get("MediaLocalPath"), null);
		int imAddLevel = TypeConvert.parseInt(args.get("AddMapLevel"), -1);
		// The own-message check here uses InfoPersonalDAO.getIDStr instead of the person field.
		// The local snapshot is used only when it exists; otherwise the full upload URL is loaded,
		// not a thumbnail.
		String sendIdReal = InfoPersonalDAO.getIDStr();
		if (sendIdReal.equals(msg.getSendIDReal()) && FileUtil.isLocalFileExist(mapLocalpath)) {
			UImageloader.loadFromLocal(mapLocalpath, ivPhoto2);
		} else {
			UImageloader.load(mediaUploadPath, ivPhoto2);
		}
		// 设置地址文字.
		descView2.setText(addMapAddr);
		// When this runs after loadImage on the same layout, it replaces the listener loadImage
		// set.
		imgLayout1.setOnClickListener(new ChatMapNoOpClickListener(this));

	}

	/**
	 * - 显示聊天内容.统一处理,增加网页url链接.<br>
	 */
	protected void processLinkText(TextView tv, ImPacket msg) {
		// Each piece found in the content carries a start offset and text, and its span runs from
		// start to start plus the text length. Those offsets must therefore index into
		// getContent().
		List<IMMsgPacketNum> list = IMMsgPacketNum.analizeAndGetNumsStr(msg.getContent());
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg.getContent());
		for (IMMsgPacketNum bo : list) {
			// Type 0 pieces become MsgPacketNumClickSpan spans; every other type gets a NORMAL
			// style span over the same range.
			if (bo.getType() == 0) {
				MsgPacketNumClickSpan clickSpan = new MsgPacketNumClickSpan(this, bo);
				stringBuilder.setSpan(clickSpan, bo.getStart(), bo.getStart() + bo.getContent().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
				stringBuilder.setSpan(styleSpan, bo.getStart(), bo.getStart() + bo.getContent().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		// LinkMovementMethod is what lets a TextView pass taps to the clickable spans in its text.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// The spanned text is handed to EmotionUtil rather than set directly on the view.
		EmotionUtil.setEmotionText(context, tv, stringBuilder);
	}

}
