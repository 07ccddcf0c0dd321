/*
 * Holds one "row" record from a server XML reply as plain string and int fields.
 * CaseDAO$EntityHandler fills it one element at a time, and CaseDAO reads it back to build
 * progress maps and media names. Each string field stays null, and each int field stays 0, when
 * its element is missing from the row.
 */
package cn.com.pelrara.publicinspect.mycase;

/**
 * 实体参数定义
 *
 */
public class CaseDAO$Entity
{
    final CaseDAO caseDAO;

    public CaseDAO$Entity(CaseDAO caseDAO)
    {
        this.caseDAO = caseDAO;
    }

    public String getActionTime()
    {
        return actionTime;
    }

    public void setActionTime(String actionTime)
    {
        this.actionTime = actionTime;
    }

    public String getHumanName()
    {
        return humanName;
    }

    public void setHumanName(String humanName)
    {
        this.humanName = humanName;
    }

    public String getActDefName()
    {
        return actDefName;
    }

    public void setActDefName(String actDefName)
    {
        this.actDefName = actDefName;
    }

    public String getActionName()
    {
        return actionName;
    }

    public void setActionName(String actionName)
    {
        this.actionName = actionName;
    }

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public String getMid()
    {
        return mid;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    /**
     * Returns extraD, which the handler fills from the element named exactly D. The T, C, S and N
     * accessor pairs below follow the same one-element-per-field pattern, each with its own
     * element name.
     */
    public String getD()
    {
        return extraD;
    }

    public void setD(String extraD)
    {
        this.extraD = extraD;
    }

    public String getT()
    {
        return extraT;
    }

    public void setT(String extraT)
    {
        this.extraT = extraT;
    }

    public String getC()
    {
        return extraC;
    }

    public void setC(String extraC)
    {
        this.extraC = extraC;
    }

    public String getS()
    {
        return extraS;
    }

    public void setS(String extraS)
    {
        this.extraS = extraS;
    }

    public String getN()
    {
        return extraN;
    }

    public void setN(String extraN)
    {
        this.extraN = extraN;
    }

    public String getIdStr()
    {
        return idStr;
    }

    public void setIdStr(String idStr)
    {
        this.idStr = idStr;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * The handler has already converted this to an int with TypeConvert.parseInt, passing 0 as the
     * fallback argument. CaseDAO.parseMediaXml joins it with the task number and msgID to build a
     * media name.
     */
    public int getMediaID()
    {
        return mediaID;
    }

    public void setMediaID(int mediaID)
    {
        this.mediaID = mediaID;
    }

    public int getMsgID()
    {
        return msgID;
    }

    public void setMsgID(int msgID)
    {
        this.msgID = msgID;
    }

    /**
     * parseMediaXml compares this against "IMAGE" and "VOICE" exactly, case included. Any other
     * value puts the row in neither media list.
     */
    public String getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(String mediaType)
    {
        this.mediaType = mediaType;
    }

    /**
     * parseMediaXml builds "taskNum_msgID_mediaID" from this field. For example, TASKNUM "A1",
     * MSGID 3 and MEDIAID 12 give "A1_3_12". If the row has no TASKNUM element, string
     * concatenation starts the name with "null".
     */
    public String getTaskNum()
    {
        return taskNum;
    }

    public void setTaskNum(String taskNum)
    {
        this.taskNum = taskNum;
    }

    /**
     * The handler sets each of these fields from the element with the matching upper-case name,
     * such as ACTIONTIME or HUMANNAME. Before storing, it decodes character entities, drops one
     * trailing newline and turns the exact value "()" into an empty string.
     */
    private String actionTime;
    private String humanName;
    private String actDefName;
    private String actionName;
    private String detail;
    private String mid;
    private String extraD;
    private String extraT;
    private String extraC;
    private String extraS;
    private String extraN;
    private String idStr;
    private String type;

    private int    mediaID;
    private int    msgID;
    private String mediaType;
    private String taskNum;
}
