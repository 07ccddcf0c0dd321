/*
 * Holds one message exchanged over the socket; a single class serves login, confirm, ping,
 * request, reply, end and chat packets, and the int type tp decides which group of fields matters.
 * The type tests such as isConfirmPacket compare tp against fixed numbers. Most numeric fields are
 * stored as strings and converted through TypeConvert when read, with -1 as the fallback. New
 * packets take an ID from nextID, which joins a per-class random prefix, a shared counter and a
 * timestamp. The confirmation and offline-storage checks read both the isNC marker and the type,
 * and extra arguments live in a lazily created map.
 */
package cn.com.im.socketlibrary.packet;

import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.basetlibrary.json.NoJson;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * @描述: socket数据包
 */
public class ImPacket implements Serializable
{
    /**
     * Sentinel ID: a packet holding it reports null from getID, while the field itself keeps the
     * sentinel.
     */
    public static final String ID_NOT_AVAILABLE = "ID_NOT_AVAILABLE";

    private static final long serialVersionUID = -2017702924451070129L;
    /**
     * Random five-character prefix chosen once when the class loads; it starts every ID built by
     * nextID.
     */
    private static String prefix = StringUtils.randomString(5);
    /**
     * Counter shared by all packets; only nextID reads and advances it, under the class lock.
     */
    private static long long_id = 0;

    /**
     * Filled from nextID by the one-argument constructor; some factories null it afterwards, such
     * as the ping, login reply and end packets.
     */
    protected String id = null;

    protected String sdID = null;
    protected String rsvID = null;
    protected String sdNM = null;
    @NoJson
    protected String rsvNM = null;

    /**
     * Stays null until the first putArg or getArgs call, so getArg and removeArg check for null
     * first.
     */
    protected HashMap<String, Object> args = null;
    protected String st = null;
    // 是否需要确认[非null表示需要确认]
    private String isNC = null;

    @NoJson
    protected long delTime = -1l;

    private String ct = null;
    private String cd = null;
    private String psw = null;
    private String lgId = null;
    private String code = null;
    private String tk = null;
    private String rt = null;
    private String rst = null;
    private String rqID = null;
    private String ouID = null;

    private String gsID = null;
    private String gsNM = null;
    private String mt = null;
    private String sbMt = null;

    // 接受的消息如果是egova系统的返回的
    private String emt = null;
    private String pkgn = null;

    // 关联ID
    private String rtd = null;

    @NoJson
    private int sendFlag = 0;
    @NoJson
    private int confirmFlag = 0;
    @NoJson
    private int readFlag = 0;
    @NoJson
    private int receiveReadFlag = 0;

    @NoJson
    private int retry = 0;

    /**
     * Stays -1 until a database row ID is set through setRowID.
     */
    @NoJson
    private int rowID = -1;

    @NoJson
    private boolean isShowSendTime = true;

    // 话题标识
    @NoJson
    private String topicID = null;

    // 处理环节的标识
    @NoJson
    private String stageID = null;
    @NoJson
    private String stageName = null;

    @NoJson
    private boolean isOfflinePacket = false;

    protected int tp;

    public ImPacket(int type)
    {
        this.tp = type;
        // Generates a fresh ID, which advances the shared counter.
        this.id = nextID();
    }

    public ImPacket(int type, String id)
    {
        this.tp = type;
        // Takes the ID as given; the shared counter is not advanced.
        this.id = id;
    }

    public String toString()
    {
        // Returns the JSON that JsonUtil builds for this packet rather than a field summary.
        return JsonUtil.toJson(this);
    }

    public String getID()
    {
        // A packet whose id equals ID_NOT_AVAILABLE yields null here, just like one whose id was
        // nulled.
        if (ID_NOT_AVAILABLE.equals(this.id))
            return null;
        return this.id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public synchronized static String nextID()
    {
        // Format is prefix-counter-timestamp: with prefix aB3xZ and counter 7 the result is
        // aB3xZ-7- followed by the 15-digit yyMMddHHmmssSSS time, and the counter becomes 8. The
        // synchronized method keeps two threads from getting the same counter value.
        return new StringBuilder(prefix).append("-").append(Long.toString(long_id++)).append("-").append(new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date())).toString();
    }

    public int getType()
    {
        return this.tp;
    }

    public void setType(int type)
    {
        this.tp = type;
    }

    public String getSendID()
    {
        return this.sdID;
    }

    public void setSendID(String sdID)
    {
        this.sdID = sdID;
    }

    public String getReceiveID()
    {
        return this.rsvID;
    }

    public void setReceiveID(String rsvID)
    {
        this.rsvID = rsvID;
    }

    public String getReceiveName()
    {
        return this.rsvNM;
    }

    public void setReceiveName(String rsvNM)
    {
        this.rsvNM = rsvNM;
    }

    public String getSendName()
    {
        return sdNM;
    }

    public void setSendName(String sdNM)
    {
        this.sdNM = sdNM;
    }

    public long getSendTime()
    {
        // The time is held as a string; a null or unparseable value gives the -1 fallback.
        return TypeConvert.parseLong(this.st, -1l);
    }

    public void setSendTime(long time)
    {
        // Stores the long as its decimal string, the form getSendTime parses back.
        this.st = TypeConvert.parseString(time, null);
    }

    public void setSendTime(String st)
    {
        this.st = st;
    }

    public boolean isNeedConfirm()
    {
        // A confirm packet (type 3) never asks for confirmation even when isNC is set, so a
        // confirmation is not itself confirmed.
        return !isConfirmPacket() && isNC();
    }

    public void setIsNeedConfirm(boolean isNeedConfirm)
    {
        // Only null versus non-null matters: false stores null, and true stores an empty string as
        // the non-null marker.
        if (!isNeedConfirm)
        {
            this.isNC = null;
        }
        else
        {
            this.isNC = "";
        }
    }

    private boolean isNC()
    {
        return this.isNC != null;
    }

    public boolean isStoreOffline()
    {
        // True for packets marked by isNC and for all confirm packets whatever isNC holds; unlike
        // isNeedConfirm, type 3 does not cancel the marker.
        return this.isNC() || this.isConfirmPacket();
    }

    public long getDelTime()
    {
        return this.delTime;
    }

    public void setDelTime(long time)
    {
        this.delTime = time;
    }

    public synchronized Object getArg(String argName)
    {
        // getArg, putArg and removeArg synchronize on the packet while they read or change the
        // map.
        return this.args == null ? null : this.args.get(argName);
    }

    public synchronized void putArg(String key, Object value)
    {
        if (this.args == null)
            this.args = new HashMap<String, Object>();
        this.args.put(key, value);
    }

    public void setArgs(HashMap<String, Object> args)
    {
        this.args = args;
    }

    public HashMap<String, Object> getArgs()
    {
        // Returns the live map, creating it if absent, so changes made through the result change
        // this packet.
        if (this.args == null)
            args = new HashMap<String, Object>();
        return this.args;
    }

    public synchronized void removeArg(String key)
    {
        if (this.args != null)
            this.args.remove(key);
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ImPacket packet = (ImPacket) o;

        // Equality uses only sender, ID, args and receiver; type, content and the other fields are
        // ignored, so two packets that differ only in content compare equal.
        if (!(sdID != null ? sdID.equals(packet.sdID) : packet.sdID == null))
            return false;
        if (!(id != null ? id.equals(packet.id) : packet.id == null))
            return false;
        if (!(args != null ? args.equals(packet.args) : packet.args == null))
            return false;
        return rsvID != null ? rsvID.equals(packet.rsvID) : packet.rsvID == null;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 确认包所需要的字段
    // ////////////////////////////////////////////////////////////////////////////////
    public String getConfirmIDs()
    {
        return this.cd;
    }

    public void setConfirmIDs(String cm)
    {
        this.cd = cm;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 登录包所需要的字段
    // ////////////////////////////////////////////////////////////////////////////////
    public void setPsw(String psw)
    {
        this.psw = psw;
    }

    public String getPsw()
    {
        return this.psw;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 登录回复包所需要的字段
    // ////////////////////////////////////////////////////////////////////////////////
    public String getLoginPacketID()
    {
        return this.lgId;
    }

    public void setLoginPacketID(String loginID)
    {
        this.lgId = loginID;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 登录回复包和结束包所需要的字段
    // ////////////////////////////////////////////////////////////////////////////////
    public void setCode(int code)
    {
        // Writes the code into both code and cd. Because cd also holds the confirm ID list,
        // calling this on a confirm packet replaces that list.
        this.code = new StringBuilder().append(code).toString();
        this.cd = new StringBuilder().append(code).toString();
    }

    public int getCode()
    {
        int retResult = -1;
        // Prefers code and falls back to cd when code is null: a packet carrying only cd "0"
        // returns 0, and with both null the result stays -1.
        if (this.code == null && this.cd != null)
        {
            retResult = TypeConvert.parseInt(this.cd, -1);
        }
        else if (this.code != null)
        {
            retResult = TypeConvert.parseInt(this.code, -1);
        }
        return retResult;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 登录回复包和非登录和非确认包的所需要的字段
    // ////////////////////////////////////////////////////////////////////////////////
    public String getToken()
    {
        return this.tk;
    }

    public void setToken(String tk)
    {
        this.tk = tk;
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 请求和回复包所需要的字段
    // ////////////////////////////////////////////////////////////////////////////////
    public int getRRType()
    {
        // Returns -1 when no request type was set or when it does not parse.
        return this.rt != null ? TypeConvert.parseInt(this.rt, -1) : -1;
    }

    public void setRRType(int rt)
    {
        this.rt = new StringBuilder().append(rt).toString();
    }

    public int getRRSubType()
    {
        return this.rst != null ? TypeConvert.parseInt(this.rst, -1) : -1;
    }

    public void setRRSubType(int rst)
    {
        this.rst = new StringBuilder().append(rst).toString();
    }

    public String getRequestID()
    {
        return this.rqID;
    }

    // 在此包是请求包时，该值是null；
    // 在此包是回复包时，该值是对应的请求包的ID。
    public void setRequestID(String rqID)
    {
        this.rqID = rqID;
    }

    public String getOperateUserID()
    {
        return this.ouID;
    }

    public void setOperateUserID(String ouID)
    {
        this.ouID = ouID;
    }

    public boolean isOne()
    {
        // True for a non-group message with one receiver: rsvID "a" splits into 1 part and "a,b"
        // into 2. Split drops trailing empty parts, so "a," still counts as one. A null rsvID or
        // an mt of "2" gives false.
        return !"2".equals(this.mt) && this.rsvID != null && this.rsvID.split(",").length <= 1;
    }

    public void setContent(String ct)
    {
        this.ct = ct;
    }

    public String getContent()
    {
        return this.ct;
    }

    public void setMsgType(int subMsgType)
    {
        // Stored as a decimal string; the value "2" is what isGroupMsg and isOne treat as a group
        // message.
        this.mt = new StringBuilder().append(subMsgType).toString();
    }

    public int getMsgType()
    {
        return TypeConvert.parseInt(this.mt, -1);
    }

    public void setMsgSubType(int subMsgSubType)
    {
        this.sbMt = new StringBuilder().append(subMsgSubType).toString();
    }

    public int getMsgSubType()
    {
        return TypeConvert.parseInt(this.sbMt, -1);
    }

    public void setGroupSendID(String gsID)
    {
        this.gsID = gsID;
    }

    public String getGroupSendID()
    {
        return this.gsID;
    }

    public void setGroupSendName(String gsNM)
    {
        this.gsNM = gsNM;
    }

    public String getGroupSendName()
    {
        return this.gsNM;
    }

    /**
     * @描述 设置发送标志
     * @param sendFlag
     */
    public void setSendFlag(int sendFlag)
    {
        this.sendFlag = sendFlag;
    }

    public int getSendFlag()
    {
        return sendFlag;
    }

    /**
     * @描述 设置确认标志
     * @param confirmFlag
     */
    public void setConfirmFlag(int confirmFlag)
    {
        this.confirmFlag = confirmFlag;
    }

    public int getConfirmFlag()
    {
        return confirmFlag;
    }

    /**
     * @描述 发送次数
     */
    public int getRetry()
    {
        return retry;
    }

    public void setRetry(int retry)
    {
        this.retry = retry;
    }

    public void setReadFlag(int readFlag)
    {
        this.readFlag = readFlag;
    }

    public int getReadFlag()
    {
        return this.readFlag;
    }

    public void setReceiveReadFlag(int receiveReadFlag)
    {
        this.receiveReadFlag = receiveReadFlag;
    }

    public int getReceiveReadFlag()
    {
        return this.receiveReadFlag;
    }

    /**
     * @描述 设置当前对话消息数据库rowID
     * @param rowID
     */
    public void setRowID(int rowID)
    {
        this.rowID = rowID;
    }

    public int getRowID()
    {
        return this.rowID;
    }

    /**
     * @描述 发送时间是否显示
     */
    public boolean isShowSendTime()
    {
        return isShowSendTime;
    }

    public void setIsShowSendTime(boolean isShowSendTime)
    {
        this.isShowSendTime = isShowSendTime;
    }

    /**
     * @描述 返回sendID和groupSendID，随消息类型来确定
     * @return
     */
    public String getSendIDReal()
    {
        // Group messages (mt "2") report the group sender, all others the individual sender.
        return isGroupMsg() ? gsID : sdID;
    }

    private boolean isGroupMsg()
    {
        return "2".equals(this.mt);
    }

    /**
     * @描述 返回sendName和groupSendName，随消息类型来确定
     * @return
     */
    public String getSendNameReal()
    {
        return isGroupMsg() ? gsNM : sdNM;
    }

    public String getTopicID()
    {
        return topicID;
    }

    public void setTopicID(String topicID)
    {
        this.topicID = topicID;
    }

    public String getRelateID()
    {
        return rtd;
    }

    public void setRelateID(String relateID)
    {
        this.rtd = relateID;
    }

    /**
     * @描述 处理环节的标识
     * @return
     */
    public String getStageID()
    {
        return stageID;
    }

    public void setStageID(String stageID)
    {
        this.stageID = stageID;
    }

    public String getStageName()
    {
        return stageName;
    }

    public void setStageName(String stageName)
    {
        this.stageName = stageName;
    }

    public int getPelraraMsgType()
    {
        // Parses emt, giving -1 when it is unset.
        return TypeConvert.parseInt(emt, -1);
    }

    public void setPelraraMsgIype(int emt)
    {
        this.emt = new StringBuilder().append(emt).toString();
    }

    public String getPkgName()
    {
        return pkgn;
    }

    public void setPkgName(String pkgName)
    {
        this.pkgn = pkgName;
    }

    /**
     * 判断是否是确认包
     */
    public boolean isConfirmPacket()
    {
        return isPacketType(3);
    }

    /**
     * 判断是否是消息包
     */
    public boolean isMsgPacket()
    {
        return isPacketType(4);
    }

    /**
     * 判断是否是心跳包
     */
    public boolean isPingPacket()
    {
        return isPacketType(2);
    }

    /**
     * 判断是否是结束包
     */
    public boolean isEndPacket()
    {
        return isPacketType(1);
    }

    /**
     * 判断是否是请求包
     */
    public boolean isRequestPacket()
    {
        return isPacketType(5);
    }

    /**
     * 判断是否是回复包
     */
    public boolean isReplyPacket()
    {
        return isPacketType(6);
    }

    /**
     * 判断是否是登录回复包
     */
    public boolean isLoginReplyPacket()
    {
        return isPacketType(8);
    }

    /**
     * 判断是否是登录包
     */
    public boolean isLoginPacket()
    {
        return isPacketType(7);
    }

    private boolean isPacketType(int packetType)
    {
        // Compares the raw type; the public tests map 1 to end, 2 to ping, 3 to confirm, 4 to
        // message, 5 to request, 6 to reply, 7 to login and 8 to login reply.
        return this.getType() == packetType;
    }

    /**
     * @描述 是否是离线打包的未确认的包
     * @return
     */
    public boolean isOfflinePacket()
    {
        return isOfflinePacket;
    }

    public void setOfflinePacket(boolean isOfflinePacket)
    {
        this.isOfflinePacket = isOfflinePacket;
    }
}
