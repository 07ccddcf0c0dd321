/*
 * A message stored in the PelraraMsgHistory table that reuses PelraraMsg's columns, WHERE clause
 * and save path. Its filterMsgList does nothing, so saving never merges or deletes earlier rows.
 * The copy constructor builds a history record from a PelraraMsg through its setters.
 */
package cn.com.pelrara.publicinspect.im.plugin;

import cn.com.im.basetlibrary.json.JsonUtil;

/**
 * 信息历史对象(与EgovaMsg不同，保存时不过滤历史信息)
 */
public class PelraraMsgHistory extends PelraraMsg {

    private static final long             serialVersionUID       = -8469885525987503396L;
    public static final String            TAG                    = "PelraraMsgHistory";

    public PelraraMsgHistory() {
    };

    public static PelraraMsgHistory getPelraraMsgHistory(String json) {
        return (PelraraMsgHistory) JsonUtil.getObject(json, PelraraMsgHistory.class);
    }

    /**
     * Used both to mirror an incoming message into history and to rewrap query rows, which the
     * cursor converter returns as PelraraMsg.
     */
    public PelraraMsgHistory(PelraraMsg msg) {
        super();
        this.setUniqueID(msg.getUniqueID());
        this.setMsgType(msg.getMsgType());
        this.setSubMsgType(msg.getSubMsgType());
        this.setActionType(msg.getActionType());
        this.setArgs(msg.getArgs());
        this.setIconID(msg.getIconID());
        this.setTitle(msg.getTitle());
        this.setContent(msg.getContent());
        this.setNum(msg.getNum());
        this.setSendTime(msg.getSendTime());
        this.setSendID(msg.getSendID());
        this.setSendName(msg.getSendName());
        this.setReceiveID(msg.getReceiveID());
        this.setReceiveName(msg.getReceiveName());
        this.setReadFlag(msg.getReadFlag());
        this.setIsCombine(msg.getIsCombine());
        this.setMsgOrder(msg.getMsgOrder());
        this.setMsgTipTicker(msg.getMsgTipTicker());
        this.setMsgTipContent(msg.getMsgTipContent());
        this.setMsgTipTicker(msg.getMsgTipTicker());
        this.setPkgName(msg.getPkgName());
        this.setIsSaveToHistory(msg.isSaveToHistory());
    }

    /**
     * With an empty body, save(boolean) goes straight to DBBOHandler.save once the id check
     * passes.
     */
    @Override
    protected void filterMsgList() {
        // 此处保存信息列表，不需要进行过滤
    }

    @Override
    public String getTableName() {
        return "PelraraMsgHistory";
    }
}
