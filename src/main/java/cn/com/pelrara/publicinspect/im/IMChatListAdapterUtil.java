/*
 * Builds one chat-list row per message packet and coordinates a single active voice download and
 * playback across all rows. getView inflates a new row on each call and puts it on the right when
 * the packet's real sender ID equals the local user's ID, otherwise on the left. It then fills the
 * bubble according to the packet's message subtype. Voice rows get a DownloadMediaListener, which
 * stops whatever the owning util is currently downloading, animating or playing, records its own
 * row and packet as current, and starts a MediaDownloadTask. stopPlayVoice tears down that same
 * shared state, and the static accessors expose the private fields to separately defined listener
 * and span classes.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.ContentPopupSpan;
import cn.com.pelrara.publicinspect.VoiceDownloadFailListener;
import cn.com.pelrara.publicinspect.VoiceDownloadSuccessListener;
import cn.com.pelrara.publicinspect.emotion.EmotionUtil;
import cn.com.pelrara.publicinspect.im.add.IMAddViewUtil;
import cn.com.pelrara.publicinspect.im.coinfo.IMCoinfoViewUtil;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.im.relate.IMMsgPacketNum;
import cn.com.pelrara.publicinspect.im.relate.SelectPopupWindow;
import cn.com.pelrara.publicinspect.im.voice.VoicePlayer;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.volunteer.VolunteerDetailActivity;
import cn.com.pelrara.publicinspect.widget.RoundImageView;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

public class IMChatListAdapterUtil  {

	/**
	 * Prefix passed to Logger.error when starting a voice download throws.
	 */
	private final String tag = "[IMChatListAdapterUtil]";
	Context context = null;
	private boolean showUserName = false;
	private SelectPopupWindow popupWindow;
    private VoicePlayer voicePlayer = null;
    Animation voiceAnimation = null;
    /**
     * Monitor held by getView's voice case, stopPlayVoice and DownloadMediaListener.onClick while
     * they touch viewHolder, voiceAnimation and the VOICE_STATUS packet arg.
     */
    private Object lock = new Object();	
    /**
     * Row and packet of the current voice; written by DownloadMediaListener.onClick, and
     * viewHolder also by getView when a packet carries VOICE_STATUS.
     */
    IMChatListViewHolder viewHolder;
    ImPacket packet;
    /**
     * At most one download is kept here; any earlier one is cancelled before it is replaced.
     */
    MediaDownloadTask downloadTask;
	public IMChatListAdapterUtil(Context context ,boolean _showUserName) {
		this.context = context;
		showUserName = _showUserName;
		popupWindow = new SelectPopupWindow(context);
	}

	// 供外部的监听器和Span访问
	public static SelectPopupWindow getPopupWindow(IMChatListAdapterUtil util) {
		return util.popupWindow;
	}

	public static VoicePlayer setVoicePlayer(IMChatListAdapterUtil util, VoicePlayer player) {
		util.voicePlayer = player;
		return player;
	}

	public static Context getContext(IMChatListAdapterUtil util) {
		return util.context;
	}

	public static Object getLock(IMChatListAdapterUtil util) {
		return util.lock;
	}

	public static Animation getVoiceAnimation(IMChatListAdapterUtil util) {
		return util.voiceAnimation;
	}

	public static IMChatListViewHolder getViewHolder(IMChatListAdapterUtil util) {
		return util.viewHolder;
	}

	public static VoicePlayer getVoicePlayer(IMChatListAdapterUtil util) {
		return util.voicePlayer;
	}
	
	/**
	 * convertView and parent are not read, so every row is freshly inflated and holds no state
	 * from another packet.
	 */
	public View getView(final ImPacket packet,View convertView ,ViewGroup parent) {
		IMChatListViewHolder vh;
		String id=InfoPersonalDAO.getIDStr();
		// getIDStr must return non-null, since equals is called on it.
		boolean isSelf=id.equals(packet.getSendIDReal());
		 View view = LayoutInflater.from(context).inflate(R.layout.im_chat_item_msg_item, null);
		 vh = new IMChatListViewHolder();
		 vh.tvTip = (TextView)view.findViewById(R.id.tip);
		 vh.tipRow = view.findViewById(R.id.tip_row);
		 vh.leftRow = view.findViewById(R.id.im_chating_msg_item_left_row);
		 vh.ivVoiceLeft = (ImageView)view.findViewById(R.id.tv_im_voice_play_left);		 
		 vh.tvUserNameLeft = (TextView)view.findViewById(R.id.tv_username_left);
		 vh.tvContentLeft = (TextView)view.findViewById(R.id.tv_chatcontent_left);
		 vh.ivUserImgLeft = (RoundImageView)view.findViewById(R.id.iv_userhead_left);
		 vh.loadingLeft = (ProgressBar) view.findViewById(R.id.loading_left);
		 vh.rightRow = view.findViewById(R.id.im_chating_msg_item_right_row);
		 vh.ivVoiceRight = (ImageView)view.findViewById(R.id.tv_im_voice_play_right);		 
		 vh.tvUserNameRight = (TextView)view.findViewById(R.id.tv_username_right);
		 vh.tvContentRight = (TextView)view.findViewById(R.id.tv_chatcontent_right);
		 vh.ivUserImgRight = (RoundImageView)view.findViewById(R.id.iv_userhead_right);
		 vh.msgSendingRight = view.findViewById(R.id.msg_sending_right);
		 vh.msgUnLoadRight = view.findViewById(R.id.msg_unload_right);
		 
		 // Plugin sub-views are looked up first so the setInVisible calls below can hide them
		 // before the subtype switch decides what to show.
		 IMAddViewUtil.findViews(view, vh,isSelf);
		 IMCoinfoViewUtil.findViews(view, vh, isSelf);
		 view.setTag(vh);

		 TextView tvContent=null;
		 ImageView ivVoice=null;
		 TextView tvUserName=null;
		 RoundImageView ivUserImg=null;
		 if(isSelf){
			 vh.rightRow.setVisibility(View.VISIBLE);
			 vh.leftRow.setVisibility(View.GONE);
			 tvContent=vh.tvContentRight;
			 ivVoice=vh.ivVoiceRight;
			 tvUserName=vh.tvUserNameRight;
			 ivUserImg=vh.ivUserImgRight;
			 
			 // With sendFlag 0 only the sending indicator shows; with sendFlag 1 and confirmFlag 0
			 // only the unload marker shows; with both nonzero neither shows.
			 vh.msgSendingRight.setVisibility(packet.getSendFlag()==0?View.VISIBLE:View.GONE);
			 vh.msgUnLoadRight.setVisibility((packet.getSendFlag()!=0&&packet.getConfirmFlag()==0)?View.VISIBLE:View.GONE);
		 }else{
			 vh.leftRow.setVisibility(View.VISIBLE);
			 vh.rightRow.setVisibility(View.GONE);
			 tvContent=vh.tvContentLeft;
			 ivVoice=vh.ivVoiceLeft;
			 tvUserName=vh.tvUserNameLeft;
			 ivUserImg=vh.ivUserImgLeft; 
		 }
		 // Defaults before the switch: text bubble on, voice icon and both plugin views off.
		 tvContent.setVisibility(View.VISIBLE);
		 ivVoice.setVisibility(View.GONE);
		 IMAddViewUtil.setInVisible(vh);
		 IMCoinfoViewUtil.setInVisible(vh);
		 if (showUserName) {
			 tvUserName.setVisibility(View.VISIBLE);
			 tvUserName.setText(packet.getSendNameReal());
		} else
			tvUserName.setVisibility(View.GONE);
		if (packet.isShowSendTime()) {
			vh.tipRow.setVisibility(View.VISIBLE);
			vh.tvTip.setText(IMChatUtil.getTimeShow(packet.getSendTime()));
		} else
			vh.tipRow.setVisibility(View.GONE);
		int subType=packet.getMsgSubType();
		tvContent.setOnClickListener(null);
		ivVoice.clearAnimation();
		switch(subType){
		// Subtype 6 hides both rows and puts the content in the tip row, replacing any send time
		// set just above.
		case 6:
			vh.tipRow.setVisibility(View.VISIBLE);
			 vh.rightRow.setVisibility(View.GONE);
			 vh.leftRow.setVisibility(View.GONE);
			vh.tvTip.setText(packet.getContent());
			break;
		case 14:
			tvContent.setVisibility(View.GONE);
			// Requires the context to be an Activity, as does the avatar click below.
			IMAddViewUtil.initViews((Activity)context, vh, packet, isSelf);
			break;
		// Voice case: the blank text only gives the bubble its size and click target.
		case 3:
			tvContent.setText("        ");
			synchronized(lock){
				// A packet still marked VOICE_STATUS becomes the current row again and restarts
				// its animation, so a row rebuilt during playback keeps animating.
				if(packet.getArg("VOICE_STATUS")!=null)
				{
					viewHolder = vh;
					voiceAnimation = AnimationUtils.loadAnimation(context,R.anim.im_play_voice);
					ivVoice.startAnimation(voiceAnimation);
				}
				ivVoice.setVisibility(View.VISIBLE);	
				
			}
			tvContent.setOnClickListener(new DownloadMediaListener(this,isSelf,packet,vh));
			break;
		case 5:
			// Plugin messages are routed by package name; a null result leaves the bubble empty.
			PelraraMsg pelraraMessage=IMManager.getPelraraMsg(packet);
			if(pelraraMessage!=null){
				if(pelraraMessage.getPkgName()!=null&&pelraraMessage.getPkgName().equalsIgnoreCase("cn.com.pelrara.coinfo")){
					tvContent.setVisibility(View.GONE);
					IMCoinfoViewUtil.initViews((Activity)context, vh,pelraraMessage,isSelf);
				}else if(pelraraMessage.getPkgName()!=null&&pelraraMessage.getPkgName().equalsIgnoreCase("cn.com.pelrara.dealhelper")){
					tvContent.setVisibility(View.GONE);
				}else{
					tvContent.setText(pelraraMessage.getContent());	
					if(!isSelf){
						tvContent.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
							}
							});
					}
				}
			 
			}
			break;
		  default:
			  // Segments found in the content get spans over start to start plus content length,
			  // so a segment at 4 with content length 3 covers 4 to 7; type 0 segments get a
			  // ContentPopupSpan, the rest a plain style.
			  List<IMMsgPacketNum> listnums = IMMsgPacketNum.analizeAndGetNumsStr(packet.getContent());
				SpannableStringBuilder showtxt=new SpannableStringBuilder(packet.getContent());  
				for (IMMsgPacketNum imMsgPacketNum : listnums) {
					if (imMsgPacketNum.getType()==0) {
						ContentPopupSpan contentPupupSpan = new ContentPopupSpan(this, imMsgPacketNum);
						showtxt.setSpan(contentPupupSpan, imMsgPacketNum.getStart(),imMsgPacketNum.getStart()+imMsgPacketNum.getContent().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					} else {
						StyleSpan normalStyle = new StyleSpan(android.graphics.Typeface.NORMAL );
						showtxt.setSpan(normalStyle, imMsgPacketNum.getStart(),imMsgPacketNum.getStart()+imMsgPacketNum.getContent().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
			// Spans receive clicks only with LinkMovementMethod set on the view.
			tvContent.setMovementMethod(LinkMovementMethod.getInstance());
			EmotionUtil.setEmotionText(context,tvContent,showtxt);
		 break;
		}
		// Tapping the avatar opens VolunteerDetailActivity with the sender's real ID as humanid.
		ivUserImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent=new Intent(context,VolunteerDetailActivity.class);
					intent.putExtra("humanid", packet.getSendIDReal().toString());
					((Activity)context).startActivity(intent);
				
			}
		});

		return view;
	}

	/**
	 * The download is cancelled first; then, under the lock, both icons of the current row stop
	 * animating and VOICE_STATUS is removed so a rebuilt row will not restart the animation; the
	 * player is stopped last.
	 */
	public void stopPlayVoice(){
		if(downloadTask!=null&&!downloadTask.isCancelled()){
			downloadTask.cancel(true);
			downloadTask = null;
		}
		synchronized(lock){
			if(viewHolder!=null&&viewHolder.ivVoiceLeft!=null){
				viewHolder.ivVoiceLeft.clearAnimation();
				viewHolder.ivVoiceRight.clearAnimation();
			}
			if(packet!=null)
				packet.getArgs().remove("VOICE_STATUS");
			if(voiceAnimation!=null){
				voiceAnimation.cancel();
				voiceAnimation = null;
			}
		}
		if(voicePlayer!=null){
			voicePlayer.stopPlay();
			voicePlayer = null;
		}
	}
	/**
	 * Click handler for one voice bubble; the url and local path are fixed when the row is built.
	 */
	public static class DownloadMediaListener implements View.OnClickListener {

		  
		private String url="";
		private String localPath="";
		private boolean isSelf=false;
		private IMChatListViewHolder viewHolder;
		private ImPacket packet;
		public final IMChatListAdapterUtil adapterUtil;

		// 供下载结果监听器访问
		public static String getLocalPath(DownloadMediaListener listener) {
			return listener.localPath;
		}

		public static ImPacket getPacket(DownloadMediaListener listener) {
			return listener.packet;
		}

		public DownloadMediaListener(IMChatListAdapterUtil adapterUtil,boolean isSelf,ImPacket packet,IMChatListViewHolder viewHolder){
			super();
			this.adapterUtil= adapterUtil;
			String mediaUploadPath = TypeConvert.parseString(packet.getArg("MediaUploadPath"),null);
			url=mediaUploadPath;
			// A path without "http" is appended to the server URL, so "/v/a.amr" becomes
			// SysConfig.getServerURL() + "/v/a.amr".
			if(url!=null&&url.indexOf("http")==-1){
				url=SysConfig.getServerURL()+url;
			}
			if(isSelf){
				// String concatenation turns a missing MediaLocalPath arg into the text "null".
				localPath=""+packet.getArg("MediaLocalPath");
			}else{
				localPath=IMChatUtil.getIMMediaLocalPath(url);
			}
			this.isSelf = isSelf;
			this.viewHolder=viewHolder;
			this.packet = packet;
		}
		@Override
		public void onClick(View v) {

			// Playback continues only when isStrInvalidate returns true for both url and
			// localPath; otherwise a toast is shown and nothing changes.
			if (!(CommonUtil.isStrInvalidate(url)&&CommonUtil.isStrInvalidate(localPath))) {
	            Toast.makeText(getContext(adapterUtil),  "播放失败", Toast.LENGTH_SHORT).show();
	            return;
	        }
			if(adapterUtil.downloadTask!=null&&!adapterUtil.downloadTask.isCancelled()){
				adapterUtil.downloadTask.cancel(true);
				adapterUtil.downloadTask= null; 
			}

			// Clears the previous row's animation and VOICE_STATUS flag only when an animation is
			// still recorded.
			synchronized(getLock(adapterUtil)){
				if(getVoiceAnimation(adapterUtil)!=null){
						if(getViewHolder(adapterUtil)!=null&&getViewHolder(adapterUtil).ivVoiceLeft!=null){
							getViewHolder(adapterUtil).ivVoiceLeft.clearAnimation();
							getViewHolder(adapterUtil).ivVoiceRight.clearAnimation();
						}
						if(adapterUtil.packet!=null)
							adapterUtil.packet.getArgs().remove("VOICE_STATUS");
						getVoiceAnimation(adapterUtil).cancel();
						adapterUtil.voiceAnimation = null;
				}

			}
			
			if(getVoicePlayer(adapterUtil)!=null)
			{
				// The old player's listener is cleared before it is stopped and dropped.
				getVoicePlayer(adapterUtil).setOnPlayListener(null);
				getVoicePlayer(adapterUtil).stopPlay();
				setVoicePlayer(adapterUtil,  null);
			}
			// Hides the previous row's spinner before this row takes over as current.
			if(getViewHolder(adapterUtil)!=null&&getViewHolder(adapterUtil).loadingLeft!=null){
				getViewHolder(adapterUtil).loadingLeft.setVisibility(View.GONE);
			}
			
			adapterUtil.viewHolder = viewHolder;
			adapterUtil.packet = packet;
			if(isSelf){
				// 自己发送的语音在右侧，动画作用于右侧图标
				getViewHolder(adapterUtil).ivVoiceLeft = viewHolder.ivVoiceRight;
		    	}
			
				// The animation is only loaded here, not started.
				adapterUtil.voiceAnimation = AnimationUtils.loadAnimation(getContext(adapterUtil),R.anim.im_play_voice);
				if(getViewHolder(adapterUtil).loadingLeft!=null)
					getViewHolder(adapterUtil).loadingLeft.setVisibility(View.VISIBLE);
				adapterUtil.downloadTask = new MediaDownloadTask(getContext(adapterUtil));
				adapterUtil.downloadTask.setShowDialog(false);
				// Both listeners get this object and read its localPath and packet through the
				// static getters.
				adapterUtil.downloadTask.setOnDownloadSuccessListener(new VoiceDownloadSuccessListener(this));
				adapterUtil.downloadTask.setOnDownloadFailListener(new VoiceDownloadFailListener(this));
				try {
					adapterUtil.downloadTask.execute(new String[]{url,localPath});
				} catch (Exception e) {
					// The exception is only logged, and the spinner shown above stays visible.
					Logger.error(adapterUtil.tag, "语音文件下载异常", e);
				}
			
		}
	   
	  
	  }
		
}
