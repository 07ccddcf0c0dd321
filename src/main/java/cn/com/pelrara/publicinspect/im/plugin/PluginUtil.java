/*
 * Static helpers that plugins use to open screens by action string, store incoming messages,
 * broadcast outgoing ones and read the history table. Storing fills in a default receiver,
 * optionally mirrors unread messages into PelraraMsgHistory, saves each PelraraMsg (which merges
 * older rows) and broadcasts a refresh intent. Sending stamps a comma-joined receiver list and a
 * type on each message. It keeps only those sent by the current user to someone else and
 * broadcasts them as one JSON string. History reads and counts are always scoped to the current
 * user's ReceiveID.
 */
package cn.com.pelrara.publicinspect.im.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.im.basetlibrary.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件共用工具类
 */
public class PluginUtil {

	private static PluginUtil instance = null;

	/**
	 * Creates the instance on the first call; every other method shown is static and does not use
	 * it.
	 */
	public static PluginUtil getInstance() {
		if (instance == null)
			instance = new PluginUtil();
		return instance;
	}

	/** 跳转界面 */
	public static void startActivity(Context context, String action) {
		startActivity(context, action, null);
	}

	/** 跳转界面 */
	public static void startActivity(Context context, String action, Bundle bundle) {
		try {
			Intent intent = new Intent(action);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// Any launch failure, such as no activity matching the action, is caught and shown as
			// a long toast instead of propagating.
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.g_nofunction, Toast.LENGTH_LONG).show();
		}
	}

	/** 跳转界面 */
	public static void startActivityForResult(Activity activity, String action, int requestCode) {
		startActivityForResult(activity, action, requestCode, null);
	}

	/** 跳转界面 */
	public static void startActivityForResult(Activity activity, String action, int requestCode, Bundle bundle) {
		try {
			Intent intent = new Intent(action);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// The request code is also put in the extras under Request_Code, so the started screen
			// can read it.
			intent.putExtra("Request_Code", requestCode);
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(activity, "无对应功能,请先接入...", Toast.LENGTH_LONG).show();
		}
	}

	/** 添加信息 */
	public static void addPelraraMsg(Context context, PelraraMsg msg) {
		savePelraraMsg(context, msg, false);
	}

	/** 添加信息 */
	public static void addPelraraMsg(Context context, List<PelraraMsg> msgList) {
		// 目前以未读信息来进行判断
		boolean isShowNum = true;
		// isShowNum stays true only when every message is read; one message with rf 0 switches to
		// the unread path. An empty list gives true, saves nothing and still sends the refresh
		// broadcast.
		for (PelraraMsg msg : msgList) {
			if (msg.getReadFlag() == 0) {
				isShowNum = false;
				break;
			}
		}
		savePelraraMsgs(context, msgList, isShowNum);
	}

	/**
	 * 添加提示性信息
	 */
	public static void addPelraraMsgTip(Context context, PelraraMsg msg) {
		// Forces type 2 before saving, overwriting any type already set.
		msg.setMsgType(2);
		savePelraraMsg(context, msg, false);
	}

	/**
	 * 添加本地记录信息
	 */
	public static void addPelraraMsgRecord(Context context, PelraraMsg msg) {
		// Record path: isShowNum true marks the message read and skips the history copy.
		savePelraraMsg(context, msg, true);
	}

	/**
	 * 保存信息
	 * 
	 * @param msg
	 * @param isShowNum
	 */
	private static void savePelraraMsg(Context context, PelraraMsg msg, boolean isShowNum) {
		List<PelraraMsg> list = new ArrayList<PelraraMsg>();
		list.add(msg);
		savePelraraMsgs(context, list, isShowNum);
	}

	/**
	 * 保存信息
	 * 
	 * @param msgList
	 * @param isShowNum
	 */
	private static void savePelraraMsgs(Context context, List<PelraraMsg> msgList, boolean isShowNum) {
		// The current user is read once for the whole batch. If it is null and a message lacks a
		// receiver, the exception is swallowed, and later messages and the broadcast are skipped.
		InfoPersonalBO infoPersonal = InfoPersonalDAO.queryCurinfoPersonal();
		try {
			for (PelraraMsg msg : msgList) {
				if (msg.getReceiveID() == null) {
					msg.setReceiveID(infoPersonal.getId() + "");
					msg.setReceiveName(infoPersonal.getName());
				}
				if (isShowNum) {
					msg.setReadFlag(1);
				} else {
					// Only unread-path messages flagged for history get a copy, saved as unread
					// and without merging, before the main message is saved.
					if (msg.isSaveToHistory()) {
						PelraraMsgHistory msgHistory = new PelraraMsgHistory(msg);
						msgHistory.setReadFlag(0);
						msgHistory.save();
					}
				}
				// PelraraMsg.save merges matching older rows and skips messages with an empty id.
				msg.save();
			}
			// The unread path broadcasts RECEIVE_PELRARA_MSG; the read path broadcasts
			// REFRESH_PELRARA_MSG.
			if (!isShowNum)
				context.sendBroadcast(new Intent("cn.com.pelrara.publicinspect.RECEIVE_PELRARA_MSG"));// 触发刷新
			else
				context.sendBroadcast(new Intent("cn.com.pelrara.publicinspect.REFRESH_PELRARA_MSG"));
		} catch (Exception e) {
		}
	}

	/** 发送信息到消息服务 */
	public static void sendPelraraMsg(Context context, PelraraMsg msg) {
		sendPelraraMsg(context, msg, msg.getReceiveID());
	}

	/** 发送信息到消息服务 */
	public static void sendPelraraMsg(Context context, PelraraMsg msg, String receiveID) {
		List<String> list = new ArrayList<String>();
		list.add(receiveID);
		sendPelraraMsg(context, msg, list);
	}

	/** 发送信息到消息服务 */
	public static void sendPelraraMsg(Context context, PelraraMsg msg, List<String> receiveIDList) {
		List<PelraraMsg> list = new ArrayList<PelraraMsg>();
		list.add(msg);
		sendPelraraMsg(context, list, receiveIDList);
	}

	/** 发送信息到消息服务 */
	public static void sendPelraraMsg(Context context, List<PelraraMsg> msgList) {
		List<String> receiveIDList = new ArrayList<String>();
		for (PelraraMsg msg : msgList) {
			receiveIDList.add(msg.getReceiveID());
		}
		sendPelraraMsg(context, msgList, receiveIDList);
	}

	/** 发送信息到消息服务 */
	public static void sendPelraraMsg(Context context, List<PelraraMsg> msgList, List<String> receiveIDList) {
		// Joins receivers with commas, so [A, B, C] gives "A,B,C" and a null list gives "". Every
		// message then gets that same string as its ReceiveID and is sent with type 1.
		StringBuilder receiveIDStr = new StringBuilder();
		int receiveNum = receiveIDList == null ? 0 : receiveIDList.size();
		for (int i = 0; i < receiveNum; i++) {
			receiveIDStr.append(receiveIDList.get(i));
			if (i != receiveNum - 1) {
				receiveIDStr.append(",");
			}
		}
		for (PelraraMsg msg : msgList) {
			msg.setReceiveID(receiveIDStr.toString());
		}
		sendPelraraMsg(context, msgList, 1);
	}

	/** 发送信息到消息服务 */
	public static void sendPelraraMsg(Context context, PelraraMsg msg, int msgType) {
		List<PelraraMsg> list = new ArrayList<PelraraMsg>();
		list.add(msg);
		sendPelraraMsg(context, list, msgType);
	}

	/** 发送信息到消息服务 */
	public static void sendPelraraMsg(Context context, List<PelraraMsg> msgList, int msgType) {
		try {
			List<PelraraMsg> sendMsgList = new ArrayList<PelraraMsg>();
			for (PelraraMsg msg : msgList) {
				String sendIDStr = msg.getSendID();
				String receiveIDStr = msg.getReceiveID();
				// The type is set before the filter, so skipped messages are changed too.
				msg.setMsgType(msgType);
				if (sendIDStr == null || receiveIDStr == null) {
					continue;
				}
				// A message is kept only if its sender is the current user and its receiver string
				// differs from the sender. SendID A with ReceiveID "A" is dropped; with "A,B" it
				// is kept.
				if (!sendIDStr.equals(receiveIDStr) && sendIDStr.equals(InfoPersonalDAO.getIDStr())) {
					sendMsgList.add(msg);
				}
			}
			if (sendMsgList.size() > 0) {
				Intent intent = new Intent("cn.com.pelrara.publicinspect.SEND_PELRARA_MSG");
				Bundle bundle = new Bundle();
				// The whole filtered list travels as one JSON string under PELRARA_MSG.
				bundle.putString("PELRARA_MSG", JsonUtil.toJson(sendMsgList));
				intent.putExtras(bundle);
				context.sendBroadcast(intent);
				Logger.debug("[PluginUtil][sendPelraraMsg]", sendMsgList.toString());
			}
		} catch (Exception e) {
		}
	}

	/** 获取插件图标 */
	public static Drawable getPluginIcon(Context otherContext, String pkgname, int resid) {
		Drawable drawable = null;
		try {
			// Loads the drawable from another package's resources through a package context; any
			// failure, such as an unknown package or resource id, returns null.
			Context context = otherContext.createPackageContext(pkgname, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			drawable = context.getResources().getDrawable(resid);
		} catch (Exception e) {
		}
		return drawable;
	}

	/** 获取信息历史记录列表 */
	public static List<PelraraMsgHistory> getMsgHistoryListFromDB(String whereStr, String orderBy, int indexFrom, String extraWhere) {
		PelraraMsgHistory msgHistory = new PelraraMsgHistory();
		// The caller clause is always narrowed to the current user's rows.
		String whereStr2 = getMsgWhereStr(whereStr);
		// The results are rewrapped as PelraraMsgHistory because the cursor converter yields
		// PelraraMsg.
		List<PelraraMsg> list = DBHelper.queryPage(msgHistory.getTableName(), msgHistory.getQueryColumns(), whereStr2, null, msgHistory.getCursorProcessor(), orderBy, extraWhere, indexFrom);
		List<PelraraMsgHistory> hislist = new ArrayList<PelraraMsgHistory>();
		for (PelraraMsg msg : list) {
			hislist.add(new PelraraMsgHistory(msg));
		}
		return hislist;
	}

	/**
	 * Puts the current user's ReceiveID test first and wraps a non-empty caller clause in
	 * parentheses, so an OR inside it cannot escape the user filter. For example "Num>0" becomes
	 * "ReceiveID = '…'  And (Num>0)"; null or empty leaves only the ReceiveID test.
	 */
	public static String getMsgWhereStr(String whereStr) {
		String str = "";
		if (whereStr != null && !"".equals(whereStr)) {
			str = " And (" + whereStr + ")";
		}
		str = "ReceiveID = " + DatabaseUtils.sqlEscapeString(String.valueOf(InfoPersonalDAO.getIDStr())) + " " + str;
		return str;
	}

	/** 获取信息历史记录列表 */
	public static List<PelraraMsgHistory> getMsgHistoryListFromDB(String whereStr) {
		return getMsgHistoryListFromDB(whereStr, PelraraMsgHistory.MSG_ORDER_BY);
	}

	public static PelraraMsgHistory getMsgHistoryFromDB(String uniqueID) {
		PelraraMsgHistory result = null;
		// Returns the first row under MSG_ORDER_BY (MsgOrder ascending, then _id descending), or
		// null if none match.
		String whereStr = "UniqueID=" + DatabaseUtils.sqlEscapeString(String.valueOf(uniqueID));
		List<PelraraMsgHistory> list = getMsgHistoryListFromDB(whereStr, PelraraMsgHistory.MSG_ORDER_BY);
		if (null != list && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/** 获取信息历史记录列表 */
	public static List<PelraraMsgHistory> getMsgHistoryListFromDB(String whereStr, String orderBy) {
		return getMsgHistoryListFromDB(whereStr, orderBy, null);
	}

	/** 获取信息历史记录列表 */
	public static List<PelraraMsgHistory> getMsgHistoryListFromDB(String whereStr, String orderBy, String extraWhere) {
		// The paged query starts at index 0.
		return getMsgHistoryListFromDB(whereStr, orderBy, 0, extraWhere);
	}

	/** 获取符合条件的所有信息 */
	public static int getMsgHistoryAllCount(String whereStr) {
		PelraraMsgHistory msg = new PelraraMsgHistory();

		// Counts rows in the history table, not the PelraraMsg table, with the same user scoping.
		return DBHelper.count(msg.getTableName(), getMsgWhereStr(whereStr));
	}

}
