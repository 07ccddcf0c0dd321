/*
 * Owns the single IM socket connection and the outgoing-packet pipeline. init builds the
 * connection from the current user's profile, attaches receive, state and traffic listeners, and
 * connects on a background thread. Outgoing packets are first saved through PacketDBHelper and the
 * push service is notified. sendPacketByPush later uploads any media, sends the packets, and
 * records send flags or retry counts. This class also builds confirmation packets, broadcasts
 * received packets and converts between ImPacket and PelraraMsg. Its static accessors expose
 * private state to the listener and runnable classes.
 */
package cn.com.pelrara.publicinspect.im;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.ConnectRunnable;
import cn.com.pelrara.publicinspect.ConnectionStateListener;
import cn.com.pelrara.publicinspect.NetFlowListener;
import cn.com.pelrara.publicinspect.PacketReceiveListener;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.im.plugin.PluginUtil;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.Zip;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.constance.MsgSubType;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 智信管理类
 * 作用:管理连接、发送包，发起连接信息更新广播等
 */
public class IMManager
{
	private final String logTag="[IMManger]";
	private static IMManager instance=null;
	private final int maxRetry = 3;
	private SocketConnection socketConnection=null;
	private Context context=null;
	private int retryCount=0;
	
	/**
	 * The instance is created lazily on the first call, and all callers share it and its
	 * connection.
	 */
	public static IMManager getInstance(){
		if(instance==null){
			instance=new IMManager();
		}
		return instance;
	}
	  
	/**初始化*/
	protected void init(Context context){
		// Any existing connection is disconnected before it is replaced, so calling init again
		// starts a fresh session.
		if(socketConnection!=null)
		{
			socketConnection.disconnect();
		}
		//重新初始化
		this.context=context;
		InfoPersonalBO bo=InfoPersonalDAO.queryCurinfoPersonal();
		ClientConfig tempCfg=new ClientConfig();
		// The current profile's numeric ID, as a string, becomes the IM user ID.
		String userName =bo.getId()+"";
		tempCfg.setUserID(userName);
		tempCfg.setUserName(bo.getName());
		String pwd = bo.getId()+"";
		tempCfg.setPassword(pwd);
		tempCfg.setServerPort(SysConfig.getIMServerPort());
		tempCfg.setServerHost(SysConfig.getIMServer());		
		socketConnection=new SocketConnection(tempCfg); 
		socketConnection.addPacketListener(new PacketReceiveListener(this));
		socketConnection.addConnectionListener(new ConnectionStateListener(this));
		socketConnection.setiNetFlowListener(new NetFlowListener(this));
		// Connecting runs on its own thread so that init returns at once. context is set before
		// this point, because the listeners and later sends use it.
		new Thread(new ConnectRunnable(this)).start();
	}
	
	public SocketConnection getConnection(){ 
		return socketConnection;
	}
	
	/**
	 * 发送数据包
	 * @param packet
	 */
	public void sendPacket(ImPacket packet){
		List<ImPacket> packets=new ArrayList<ImPacket>();
		packets.add(packet);
		sendPacket(packets);
	}
	
	/**
	 * 发送数据包，有序
	 * @param packets
	 */
	public void sendPacket(List<ImPacket> packets){
		//保存待发送包
		savePacketsAndNotify(packets, true);
	}
	
	/**
	 * 保存发送包，并通知广播
	 * @param packets 保存的发送包
	 * @param isAddPelraraMsg 是否补充添加EgovaMsg
	 */
	private void savePacketsAndNotify(List<ImPacket> packets,boolean isAddPelraraMsg){
		// Packets are stored first, and nothing goes out on the socket here; the push service is
		// then notified so it can pick them up.
		PacketDBHelper.savePacket(packets);
		//通知发送消息
		IMPushService.notifyPush(context);
		if(isAddPelraraMsg){
			for(ImPacket packet:packets){
				if(MsgSubType.isAddPelraraMsg(packet.getMsgSubType())){
					PelraraMsg pelraraMsg=getPelraraMsgToAdd(packet,false);
					//插入实时消息
					PluginUtil.addPelraraMsgRecord(context, pelraraMsg);
				}
			}
		}
	}
	
	/**
	 * 发送数据包,发送后将发送包入库
	 * @param packets
	 */
	public void sendPacketByPush(List<ImPacket> packets){
		List<ImPacket> sendPackets = new ArrayList<ImPacket>();
		//多媒体需提前上传内容，保证成功后再发送
		for(ImPacket packet:packets){
			if(uploadMedia(packet)){
				sendPackets.add(packet);//上传成功的加入发送队列
			}else{
				// A failed upload keeps the packet out of this batch and only raises its retry
				// count, so it stays pending in the store.
				packet.setRetry(packet.getRetry()+1);
				PacketDBHelper.updatePacketStatus(packet);//上传失败的更新重试次数
			}
		}
		if(socketConnection.sendPacket(sendPackets)){
			for(ImPacket packet:sendPackets){
				// After a successful send, packets that need a confirmation keep their unsent
				// flag; only the others are marked with send flag 1.
				if(!packet.isNeedConfirm()){
					packet.setSendFlag(1);
					PacketDBHelper.updatePacketStatus(packet);
				}
			}
		}else{
			// If the batch send fails, every packet in it gets retry + 1, including those whose
			// media did upload.
			for(ImPacket packet:sendPackets){
				packet.setRetry(packet.getRetry()+1);//失败重试+1
				PacketDBHelper.updatePacketStatus(packet);
			}
		}
		
	}
	
	/**
	 *	上传服务端文件，在包发送之前调用
	 */
	private static boolean uploadMedia(ImPacket packet){
		String mediaLocalPath=TypeConvert.parseString(packet.getArg("MediaLocalPath"), null);
		// Subtype 3 uploads with kind 1, and subtype 14 uploads with kind 0 or 3 depending on
		// AddType. Any other subtype needs no upload and returns true.
		String otherUploadParams="relationType=604";
		switch (packet.getMsgSubType()) {
		case 3://图片
			return MultimediaDAO.uploadToURLNoResize(mediaLocalPath, 1, otherUploadParams);
		case 14://文件
			int addType=TypeConvert.parseInt(packet.getArg("AddType"), -1);
			switch (addType) {
			case 0:
			case 1:
			case 4:
				// With a null path, the inner break leads through the outer default to return
				// true, so the packet is still sent.
				if(mediaLocalPath!=null){
					return  MultimediaDAO.uploadToURLNoResize(mediaLocalPath, 0, otherUploadParams);
				}else{
					Logger.warn("[IMManger]", "本地路径为空 ");
				}
				break;
			case 8: //文件夹压缩zip
				// A folder is zipped to path + ".zip", the same name getIMFileUploadPath gives it
				// on the server. A plain file is uploaded as is. The zip is deleted only after a
				// folder upload succeeds.
				File file=new File(mediaLocalPath);
				if(file.isDirectory()){
					File[] sourceFiles={file};
					try {
						mediaLocalPath=mediaLocalPath+".zip";
						Zip.zipFiles(sourceFiles, new File(mediaLocalPath));
					} catch (IOException e) {
						Logger.error("[IMManger]", "上传文件异常",e);
					}
				}
				boolean isSuc=MultimediaDAO.uploadToURLNoResize(mediaLocalPath, 3, otherUploadParams);
				if(isSuc&&file.isDirectory()){//上传成功后删除文件
					new File(mediaLocalPath).delete();
				}
				return isSuc;
			default:
				break;
			}
		default:
			break;
		}
		return true;
	}
	/**
	 * 将EgovaMsg转换为数据包后发送
	 * @param pelraraMsgs
	 */
	public void sendPelraraMsgs(List<PelraraMsg> pelraraMsgs){
		//转换为数据包，然后发送
		List<ImPacket> packets = new ArrayList<ImPacket>();
		ImPacket packet;
		for(PelraraMsg pelraraMsg:pelraraMsgs){
			packet=PacketUtil.getMsgPacket(pelraraMsg);
			// Messages that PacketUtil cannot convert are dropped; the rest go through sendPacket
			// and are saved together.
			if(packet!=null){
				packets.add(packet);
			}
		}
		sendPacket(packets);
	}
	
	/**
	 * 发送单聊消息的已读确认消息
	 * @param packets
	 */
	public void sendConfirmRead(List<ImPacket> packets){
		sendConfirmFlag(packets,8);
	}
	
	/**
	 * 发送查收确认消息
	 * @param packets 查收的消息数据包
	 * @param subMsgType 子消息类型
	 */
	public void sendConfirmFlag(List<ImPacket> packets,int subMsgType){
		if(packets!=null&&packets.size()>0){
			List<ImPacket> sendPackets = new ArrayList<ImPacket>();
			ImPacket msgPacket;
			String sendMan;
			ImPacket newPacket;
			String packetId;
			for(ImPacket packet:packets){
				// One confirmation packet is built for each original sender, with sender and
				// receiver swapped. Example: packets p1 and p2 from A and p3 from B give one
				// packet to A with content "p1,p2" and one to B with content "p3".
				if(PacketDBHelper.isSendConfirmPacket(packet)){
					sendMan=packet.getSendID();
					msgPacket = null;
					for(ImPacket newMsgPacket:sendPackets){
						if(newMsgPacket.getReceiveID().equals(sendMan)){
							msgPacket=newMsgPacket;
							break;
						}
					}
					packetId=packet.getID();
					if(msgPacket!=null){
						String content=msgPacket.getContent();
						if(content==null||content.equals("")){
							content=packetId;
						}else{
							//多条获取的时候，使用字符分隔
							if(packetId!=null){
								content+=","+packetId;
							}
						}
						msgPacket.setContent(content);
					}else{
						newPacket = PacketUtil.getMsgPacket(1,subMsgType);
						newPacket.setContent(packet.getID());
						newPacket.setSendID(packet.getReceiveID());
						newPacket.setReceiveID(sendMan);
						sendPackets.add(newPacket);
					}	
				}
			}
			
			if(sendPackets.size()>0){
				// For read confirmations (subtype 8), the read flag is updated in the store before
				// the confirmations are saved. Passing false keeps these packets out of the
				// message records.
				if(subMsgType==8){
					Logger.debug("[IMManger]", "发送已读确认消息");
					PacketDBHelper.updateSendReadFlag(sendPackets);
				}
				savePacketsAndNotify(sendPackets,false);
			}
		}
	}

	/**
	 *	发送智信消息广播
	 * @param packet 数据包
	 */
	public static void broadcastPacket(IMManager who,ImPacket packet){
		// Nothing is broadcast until init has set the context.
		if(who.context!=null){
			Intent intent=new Intent("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE");
			intent.putExtra("IM_Msg_Packet", packet);
			who.context.sendBroadcast(intent);
		}
	}
	
	/**
	 *	将接收的packet转为EgovaMsg
	 */
	public static PelraraMsg getPelraraMsg(ImPacket packet){
		String pelraraMsgStr=TypeConvert.parseString(packet.getArg("IM_Chat_PelraraMsg"),null);
		PelraraMsg pelraraMsg=PelraraMsg.getPelraraMsg(pelraraMsgStr);
		if(pelraraMsg!=null){
			String curPerID=InfoPersonalDAO.getIDStr();
			// A message sent by someone else gets the current user as its receiver. The read flag
			// always comes from the packet.
			if(pelraraMsg.getSendID()!=null&&!pelraraMsg.getSendID().equals(curPerID)){//发给我的，接收ID为当前用户ID
				pelraraMsg.setReceiveID(curPerID);//sendID为实际发送方,receiveID为当前用户ID
			}
			pelraraMsg.setReadFlag(packet.getReadFlag());
		}
		return pelraraMsg;
	}
	/**
	 *	将发送等函数处理后转为EgovaMsg
	 * isSend是否是发出的消息
	 */
	public static PelraraMsg getPelraraMsgToAdd(ImPacket packet,boolean isSend){
		int actionType = packet.getMsgSubType();
		PelraraMsg pelraraMsg=new PelraraMsg();
		pelraraMsg.setMsgType(3);
		//实时消息ActionType特殊处理
		if(packet.getMsgType()==2){
			int gt = TypeConvert.parseInt(packet.getArg("gt"), 0);
			pelraraMsg.setActionType(gt);
		}else{
			pelraraMsg.setActionType(actionType);
		}
		pelraraMsg.setSubMsgType(packet.getMsgType());
		pelraraMsg.setArgs(packet.getArgs());
		pelraraMsg.setSendTime(packet.getSendTime());
		pelraraMsg.setReadFlag(packet.getReadFlag());
		String sendID=packet.getSendID();
		String sendName=packet.getSendName();
		String receiveID=packet.getReceiveID();
		String receiveName=packet.getReceiveName();
		if(isSend){
			pelraraMsg.setSendID(sendID);
			pelraraMsg.setSendName(sendName);
			pelraraMsg.setReceiveID(receiveID);
			pelraraMsg.setReceiveName(receiveName);
			pelraraMsg.setMsgTipTitle(sendName);
			String msgTipContent=packet.getContent();
			if(packet.getMsgType()==2){//实时消息
				msgTipContent=packet.getSendNameReal()+":"+msgTipContent;
			}
			
			pelraraMsg.setMsgTipContent(msgTipContent);
			pelraraMsg.setMsgTipTicker(sendName+"发来1条消息");
		}else{
			// With isSend false, sender and receiver are swapped and no tip fields are filled. The
			// title is whatever name ends up in the send slot, so here it is the packet's receiver
			// name.
			pelraraMsg.setSendID(receiveID);
			pelraraMsg.setSendName(receiveName);
			pelraraMsg.setReceiveID(sendID);
			pelraraMsg.setReceiveName(sendName);
		}
		pelraraMsg.setContent(packet.getContent());
		pelraraMsg.setTitle(pelraraMsg.getSendName());
		return pelraraMsg;
	}
	public static Context getContext(IMManager who) {
		return who.context;
	}
	public static int getRetryCount(IMManager who) {
		return who.retryCount;
	}
	public static int setRetryCount(IMManager who,int retryCount) {
		who.retryCount = retryCount;
		return retryCount;
	}
	public static SocketConnection getSocketConnection(IMManager who) {
		return who.socketConnection;
	}
}
