/*
 * Reads and writes chat packets in the local SQLite table IMPacket, with every query, update and
 * delete filtered by the logged-in user's ID from InfoPersonalDAO.getIDStr() and every insert
 * storing that ID. Reads go through DBHelper.query with a MsgPacketCursorConverter that turns rows
 * into ImPacket objects. Inserts use the writable database from DBOpenHelper directly. Status
 * updates set sendFlag, confirmFlag, readFlag or receiveReadFlag by packet ID, and some of them
 * fire a refresh broadcast on the given Context. Loading a conversation page also reports read
 * confirmations through IMManager for packets the current user received.
 */
package cn.com.pelrara.publicinspect.im.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.MsgPacketCursorConverter;
import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.StringUtils;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.dbaccess.DBSessionHelper;
import cn.com.im.socketlibrary.constance.MsgSubType;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PacketDBHelper{
	/**
	 * A single "*" selects every column, so the converter sees the whole row.
	 */
	public static final String[] COLLUMS = { "*" };
	public static final String TABLE_NAME = "IMPacket";
	public final static int PAGE_COUNT = 10;


	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Returns the current user's own outgoing packets with sendFlag 0 and fewer than 4 retries,
     * oldest first by _id, so they are resent in the order they were written.
     */
    public static List<ImPacket> getIMPacketListToSend(){
        String[] whereArgs = new String[] { InfoPersonalDAO.getIDStr(),InfoPersonalDAO.getIDStr(), "0","4" };
        List<ImPacket> list = DBHelper.query(TABLE_NAME, COLLUMS, "userID = ? and sendID= ? and sendFlag = ? and retry < ? " , whereArgs, new MsgPacketCursorConverter()," _id asc " );
        return list;
    }

	/**
	 * 按次序加载记录,由近及远
	 * 
	 * @param sendID
	 * @param receiveID
	 * @param max
	 *        加载记录的最大数
	 * @return
	 */
	public static List<ImPacket> getMsgPacketList(String sendID, String receiveID, int max) {
		// Passes beginIndex -1, which becomes offset 0 when max is positive.
		return getMsgPacketList(sendID, receiveID, -1, max, null);
	}

	/**
	 * 按次序加载记录,由近及远
	 * 
	 * @param sendID
	 * @param receiveID
	 * @param beginIndex
	 *        偏移位置
	 * @param max
	 *        加载记录的最大数
	 * @return
	 */
	public static List<ImPacket> getMsgPacketList(String sendID, String receiveID, int beginIndex, int max) {
		return getMsgPacketList(sendID, receiveID, beginIndex, max, null);
	}

	/**
	 * 按次序加载记录,由近及远
	 * 
	 * @param sendID
	 * @param receiveID
	 * @param beginIndex
	 * @param max
	 * @param appendSql
	 *        附加sql条件
	 * @return
	 */
	public static List<ImPacket> getMsgPacketList(String sendID, String receiveID, int beginIndex, int max, String appendSql) {
		// With max <= 0 no LIMIT is added and every matching row is returned; for example,
		// beginIndex 20 and max 10 give "limit 10 offset 20", skipping the 20 newest rows.
		String limitSql = "";

		if (max > 0) {
			if (beginIndex < 0)
				beginIndex = 0;
			limitSql = "limit " + max + " offset " + beginIndex;
		}

		StringBuilder where = new StringBuilder();
		where.append("((sendID=? and receiveID=?) or (sendID=? and receiveID=?))");
		String[] whereArgs = new String[] { sendID, receiveID, receiveID, sendID };
		where.append(" and userID=").append(InfoPersonalDAO.getIDStr());

        // Limits rows to the subtypes shown in the chat list, producing " AND ( msgSubtype == a OR
        // msgSubtype == b)".
        List<Integer> subTypes = new ArrayList<Integer>(MsgSubType.getChatListShowSubMsgType());
        where.append(" AND (");
        for(int i = 0 ; i < subTypes.size() ; i++){
            if(i!=0){
                where.append(" OR ");
            }
            where.append(" msgSubtype == ").append(subTypes.get(i));
        }
        where.append(")");

		// The caller's extra condition is appended as raw SQL after an AND.
		if (!StringUtils.isEmpty(appendSql))
			where.append(" AND " + appendSql + " ");

		where.append(" Order By  _id desc ").append(limitSql);

        String whereClause = where.toString();

		List<ImPacket> results = DBHelper.query(TABLE_NAME, COLLUMS, whereClause, whereArgs, new MsgPacketCursorConverter());
        List<ImPacket> unReadList = new ArrayList<ImPacket>(results.size());
        // Collects packets that need a sender confirmation, are not yet marked read on the
        // receiving side and were sent by someone else, meaning the current user is their
        // receiver.
        for(ImPacket packet : results){
			/** 查询出来的数据，发信的一方未确认收信的信息，上报收信 **/
            if(PacketDBHelper.isSendConfirmPacket(packet) && packet.getReceiveReadFlag() == 0 && !packet.getSendID().equals(InfoPersonalDAO.getIDStr())){
                unReadList.add(packet);
            }
        }
        if(unReadList.size() > 0){
            IMManager.getInstance().sendConfirmRead(unReadList);
        }
		// The query picked the newest rows; reversing returns them oldest to newest.
		Collections.reverse(results);
		return results;
	}

	/**
	 * 判断是否为发信方需要确认的消息
	 * @param packet
	 * @return
	 */
	public static boolean isSendConfirmPacket(ImPacket packet){
		// Only message packets of msgType 1 that are one-to-one qualify; subtypes 4, 6, 7, 8 and
		// 18 return false and any other subtype returns true.
		boolean result = false;
		if(packet.isMsgPacket() && packet.getMsgType()== 1 && packet.isOne()){
			switch(packet.getMsgSubType()){
				case 4:
				case 6:
				case 7:
				case 8:
				case 18:
					break;
				default:
					result = true;
					break;
			}
		}
		return result;
	}

	/**
	 * 按照条件获取第一个历史包
	 * @param whereClause
	 * @return
	 */
	public static ImPacket getPacket(String whereClause){
		List<ImPacket> packets = getPacketList(whereClause);
		// Gives null when nothing matches; otherwise the row with the lowest _id.
		return packets.size()>0 ? packets.get(0):null;
	}

	/**
	 * 获取历史包
	 * @param whereClause
	 * @return
	 */
	public static List<ImPacket> getPacketList(String whereClause) {
        // The caller's clause is joined without parentheses; since AND binds tighter than OR, a
        // clause with a top-level OR needs its own parentheses for the user filter to cover all of
        // it.
        String userWhere = "userID = '"+InfoPersonalDAO.getIDStr()+"'";

        if(whereClause!=null && !"".equals(whereClause)){
            whereClause += " and " + userWhere;
        }else{
            whereClause = userWhere;
        }
		List<ImPacket> list = DBHelper.query(TABLE_NAME, COLLUMS, whereClause, null, new MsgPacketCursorConverter(), " _id asc " );
		return list;
	}

	/**
	 * 获取消息是否已接收
	 * @param packetID
	 * @return
	 */
	public static boolean isReceived(String packetID){
		// True when at least one row with this packet ID belongs to the current user.
		String sql = "Select * From "+TABLE_NAME+" Where ID = ? AND userID = ? ";
		int count = DBHelper.count(sql, new String[]{packetID,InfoPersonalDAO.getIDStr()});
		return count>0;
	}

    /**
     * 更新信息包的确认、发送状态和重试次数
     * @return
     */
    public static boolean updatePacketStatus(ImPacket packet){
        // Returns true for any non-negative result from DBHelper.update, so an update matching
        // zero rows still reports true.
        int rtn = DBHelper.update(TABLE_NAME, new String[] { "userID", "confirmFlag", "sendFlag", "retry" },
                new String[] { InfoPersonalDAO.getIDStr(), packet.getConfirmFlag()+"", ""+packet.getSendFlag(),""+packet.getRetry() },
                "UserID = ? AND ID=?" , new String[] { InfoPersonalDAO.getIDStr(), packet.getID() });
        return rtn>=0;
    }

	/**
	 * 保存聊天信息
	 * @param packet
	 */
	public static void savePacket(ImPacket packet) {
		// Wraps the single packet so it takes the same insert path as a batch.
		List<ImPacket> list = new ArrayList<ImPacket>();
		list.add(packet);
		savePacket(list);
	}

    /**
     * 保存来自服务器的消息，已存在的不再保存
	 * 1.不是自己发出的消息，发送方和接收方要对调
     * @param packets
     */
    public static void savePacketFromServer(List<ImPacket> packets){
        SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
        for (ImPacket packet : packets) {
            try {
                // Group packets (msgType 2) keep the group sender's ID and name in args under
                // SendID and SendName before any fields are swapped.
                if(packet.getMsgType() == 2){
					packet.putArg("SendID", packet.getGroupSendID());
					packet.putArg("SendName", packet.getGroupSendName());

                    // When another user sent it, the packet's receive ID and name move into the
                    // send fields and the receive fields are set from DBSessionHelper's chat user
                    // and name.
                    if(!packet.getSendID().equals(InfoPersonalDAO.getIDStr())){
						packet.setSendID(packet.getReceiveID());
						packet.setSendName(packet.getReceiveName());
						packet.setReceiveID(DBSessionHelper.getIMChatUserID());
						packet.setReceiveName(DBSessionHelper.getIMChatName());
					}
				}
                // Packets that are not one-to-one get confirmFlag 1 before the duplicate check, so
                // isExist compares against the value that would be stored.
                if(!packet.isOne()){
					packet.setConfirmFlag(1);
				}
                // A packet is skipped only if every checked field matches; the same ID with
                // different content or confirmFlag is inserted again.
                if(!isExist(packet)) {
					ContentValues values = new ContentValues();
					values.put("ID", packet.getID());//IMP消息包的ID
					values.put("userID", InfoPersonalDAO.getIDStr());//当前登录用户
					values.put("type", packet.getType());
					values.put("msgType", packet.getMsgType());
					values.put("msgSubtype", packet.getMsgSubType());
					values.put("sendID", packet.getSendID());
					values.put("sendName", packet.getSendName());
					values.put("receiveID", packet.getReceiveID());
					values.put("receiveName", packet.getReceiveName());
					values.put("content", packet.getContent());
					values.put("time", packet.getSendTime());
					values.put("confirmFlag", packet.getConfirmFlag());
					values.put("sendFlag", packet.getSendFlag());
					values.put("readFlag", packet.getReadFlag());
					values.put("receiveReadFlag", packet.getReceiveReadFlag());
					values.put("retry", packet.getRetry());
					if (packet.getArgs() != null)
						values.put("args", CommonUtil.mapToStr(packet.getArgs()));

					db.insert(TABLE_NAME, null, values);
				}
			} catch (Exception e) {
                Logger.error("[IMPacketDAO]", "savePacket失败;ImPacket:" + packet, e);
			}
		}
		
	}

    protected static boolean isExist(ImPacket packet) {
        boolean result = false;
        String whereClause = " ID = ? and userID = ? and msgType = ? and msgSubType = ? and receiveID = ? and sendID = ? and content = ? and confirmFlag = ?";
        // The empty-string concatenation turns a null field into the text "null", which is
        // compared as text rather than matched as SQL NULL.
        String[] whereArgs = new String[] { ""+packet.getID(), ""+InfoPersonalDAO.getIDStr(), ""+packet.getMsgType(), ""+packet.getMsgSubType(),
                ""+packet.getReceiveID(), ""+packet.getSendID(), ""+packet.getContent(), ""+packet.getConfirmFlag() };

        Cursor cursor = null;
        try{
            SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
            cursor = db.query(TABLE_NAME, COLLUMS, whereClause, whereArgs, null,null, null);

            if(cursor.getCount()>0){
                result = true;
            }
        }catch(Exception e){
            // On a query error the method logs and returns false, so the caller goes on to insert.
            Logger.error("[IMPacketDAO]", TABLE_NAME + ".isExist[" + whereClause + "]", e);
        }finally{
            if(cursor!=null)
                cursor.close();
        }
        return result;
    }

    /**
	 * 保存聊天信息包到本地数据库
	 * @param packets
	 */
	public static void savePacket(List<ImPacket> packets) {
		// Unlike savePacketFromServer, this inserts every packet with no duplicate check and no
		// send/receive swap.
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		for (ImPacket packet : packets) {
			try {
				if(packet.getMsgType() == 2){
					packet.putArg("SendID",packet.getGroupSendID());
					packet.putArg("SendName", packet.getGroupSendName());
				}

				if(!packet.isOne()){
					packet.setConfirmFlag(1);
				}

				ContentValues values = new ContentValues();
				values.put("ID", packet.getID());//IMP消息包的ID
				values.put("userID", InfoPersonalDAO.getIDStr());//当前登录用户
				values.put("type", packet.getType());
				values.put("msgType", packet.getMsgType());
				values.put("msgSubtype", packet.getMsgSubType());
				values.put("sendID", packet.getSendID());
				values.put("sendName", packet.getSendName());
				values.put("receiveID", packet.getReceiveID());
				values.put("receiveName", packet.getReceiveName());
				values.put("content", packet.getContent());
				values.put("time", packet.getSendTime());
				values.put("confirmFlag", packet.getConfirmFlag());
				values.put("sendFlag", packet.getSendFlag());
				values.put("readFlag", packet.getReadFlag());
				values.put("receiveReadFlag", packet.getReceiveReadFlag());
				values.put("retry", packet.getRetry());
				if (packet.getArgs() != null)
					values.put("args", CommonUtil.mapToStr(packet.getArgs()));

				db.insert(TABLE_NAME, null, values);
			} catch (Exception e) {
                Logger.error("[IMPacketDAO]", "savePacket失败;ImPacket:" + packet, e);
			}
		}
	}

	/**
	 * 删除单条消息
	 * @param packetID
	 * @return
	 */
	public static int delPacketByID(String packetID) {
		// Returns the number of rows deleted, as reported by DBHelper.delete.
		return DBHelper.delete(TABLE_NAME, "userID = ? AND ID=?", new String[] { InfoPersonalDAO.getIDStr(), packetID });
	}

	/**
	 * 按照条件删除，条件会自动加userID的限制
	 * @param whereClause
	 * @return
	 */
	public static int delPacket(String whereClause) {
        // Same user scoping as getPacketList, with the same parenthesis rule for clauses that
        // contain OR.
        String userWhere = "userID = '"+InfoPersonalDAO.getIDStr()+"'";

        if(whereClause!=null && !"".equals(whereClause)){
            whereClause += " and " + userWhere;
        }else{
            whereClause = userWhere;
        }
		return DBHelper.delete(TABLE_NAME, whereClause, null);
	}

	/**
	 * 删除已确认且已发送的子类型为4的消息
	 */
	public static void clearMsgCache() {
		// Removes only subtype-4 rows that are both confirmed and sent.
		DBHelper.delete(TABLE_NAME, "userID = ? AND confirmFlag=? AND sendFlag = ? AND msgSubtype=?",
				new String[] { InfoPersonalDAO.getIDStr(), "1", "1", "4" });
	}

	/**
	 * 更新聊天信息发送状态
	 * @param context
	 * @param packet
	 */
	public static void updateSendFlag(Context context, ImPacket packet) {
		// getConfirmIDs holds comma-separated packet IDs, and each ID gets its own update.
		String uniqueID = packet.getConfirmIDs();
		if (uniqueID != null) {//确认信息不为空
			String[] selectAllColUms = { "sendFlag" };
			String[] sendFlagUpdate = { "1" };
			int result = 0;
			if (uniqueID != null) {//更新聊天信息发送状态
				String message = uniqueID;
				String[] uniqueIDs = message.split(",");
				for (String id : uniqueIDs) {//信息包内信息发送确认
					// Rows with a NULL ID are matched by every one of these updates as well.
					result = DBHelper.update(TABLE_NAME, selectAllColUms, sendFlagUpdate, "UserID = ? AND (ID  = ? OR ID IS NULL)",
							new String[] { InfoPersonalDAO.getIDStr(), id });
				}
				// result holds only the count from the last ID's update, so the broadcast depends
				// on that final update.
				if (result > 0) {
					Logger.debug("[IMPacketDAO]", "收到消息uniqueID= " + uniqueID + "服务端的确认");
                    context.sendBroadcast(new Intent("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH"));
				}
			}
		}
	}

	/**
	 * 更新信息包到已送达状态
	 * @param context
	 * @param packets
	 */
	public static void updateConfirmFlag(Context context, List<ImPacket> packets) {
		if(packets!=null && packets.size()>0){
			// Marks the packets as both sent and delivered.
			String[] updatetColums = { "sendFlag", "confirmFlag" };
			String[] sendFlagUpdate = { "1", "1" };
			updatePacketFlags(context, packets, updatetColums, sendFlagUpdate);
		}
	}

	/**
	 * 更新信息已读确认
	 * @param context
	 * @param packets
	 */
	public static void updateConfirmReadFlag(Context context, List<ImPacket> packets) {
		if(packets!=null && packets.size()>0){
			// Adds readFlag to the sent and delivered flags.
			String[] updatetColums = { "sendFlag", "confirmFlag", "readFlag" };
			String[] sendFlagUpdate = { "1", "1", "1" };
			updatePacketFlags(context, packets, updatetColums, sendFlagUpdate);
		}
	}

    /**
     * 更新对方已读标志
     * @param packets
     */
    public static void updateSendReadFlag(List<ImPacket> packets) {
        if(packets!=null && packets.size()>0){
            String[] updatetColums = { "receiveReadFlag" };
            String[] sendFlagUpdate = { "1" };
            // A null context means no refresh broadcast is sent.
            updatePacketFlags(null, packets, updatetColums, sendFlagUpdate);
        }
    }

	/**
	 * 按各信息包内容中以逗号分隔的ID更新标志，context不为空且有更新时发送刷新广播
	 */
	private static void updatePacketFlags(Context context, List<ImPacket> packets, String[] updatetColums, String[] sendFlagUpdate) {
		// sb is a quoted ID list used only for logging; placeholders and args form the bound
		// query, and args begins with the user ID for "UserID = ?".
		StringBuilder sb = new StringBuilder();
		StringBuilder placeholders = new StringBuilder();
		List<String> args = new ArrayList<String>();
		args.add(InfoPersonalDAO.getIDStr());
		for(int i=0; i<packets.size();i++) {
			String content = packets.get(i).getContent();
			// Packets with null or empty content add nothing; for example, contents "a,b" and "c"
			// give placeholders "?,?,?", args [user, a, b, c] and sb "'a','b','c'".
			if(content!= null && !"".equals(content)){
				String[] ids = content.split(",");
				int len = ids.length;
				for(int j=0;j<len;j++){
					String id = ids[j];
					sb.append("'").append(id).append("'");
					// A comma goes before each placeholder except the first, across all packets.
					if(placeholders.length() > 0){
						placeholders.append(",");
					}
					placeholders.append("?");
					args.add(id);
					if(j!=len-1){
                        sb.append(",");
                    }
				}
				if(i!=packets.size()-1){
					sb.append(",");
				}
			}
		}
		Logger.debug("[IMPacketDAO]", "更新消息"+ sb +"状态");
		// Rows whose ID is NULL are updated along with the listed IDs.
		int result = DBHelper.update(TABLE_NAME, updatetColums, sendFlagUpdate, "UserID = ? AND (ID IN ("+ placeholders +") OR ID IS NULL)",
				args.toArray(new String[args.size()]));
		// The refresh broadcast is sent only when a context was given and at least one row
		// changed.
		if (context != null && result > 0) {
			Logger.debug("[IMPacketDAO]", "收到消息"+ sb +"接收方的确认");
            context.sendBroadcast(new Intent("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH"));
		}
	}

}
