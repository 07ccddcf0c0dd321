/*
 * A persistable message record that adds database behaviour to BasePelraraMsg. It maps its fields
 * to ContentValues for the PelraraMsg table, builds its own WHERE clause and passes itself to
 * DBBOHandler to save, update and delete. Before each save, filterMsgList queries the current
 * receiver's stored messages and deletes those that combine with this one. It then carries their
 * count and order into this object before the insert. Rows are read back through
 * PelraraMsgCursorConverter, and JSON conversion goes through JsonUtil. A static helper removes
 * chat rows that involve the current user.
 */
package cn.com.pelrara.publicinspect.im.plugin;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.PelraraMsgCursorConverter;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.itf.IDBBO;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBBOHandler;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.im.basetlibrary.bean.BasePelraraMsg;
import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.basetlibrary.json.NoJson;
import cn.com.im.basetlibrary.util.TypeConvert;

import java.io.Serializable;
import java.util.List;

/**
 * 信息对象
 */
public class PelraraMsg extends BasePelraraMsg implements IDBBO, Serializable {

    private static final long serialVersionUID = -860190724232554632L;

    /** 构造函数 */
    public PelraraMsg() {
    }

    /**
     * 构造函数
     * 
     * @param uniqueID
     *            业务派发唯一码
     * @param title
     *            标题
     */
    public PelraraMsg(String uniqueID, String title) {
        super(uniqueID, title);
    }

    /**
     * Returns whatever JsonUtil produces for the given text, cast to PelraraMsg.
     */
    public static PelraraMsg getPelraraMsg(String json) {
        return (PelraraMsg) JsonUtil.getObject(json, PelraraMsg.class);
    }

    /** 信息图标 */
    @NoJson
    protected Drawable                    icon;
    /** 临时对象 */
    @NoJson
    protected Object                      temp;
    /** 存入数据库顺序的SQL语句字段 */
    public static final String            MSG_ORDER_BY            = "MsgOrder ASC, _id DESC";
    /** 非提示信息数据库表名称 **/
    public static final String            TABLE_NAME_PELRARA_MSG    = "PelraraMsg";
    /** 非提示信息数据库字段数组 */
    private static final String[]         queryColumns            = new String[] { "UniqueID", "Title", "Content", "MsgType", "SubMsgType",
            "ActionType", "Args", "Num", "SendTime", "IconID", "IconUri", "SendID", "SendName", "ReceiveID",
            "ReceiveName", "ReadFlag", "IsCombine", "MsgOrder", "MsgOrder", "MsgTipTitle", "MsgTipContent", "MsgTipTicker",
            "ReceivePkgName" };

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * 获取临时对象
     * 
     * @return temp 临时对象
     */
    public Object getTemp() {
        return temp;
    }

    /**
     * 设置临时对象
     * 
     * @param temp
     *            临时对象
     */
    public void setTemp(Object temp) {
        this.temp = temp;
    }

    /**
     * 获取接受时间
     * 
     * @return 接收时间
     */
    public String getReceiveTime() {
        // Reads the "receiveTime" entry through getArg and converts it with TypeConvert, falling
        // back to null; setReceiveTime writes under the same key, so the two must keep the key in
        // step.
        return TypeConvert.parseString(this.getArg("receiveTime"), null);
    }

    /**
     * 设置接受时间
     * 
     * @param receiveTime
     *            接受时间
     */
    public void setReceiveTime(String receiveTime) {
        this.putArg("receiveTime", receiveTime);
    }

    /** 持久化保存对象 */
    public boolean save() {
        // Uses true as the flag passed on to DBBOHandler.save.
        return save(true);
    }

    /**
     * 持久化保存对象(唯一码为空时不保存)
     * 
     * @param filterMsgList
     *            传给DBBOHandler.save的标志
     * @return true成功 false失败
     */
    public boolean save(boolean filterMsgList) {
        boolean result = false;
        // A null or empty id skips both filtering and saving, so the method returns false without
        // touching the database.
        if (id != null && !id.equals("")) {
            // Filtering must run before the insert so that n and the message order already include
            // the rows it merges and deletes.
            filterMsgList();// 插入
            result = DBBOHandler.save(this, filterMsgList);
        }
        return result;
    }

    public boolean update() {
        return DBBOHandler.update(this);
    }

    public boolean deleteAllData() {
        return delete("");
    }

    public boolean delete(String whereStr) {
        return DBBOHandler.delete(this, whereStr);
    }

    /** 删除本信息(该函数内部调用了EgovaMsg.delete(String whereStr)，请特别注意) */
    public boolean delete() {
        // Deletes by where(), which matches UniqueID, MsgType and SubMsgType and the current
        // user's ReceiveID, so rows stored for another receiver are not removed.
        return delete(where());
    }

    /** 过滤历史信息 */
    protected void filterMsgList() {
        // Passing null gives a clause limited to the current user's ReceiveID, so the scan covers
        // all of that user's rows, newest SendTime first.
        String whereStr = PluginUtil.getMsgWhereStr(null);
        List<PelraraMsg> list = DBHelper.query(getTableName(), getQueryColumns(), whereStr, null, getCursorProcessor(), "SendTime DESC");
        int addNum = 0;
        // The running total starts with this message's own n only when its rf is 0; otherwise it
        // starts at 0.
        if (rf == 0)
            addNum += n;
        for (PelraraMsg msg : list) {
            // Stored rows with the same UniqueID are neither merged nor deleted here.
            if (hasSameUniqueId(msg))
                continue;
            boolean isSampMsg;
            // For stored rows of type 3, isSameMessage alone decides, and it only matches when tp
            // is also 3; other types must also have equal tp and stp.
            if (msg.getMsgType() == 3) {
                isSampMsg = isSameMessage(msg);
            } else {
                isSampMsg = !hasSameUniqueId(msg) && tp == msg.getMsgType() && stp == msg.getSubMsgType() && isSameMessage(msg);
            }
            // A row is merged only when it and this message both have combine flag 1. Example:
            // this message has n=1 and rf=0, and two matching unread rows have Num 2 and 3. After
            // the loop n is 6, and MsgOrder is the largest among the three.
            if (isSampMsg && msg.getIsCombine() == 1 && isc == 1) {
                if (msg.getReadFlag() == 0)
                    addNum += msg.getNum();
                if (msg.getMsgOrder() > getMsgOrder()) {
                    this.setMsgOrder(msg.getMsgOrder());
                }
                // msg.delete() uses the stored row's own where(), so the merged row is removed
                // before this one is saved.
                msg.delete();
            }
        }
        // n is overwritten with the total, so a message with rf not 0 and no merges ends with n=0.
        this.n = addNum;
    }

    /** 仅仅判断UniqueID是否一样，用于判断是否是同一条信息 */
    private boolean hasSameUniqueId(PelraraMsg msg) {
        // Requires id to be non-null; filterMsgList is only reached from save after that check.
        return id.equals(msg.getUniqueID());
    }

    /** 判断是否合并也合并条件的信息(参数MSGTYPE,MSGSUBTYPE作为判断条件，在调用本函数前自行进行判断) */
    private boolean isSameMessage(PelraraMsg msg) {
        // Types 1 and 2 match on equal, non-null pkn and package name. Type 3 matches when sd and
        // rd are equal directly or swapped: sd=A, rd=B matches a stored row with SendID B and
        // ReceiveID A. Other types return false, and any exception is logged and counts as no
        // match.
        boolean isSameMessage = false;
        try {
            if (tp == msg.getMsgType() && //
                    (tp == 1 || tp == 2)) {
                // 对APP消息、插件类消息二者合并条件，PkgName都不为空且一致
                if (pkn == null || msg.getPkgName() == null) {
                    isSameMessage = false;
                } else {
                    isSameMessage = pkn.equals(msg.getPkgName());
                }
            } else if (tp == 3 && tp == msg.getMsgType()) {
                // 对于CHAT消息两者合并条件为，sendId和receiveId全部一致或互换后一致
                isSameMessage = msg.sd.equals(sd) && msg.rd.equals(rd);
                if (!isSameMessage)
                    isSameMessage = msg.sd.equals(rd) && msg.rd.equals(sd);
            }
        } catch (Exception ex) {
            Logger.error("[pelraRaMsg]", "比较异常！", ex);
            isSameMessage = false;
        }
        return isSameMessage;
    }

    /** 初始化数据对象 */
    @Override
    public ContentValues initContentValues(boolean flag) {
        // With flag false every listed column is filled; with flag true only MsgOrder, Title,
        // ReadFlag and Args are written.
        ContentValues v = new ContentValues();
        // ContentValues列值内容存储
        if (!flag) {
            v.put("UniqueID", id);
            v.put("Title", t);
            v.put("Content", c);
            v.put("MsgType", tp);
            v.put("SubMsgType", stp);
            v.put("ActionType", at);
            v.put("IconID", icd);
            v.put("IconUri", iui);
            v.put("Num", Integer.valueOf(n));
            v.put("SendTime", st);
            v.put("SendID", sd);
            v.put("SendName", sn);
            v.put("ReceiveID", rd);
            v.put("ReceiveName", rn);
            v.put("ReceivePkgName", pkn);
            v.put("IsCombine", isc);
            v.put("MsgTipTitle", mtt);
            v.put("MsgTipContent", mtc);
            v.put("MsgTipTicker", mtk);
        }
        // These columns are written in both modes. ContentValues keeps one value per key, so the
        // second Title put leaves a single Title entry. Args is flattened to one string by
        // CommonUtil.mapToStr.
        v.put("MsgOrder", mo);
        v.put("Title", t);
        v.put("ReadFlag", rf);
        v.put("Args", CommonUtil.mapToStr(args));// 附加参数
        return v;
    }

    /** UniqueID为业务唯一码 */
    @Override
    public String where() {
        // Both strings are quoted with DatabaseUtils.sqlEscapeString, and String.valueOf turns a
        // null into the text "null" first. The receiver tested is always the current user from
        // InfoPersonalDAO, not this message's rd.
        return "UniqueID=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)) + " AND MsgType=" + tp + " AND SubMsgType=" + stp
                + " AND ReceiveID = " + DatabaseUtils.sqlEscapeString(String.valueOf(InfoPersonalDAO.getIDStr()));
    }

    @Override
    public String getTableName() {
        return TABLE_NAME_PELRARA_MSG;
    }

    @Override
    public String[] getQueryColumns() {
        return queryColumns;
    }

    public ICursorProcessor<PelraraMsg> getCursorProcessor() {
        // A new converter bound to this object is built on each call.
        return new PelraraMsgCursorConverter(this);
    }

    /**
     * 按照Json格式输出
     */
    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /**
     * 删除本地聊天信息
     */
    public static int delChatMsg(String where) {
        // Limits deletion to type-3 rows where the current user is sender or receiver. A non-empty
        // caller clause is put in front as raw SQL: "SendTime<'x'" yields "SendTime<'x' and
        // MsgType = 3 and (...)". Returns the count from DBHelper.delete.
        String str1 = DatabaseUtils.sqlEscapeString(String.valueOf(InfoPersonalDAO.getIDStr()));
        String str = " MsgType = 3 and (SendID = " + str1 + " or ReceiveID = " + str1 + ")";
        if (where != null && !"".equals(where)) {
            str = where + " and " + str;
        }
        return DBHelper.delete(TABLE_NAME_PELRARA_MSG, str, null);
    }
}
