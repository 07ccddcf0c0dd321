/*
 * Builds and parses the packets sent over the socket. Factory methods create each packet type
 * through the ImPacket constructors and set the fields that type uses, such as the confirm ID
 * list, the password, the request and reply types or the end code; several then null the generated
 * ID or switch confirmation on. The send string is always built from a list, even for one packet,
 * and incoming text is parsed back into a list. getMsgPacket(BasePelraraMsg) maps a chat message
 * onto a message packet and keeps the whole message as an argument.
 */
package cn.com.im.socketlibrary.util;

import cn.com.pelrara.publicinspect.ImPacketListType;
import cn.com.im.basetlibrary.bean.BasePelraraMsg;
import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 所有操作packet相关的方法都集中在此类
 */
public class PacketUtil
{
    // /////////////////////////////////////////////////////////////////////////////////////////////////
    // 处理packets,以及packet和BasePelraraMsg之间的转换操作
    // /////////////////////////////////////////////////////////////////////////////////////////////////

    public static String getPacketSendStr(ImPacket packet)
    {
        // Wraps the single packet so it produces the same JSON array form as the list overload.
        List<ImPacket> packets = new ArrayList<ImPacket>(1);
        packets.add(packet);
        return getPacketSendStr(packets);
    }

    public static String getPacketSendStr(List<ImPacket> packets)
    {
        // Null or empty input yields null rather than an empty array.
        if (packets == null || packets.size() <= 0)
            return null;
        return JsonUtil.toJson(packets);
    }

    public static List<ImPacket> getPacketsReceived(String packetStr)
    {
        // Null text yields null; otherwise JsonUtil parses it as a list, using the type from
        // ImPacketListType.
        if (packetStr == null)
            return null;
        return (List<ImPacket>) JsonUtil.getList(packetStr, new ImPacketListType().getType());
    }

    public static ImPacket getPacket(String packetStr)
    {
        return (ImPacket) JsonUtil.getObject(packetStr, ImPacket.class);
    }

    public static boolean isPingPacket(Object packetsObj)
    {
        boolean ret = true;
        try
        {
            List<ImPacket> packets = (List<ImPacket>) packetsObj;
            // A ping batch is exactly one packet of type 2; a null list, a batch of several
            // packets, or any other type gives false.
            if (packets == null || packets.size() != 1 || packets.get(0).getType() != 2)
            {
                ret = false;
            }
        }
        catch (Exception e)
        {
            // A non-List argument or a non-ImPacket element throws ClassCastException at the cast
            // or at get(0), and that ends up here as false.
            ret = false;
        }
        return ret;
    }

    public static List<ImPacket> getPackets(ImPacket packet)
    {
        List<ImPacket> packets = new ArrayList<ImPacket>();
        packets.add(packet);
        return packets;
    }

    public static ImPacket getMsgPacket(BasePelraraMsg pelraraMsg)
    {
        int subType = pelraraMsg.getSubMsgType();
        ImPacket msgPacket = getMsgPacket();
        // Sub message types of zero or below become 1, the plain message type that getMsgPacket()
        // also uses.
        msgPacket.setMsgType(subType <= 0 ? 1 : subType);
        msgPacket.setSendID(pelraraMsg.getSendID());
        msgPacket.setSendName(pelraraMsg.getSendName());
        msgPacket.setReceiveID(pelraraMsg.getReceiveID());
        msgPacket.setReceiveName(pelraraMsg.getReceiveName());

        String stStr = pelraraMsg.getSendTime();// 2011-12-09 21:17:51
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            // Expects the yyyy-MM-dd HH:mm:ss text form; a null or malformed value throws and
            // drops into the catch.
            long st = formatter.parse(stStr).getTime();
            msgPacket.setSendTime(st);
        }
        catch (Exception e)
        {
            // Falls back to the current clock so the packet still carries a send time.
            msgPacket.setSendTime(System.currentTimeMillis());
        }
        msgPacket.setContent(pelraraMsg.getContent());

        // 将BasePelraraMsg信息放入到packet的参数中
        msgPacket.putArg("IM_Chat_PelraraMsg", pelraraMsg.toString());

        // Pelrara message type 3 maps to packet sub type 5; every other type maps to 4.
        if (pelraraMsg.getMsgType() == 3)
        {
            msgPacket.setMsgSubType(5);
        }
        else
        {
            msgPacket.setMsgSubType(4);
        }
        // The message's own type is also kept in emt, where getPelraraMsgType can read it.
        msgPacket.setPelraraMsgIype(pelraraMsg.getMsgType());
        msgPacket.setPkgName(pelraraMsg.getPkgName());
        return msgPacket;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////
    // 定义所有类型的packet
    // /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @描述 心跳包
     * @return
     */
    public static ImPacket getPingPacket()
    {
        ImPacket pingPacket = new ImPacket(2);
        // Ping packets carry no ID and ask for no confirmation.
        pingPacket.setID(null);
        pingPacket.setIsNeedConfirm(false);
        return pingPacket;
    }

    /**
     * @描述 确认包
     * @param packetIDs
     * @return
     */
    public static ImPacket getConfirmPacket(String packetIDs)
    {
        // Type 3 with isNC left null, so isNeedConfirm is false while isStoreOffline is true.
        ImPacket confirmPacket = new ImPacket(3);
        confirmPacket.setConfirmIDs(packetIDs);
        return confirmPacket;
    }

    public static ImPacket getConfirmPacket(List<ImPacket> legalPackets)
    {
        ImPacket confirmPacket = null;
        if (legalPackets != null)
        {
            int size = legalPackets.size();
            if (size > 0)
            {
                StringBuilder sb = new StringBuilder();
                // Joins the IDs with commas, so packets with IDs a, b and c give "a,b,c"; a null
                // or empty list returns null and no packet is built.
                for (int i = 0; i < size; i++)
                {
                    sb.append(legalPackets.get(i).getID());
                    if (i != size - 1)
                    {
                        sb.append(",");
                    }
                }
                confirmPacket = getConfirmPacket(sb.toString());
            }
        }
        return confirmPacket;
    }

    /**
     * @描述 登录包
     * @param psw
     * @return
     */
    public static ImPacket getLoginPacket(String psw)
    {
        ImPacket loginPacket = new ImPacket(7);
        loginPacket.setPsw(psw);
        return loginPacket;
    }

    /**
     * @描述 登录回复包
     * @param loginPacketID
     * @return
     */
    public static ImPacket getLoginReplyPacket(String loginPacketID)
    {
        ImPacket loginRelayPacket = new ImPacket(8);
        loginRelayPacket.setLoginPacketID(loginPacketID);
        // The ID is cleared after construction, so the counter has advanced but getID returns
        // null.
        loginRelayPacket.setID(null);
        return loginRelayPacket;
    }

    /**
     * @描述 请求包
     * @param rrType
     * @param rrSubType
     * @return
     */
    public static ImPacket getRequestPacket(int rrType, int rrSubType)
    {
        ImPacket packet = new ImPacket(5);
        packet.setRRType(rrType);
        packet.setRRSubType(rrSubType);
        return packet;
    }

    /**
     * @描述 回复包
     * @param rrType
     * @param rrSubType
     * @param requestPacketID
     * @param code
     * @return
     */
    public static ImPacket getReplyPacket(int rrType, int rrSubType, String requestPacketID, int code)
    {
        ImPacket packet = new ImPacket(6);
        // setCode also fills cd, and the reply is marked for confirmation.
        packet.setCode(code);
        packet.setRRType(rrType);
        packet.setRRSubType(rrSubType);
        packet.setRequestID(requestPacketID);
        packet.setIsNeedConfirm(true);
        return packet;
    }

    public static ImPacket getReplyPacket(int rrType, int rrSubType)
    {
        return getReplyPacket(rrType, rrSubType, null);
    }

    public static ImPacket getReplyPacket(int rrType, int rrSubType, String requestPacketID)
    {
        return getReplyPacket(rrType, rrSubType, requestPacketID, 0);
    }

    public static ImPacket getReplyPacket(ImPacket requestPacket, int code)
    {
        // The request's ID becomes rqID, which links the reply to its request.
        ImPacket packet = getReplyPacket(requestPacket.getRRType(), requestPacket.getRRSubType(), requestPacket.getID(), code);
        // Sender and receiver are swapped so the reply goes back to whoever sent the request.
        packet.setReceiveID(requestPacket.getSendID());
        packet.setSendID(requestPacket.getReceiveID());
        return packet;
    }

    public static ImPacket getReplyPacket(ImPacket requestPacket)
    {
        // Uses code 0, the same default as the three-argument overload.
        return getReplyPacket(requestPacket, 0);
    }

    /**
     * @描述 结束包
     * @param loginPacketID
     * @param code
     * @return
     */
    public static ImPacket getEndPacket(String loginPacketID, int code)
    {
        ImPacket endPacket = new ImPacket(1);
        endPacket.setLoginPacketID(loginPacketID);
        endPacket.setCode(code);
        endPacket.setID(null);
        return endPacket;
    }

    public static ImPacket getEndPacket(String loginPacketID)
    {
        // Without a code the end packet carries -1.
        return getEndPacket(loginPacketID, -1);
    }

    /**
     * @描述 普通消息包
     * @return
     */
    public static ImPacket getMsgPacket()
    {
        // Message type 1 with sub type -1.
        return getMsgPacket(1);
    }

    /**
     * @描述 消息包
     * @param msgType
     * @return
     */
    public static ImPacket getMsgPacket(int msgType)
    {
        return getMsgPacket(msgType, -1);
    }

    public static ImPacket getMsgPacket(int msgType, int subType)
    {
        ImPacket packet = new ImPacket(4);
        packet.setMsgType(msgType);
        packet.setMsgSubType(subType);
        // Packets from this factory start out marked for confirmation.
        packet.setIsNeedConfirm(true);
        return packet;
    }

}
