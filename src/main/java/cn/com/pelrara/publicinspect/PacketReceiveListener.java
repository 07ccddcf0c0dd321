/*
 * Handles each batch of incoming IM packets in one pass, sorting them into lists for saving,
 * delivery confirmation, read confirmation and flag updates, and collecting plugin messages. End
 * packets with code 2 mark a conflict and subtype 18 marks an update. After the pass every list is
 * flushed as a batch, then at most one follow-up runs, with the conflict broadcast taking
 * precedence over starting UpdateService.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsgHistory;
import cn.com.pelrara.publicinspect.im.plugin.PluginUtil;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.basetlibrary.util.DateUtil;
import cn.com.im.socketclient.im.itf.IPacketListener;
import cn.com.im.socketlibrary.constance.MsgSubType;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PacketReceiveListener implements IPacketListener {
	final IMManager manager;
	/**
	 * Ids already taken in by this listener; needed because packets of a batch are saved only
	 * after the loop, so a second copy of an id within the same batch would pass
	 * PacketDBHelper.isReceived.
	 */
	private Set<String> receivedIds;

	public PacketReceiveListener(IMManager manager) {
		this.manager = manager;
		this.receivedIds = new HashSet();
	}

	public PacketReceiveListener(IMManager manager, byte ignored) {
		this(manager);
	}

	@Override
	public final void processPacket(List<ImPacket> packets) {
		if (packets != null) {
			List<ImPacket> savePackets = new ArrayList();
			List confirmPackets = new ArrayList();
			List<PelraraMsg> pelraraMsgs = new ArrayList();
			List sendFlagPackets = new ArrayList();
			List<ImPacket> confirmFlagPackets = new ArrayList();
			List<ImPacket> confirmReadPackets = new ArrayList();
			List readConfirmPackets = new ArrayList();

			InfoPersonalBO personalInfo = InfoPersonalDAO
					.queryCurinfoPersonal();
			String myId = personalInfo.getId() + "";

			boolean hasConflict = false;
			boolean needUpdate = false;
			for (ImPacket packet : packets) {
				// Each packet has its own try, so one that throws is logged and the rest of the
				// batch still goes on; anything it already added to a list stays there.
				try {
					if ((!packet.isMsgPacket())
							&& (!packet.isConfirmPacket())
							&& (!packet.isReplyPacket())) {
						if (packet.isEndPacket()) {
							hasConflict = packet.getCode() == 2 || hasConflict;
						} else {
							Logger.warn("[IMManger]", "非接收的包：" + packet);
						}
					} else if (packet.isConfirmPacket()) {
						// Confirm packets are tested before end packets, so a packet that is both
						// only updates its send flag after the loop.
						sendFlagPackets.add(packet);
					} else if (packet.isEndPacket()) {
						hasConflict = packet.getCode() == 2 || hasConflict;
					} else {
						String msgId = packet.getID();
						String receiverId = packet.getReceiveID();
						// isSelfMsg is true when the id or receiver is missing or the receiver is
						// not the current user; such packets are only logged.
						boolean isSelfMsg = (msgId == null)
								|| (receiverId == null)
								|| (!receiverId.equals(myId));
						if (isSelfMsg) {
							Logger.info("[IMManger]", "非自己的消息");
						} else {
							if ((packet.isMsgPacket())
									&& (packet.getMsgSubType() == 7)) {
								// Subtypes 7 and 8 update flags of stored packets after the loop
								// and are not deduplicated or saved themselves.
								confirmFlagPackets.add(packet);
							} else if ((packet.isMsgPacket())
									&& (packet.getMsgSubType() == 8)) {
								confirmReadPackets.add(packet);
							} else if ((!this.receivedIds.contains(msgId))
									&& (!PacketDBHelper.isReceived(msgId))) {
								// The id is remembered before processing, so a reply type other
								// than 1, or a packet that throws later, still counts as received.
								this.receivedIds.add(msgId);
								if (packet.isReplyPacket()) {
									switch (packet.getRRType()) {
									case 1:
										GroupDAO
												.handleReplyGroupPacket(
														IMManager
																.getContext(this.manager),
														packet);
										IMManager
												.getContext(this.manager)
												.sendBroadcast(
														new Intent(
																"cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE"));
										break;
									}
								} else {
									boolean isAdd = false;
									int msgSubType = packet.getMsgSubType();
									// Subtype 18 only sets needUpdate and subtype 20 is skipped
									// whole: neither is saved, broadcast or confirmed.
									if (msgSubType == 18) {
										needUpdate = true;
									}else if (msgSubType != 20) {
										PelraraMsg pelraraMsg;
										// When the sender's chat screen is open the packet is
										// stored as read; if PacketDBHelper.isSendConfirmPacket
										// agrees, it goes to the read-confirm list instead of the
										// delivery-confirm list.
										if (IMChatActivity.isAlive(packet
												.getSendID())) {
											packet.setReadFlag(1);
											packet.setReceiveReadFlag(1);
											if (PacketDBHelper
													.isSendConfirmPacket(packet)) {
												isAdd = true;
												readConfirmPackets.add(packet);
											}
										}
										boolean self = false;
										// A group message (type 2) whose group sender is the
										// current user is stored as already read, sent and
										// confirmed, and its plugin message is marked read below.
										if ((packet.isMsgPacket())
												&& (packet.getMsgType() == 2)
												&& (myId.equals(packet
														.getGroupSendID()))) {
											self = true;
											packet.setReadFlag(1);
											packet.setSendFlag(1);
											packet.setConfirmFlag(1);
										}
										if (packet.getReceiveName() == null) {
											packet.setReceiveName(personalInfo
													.getName());
										}
										switch (msgSubType) {
										case 4:
										case 5:
											// For subtypes 4 and 5, a shown message gets send and
											// receive times; one not shown but saved to history
											// goes there and off the plugin list; one that is
											// neither is still passed on.
											pelraraMsg = IMManager.getPelraraMsg(packet);
											if (pelraraMsg != null) {
												if (pelraraMsg.isShow()) {
													pelraraMsg.setSendTime(DateUtil.format(new Date(packet.getSendTime())));
													pelraraMsg.setReceiveTime(DateUtil.format(new Date()));
												} else if (pelraraMsg
														.isSaveToHistory()) {
													PelraraMsgHistory history = new PelraraMsgHistory(
															pelraraMsg);
													history.save();
													pelraraMsg = null;
												}
											}
											break;
										default:
											if (MsgSubType.isAddPelraraMsg(msgSubType)) {
												pelraraMsg = IMManager
														.getPelraraMsgToAdd(packet,
																true);
												if ((pelraraMsg != null)
														&& (self)) {
													pelraraMsg.setReadFlag(1);
												}
											} else {
												pelraraMsg = null;
											}
											break;
										}
										// Every message that gets this far is broadcast and saved,
										// whatever its pelraraMsg.
										IMManager.broadcastPacket(
												this.manager, packet);
										savePackets.add(packet);
										if (!isAdd) {
											confirmPackets.add(packet);
										}
										if (pelraraMsg != null) {
											pelraraMsgs.add(pelraraMsg);
										}
									}
								}

							} else {
								Logger.debug("[IMManger]", "消息id = " + msgId
										+ "已经接收过，丢弃");
							}
						}
					}
				} catch (Exception ex) {
					Logger.error("[IMManger]",
							"解析消息异常:" + packet.toString(), ex);
				}
			}
			// The batch is saved before confirmations go out, and all sorting lists are flushed
			// whether or not they are empty.
			PacketDBHelper.savePacket(savePackets);
			this.manager.sendConfirmFlag(confirmPackets, 7);
			this.manager.sendConfirmRead(readConfirmPackets);

			PluginUtil.addPelraraMsg(IMManager.getContext(this.manager),
					pelraraMsgs);
			for (ImPacket packet : (List<ImPacket>) sendFlagPackets) {
				PacketDBHelper.updateSendFlag(
						IMManager.getContext(this.manager), packet);
			}
			PacketDBHelper.updateConfirmFlag(
					IMManager.getContext(this.manager), confirmFlagPackets);
			PacketDBHelper.updateConfirmReadFlag(
					IMManager.getContext(this.manager), confirmReadPackets);
			if (hasConflict) {
				Intent conflictIntent = new Intent(
						"cn.com.pelrara.egovamobile.BC_IM_CONFLICT");
				IMManager.getContext(this.manager).sendBroadcast(conflictIntent);
			} else if (needUpdate) {
				Intent updateIntent = new Intent();
				updateIntent.setClass(
						IMManager.getContext(this.manager),
						UpdateService.class);
				IMManager.getContext(this.manager).startService(
						updateIntent);
			}
		}
	}
}
