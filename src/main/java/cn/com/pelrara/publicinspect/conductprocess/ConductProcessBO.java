package cn.com.pelrara.publicinspect.conductprocess;

import java.io.Serializable;

/**
 * 处理流程BO层
 */
public class ConductProcessBO implements Serializable {
    /**
     * Serialized into an Intent extra by the list screen and read back by the detail screen;
     * changing fields or this UID breaks that round trip across app versions.
     */
    private static final long serialVersionUID = -4291571021419272881L;
    /**
     * Filled from the server's ID element, which falls back to 0 when missing or unparsable, so 0
     * does not prove a real record.
     */
    private int id;
    /**
     * The list response fills only id and name; every other field stays null until the detail
     * request replaces this object.
     */
    private String name;
    /**
     * All text fields below may hold HTML markup from the server; the detail screen converts them
     * with Html.fromHtml before display.
     */
    private String conductObj; // 处理对象
    private String conductCondition; // 处理条件
    private String conductEvidence; // 处理依据
    private String conductNeedMaterial; // 所需材料
    private String winConductProcess; // 窗口处理流程
    private String netConductProcess; // 网上处理流程
    /**
     * Kept as free text as sent by the server, not parsed into a number of days, so any unit or
     * wording passes through unchanged.
     */
    private String legalTimeLimit; // 法定时限
    private String promiseTimeLimit; // 承诺时限
    private String feeStandard; // 费用标准
    private String conductWin; // 办理窗口
    /**
     * Stored as display text only; nothing here checks its format.
     */
    private String inspectTel; // 监督电话

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the conductObj
     */
    public String getConductObj() {
        return conductObj;
    }

    /**
     * @param conductObj the conductObj to set
     */
    public void setConductObj(String conductObj) {
        this.conductObj = conductObj;
    }

    /**
     * @return the conductCondition
     */
    public String getConductCondition() {
        return conductCondition;
    }

    /**
     * @param conductCondition the conductCondition to set
     */
    public void setConductCondition(String conductCondition) {
        this.conductCondition = conductCondition;
    }

    /**
     * @return the conductEvidence
     */
    public String getConductEvidence() {
        return conductEvidence;
    }

    /**
     * @param conductEvidence the conductEvidence to set
     */
    public void setConductEvidence(String conductEvidence) {
        this.conductEvidence = conductEvidence;
    }

    /**
     * @return the conductNeedMaterial
     */
    public String getConductNeedMaterial() {
        return conductNeedMaterial;
    }

    /**
     * @param conductNeedMaterial the conductNeedMaterial to set
     */
    public void setConductNeedMaterial(String conductNeedMaterial) {
        this.conductNeedMaterial = conductNeedMaterial;
    }

    /**
     * @return the winConductProcess
     */
    public String getWinConductProcess() {
        return winConductProcess;
    }

    /**
     * @param winConductProcess the winConductProcess to set
     */
    public void setWinConductProcess(String winConductProcess) {
        this.winConductProcess = winConductProcess;
    }

    /**
     * @return the netConductProcess
     */
    public String getNetConductProcess() {
        return netConductProcess;
    }

    /**
     * @param netConductProcess the netConductProcess to set
     */
    public void setNetConductProcess(String netConductProcess) {
        this.netConductProcess = netConductProcess;
    }

    /**
     * @return the legalTimeLimit
     */
    public String getLegalTimeLimit() {
        return legalTimeLimit;
    }

    /**
     * @param legalTimeLimit the legalTimeLimit to set
     */
    public void setLegalTimeLimit(String legalTimeLimit) {
        this.legalTimeLimit = legalTimeLimit;
    }

    /**
     * @return the promiseTimeLimit
     */
    public String getPromiseTimeLimit() {
        return promiseTimeLimit;
    }

    /**
     * @param promiseTimeLimit the promiseTimeLimit to set
     */
    public void setPromiseTimeLimit(String promiseTimeLimit) {
        this.promiseTimeLimit = promiseTimeLimit;
    }

    /**
     * @return the feeStandard
     */
    public String getFeeStandard() {
        return feeStandard;
    }

    /**
     * @param feeStandard the feeStandard to set
     */
    public void setFeeStandard(String feeStandard) {
        this.feeStandard = feeStandard;
    }

    /**
     * @return the conductWin
     */
    public String getConductWin() {
        return conductWin;
    }

    /**
     * @param conductWin the conductWin to set
     */
    public void setConductWin(String conductWin) {
        this.conductWin = conductWin;
    }

    /**
     * @return the inspectTel
     */
    public String getInspectTel() {
        return inspectTel;
    }

    /**
     * @param inspectTel the inspectTel to set
     */
    public void setInspectTel(String inspectTel) {
        this.inspectTel = inspectTel;
    }

}
