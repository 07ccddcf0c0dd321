/*
 * Turns the current row of an IM message cursor into an ImPacket. Each column is read by name and
 * copied to the matching packet field, and the args text is parsed into a map. For message type 2,
 * the group sender's ID and name are then taken from that map. The cursor must already sit on a
 * row, and this method does not move it.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

public final class MsgPacketCursorConverter implements ICursorProcessor
{
    public MsgPacketCursorConverter()
    {
    }

    @Override
	public Object convert(Object result)
    {
        // getColumnIndex returns -1 for a column missing from the query, so every column named
        // below must be selected.
        Cursor cursor = (Cursor)result;
        ImPacket packet = PacketUtil.getMsgPacket();
        // The lowercase _id column becomes the packet's row ID, separate from the ID column read
        // next.
        packet.setRowID(cursor.getInt(cursor.getColumnIndex("_id")));
        packet.setID(cursor.getString(cursor.getColumnIndex("ID")));
        packet.setType(cursor.getInt(cursor.getColumnIndex("type")));
        packet.setMsgType(cursor.getInt(cursor.getColumnIndex("msgType")));
        packet.setMsgSubType(cursor.getInt(cursor.getColumnIndex("msgSubtype")));
        packet.setSendID(cursor.getString(cursor.getColumnIndex("sendID")));
        packet.setReceiveID(cursor.getString(cursor.getColumnIndex("receiveID")));
        packet.setSendName(cursor.getString(cursor.getColumnIndex("sendName")));
        packet.setReceiveName(cursor.getString(cursor.getColumnIndex("receiveName")));
        // The time column is read as a long and stored as the send time.
        packet.setSendTime(cursor.getLong(cursor.getColumnIndex("time")));
        packet.setContent(cursor.getString(cursor.getColumnIndex("content")));
        // Args are parsed before the type check below, because that check reads from the parsed
        // map.
        packet.setArgs(CommonUtil.strToMap(cursor.getString(cursor.getColumnIndex("args"))));
        packet.setSendFlag(cursor.getInt(cursor.getColumnIndex("sendFlag")));
        packet.setConfirmFlag(cursor.getInt(cursor.getColumnIndex("confirmFlag")));
        packet.setReadFlag(cursor.getInt(cursor.getColumnIndex("readFlag")));
        packet.setReceiveReadFlag(cursor.getInt(cursor.getColumnIndex("receiveReadFlag")));
        packet.setRetry(cursor.getInt(cursor.getColumnIndex("retry")));

        // message type 2 keeps the original sender in its args
        if (packet.getMsgType() == 2)
        {
            // SendID and SendName are looked up in the args map, so for this type they are stored
            // inside the args column and not in columns of their own.
            packet.setGroupSendID(TypeConvert.parseString(packet.getArg("SendID"), null));
            packet.setGroupSendName(TypeConvert.parseString(packet.getArg("SendName"), null));
        }

        return packet;
    }
}
