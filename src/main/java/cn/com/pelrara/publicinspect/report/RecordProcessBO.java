package cn.com.pelrara.publicinspect.report;

/**
 * 任务办理轨迹数据对象
 *
 */
public class RecordProcessBO
{
    /**
     * Every String field starts as "" rather than null, so getters return "" until a setter stores
     * something else. recID defaults to 0.
     */
    private int    recID;
    /**
     * 任务操作名称
     */
    private String actionName  = "";
    /**
     * 任务操作定义名称
     */
    private String actionDefName = "";
    /**
     * 任务行为人
     */
    private String humanName   = "";
    /**
     * 任务行为人单位
     */
    private String humanUnit   = "";
    /**
     * 任务操作时间
     */
    private String actionTime  = "";
    /**
     * 意见/详情
     */
    private String detail      = "";
    /**
     * 任务操作标题
     */

    private String title       = "";
    
        /**
     * 任务去向
     */
    private String nextRolePartName  = "";
        
      /**
     * 下一步动作
     */
    private String nextActDefName  = "";

    /**
     * 构造方法
     */
    public RecordProcessBO()
    {}

    /**
     * @return 返回 recID
     */
    public int getRecID()
    {
        return recID;
    }

    /**
     * @param recID 被设置的 recID
     */
    public void setRecID(int recID)
    {
        this.recID = recID;
    }

    /**
     * @return 返回 humanName
     */
    public String getHumanName()
    {
        return humanName;
    }

    /**
     * @param humanName 被设置的 humanName
     */
    public void setHumanName(String humanName)
    {
        this.humanName = humanName;
    }

    /**
     * @return 返回 actionName
     */
    public String getActionName()
    {
        return actionName;
    }

    /**
     * @param actionName 被设置的 actionName
     */
    public void setActionName(String actionName)
    {
        this.actionName = actionName;
    }

    /**
     * @return 返回 actionDefName
     */
    public String getActionDefName()
    {
        return actionDefName;
    }

    /**
     * @param actionDefName 被设置的 actionDefName
     */
    public void setActionDefName(String actionDefName)
    {
        this.actionDefName = actionDefName;
    }

    /**
     * @return 返回 actionTime
     */
    public String getActionTime()
    {
        return actionTime;
    }

    /**
     * @param actionTime 被设置的 actionTime
     */
    public void setActionTime(String actionTime)
    {
        this.actionTime = actionTime;
    }

    /**
     * @return 返回 detail
     */
    public String getDetail()
    {
        return detail;
    }

    /**
     * @param detail 被设置的 detail
     */
    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    /**
     * @return 返回 title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @param title 被设置的 title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @return 返回 nextRolePartName
     */
    public String getNextRolePartName()
    {
        return nextRolePartName;
    }

    /**
     * @param nextRolePartName 被设置的 nextRolePartName
     */
    public void setNextRolePartName(String nextRolePartName)
    {
        this.nextRolePartName = nextRolePartName;
    }

    /**
     * @return 返回 nextActDefName
     */
    public String getNextActDefName()
    {
        return nextActDefName;
    }

    /**
     * @param nextActDefName 被设置的 nextActDefName
     */
    public void setNextActDefName(String nextActDefName)
    {
        this.nextActDefName = nextActDefName;
    }

    /**
     * @return the humanUnit
     */
    public String getHumanUnit()
    {
        return humanUnit;
    }

    /**
     * @param humanUnit the humanUnit to set
     */
    public void setHumanUnit(String humanUnit)
    {
        this.humanUnit = humanUnit;
    }
}
