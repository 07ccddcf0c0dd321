/*
 * Serializable holder for one credit record of a user: record ID, phone, name, activity info,
 * credit change, participation time, rank ID and award month. It has only plain getters and
 * setters with no checks. CreditAddDAO returns lists of these.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import java.io.Serializable;

/**
 * 用户的信用数据业务对象
 *
 */
public class CreditAddBO implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = -7994428959122492713L;
	private int recordId;
	private String telPhone;
	private String name;
	private String activInfo;
	private int creditChanged;
	private String partInTime;
	private int rankID;
	private String awardMonth;
	public void setRecordId(int recordId)
	{
		this.recordId=recordId;
	}
	public int getRecordId()
	{
		return recordId;
	}
	public void setTelPhone(String telPhone)
	{
		this.telPhone=telPhone;
	}
	public String getTelPhone()
	{
		return telPhone;
	}
	public void setName(String name)
	{
		this.name=name;
	}
	public String getName()
	{
		return name;
	}
	public void setActivInfo(String activInfo)
	{
		this.activInfo=activInfo;
	}
	public String getActivInfo()
	{
		return activInfo;
	}
	public void setCreditChanged(int creditChanged)
	{
		this.creditChanged=creditChanged;
	}
	public int getCreditChanged()
	{
		return creditChanged;
	}
	/**
	 * This setter is spelled setPartInTIme and does not mirror the getter getPartInTime, so
	 * callers must use that exact name.
	 */
	public void setPartInTIme(String partInTime)
	{
		this.partInTime=partInTime;
	}
	public String getPartInTime()
	{
		return partInTime;
	}
	public int getRankID() {
		return rankID;
	}
	public void setRankID(int rankID) {
		this.rankID = rankID;
	}
	public String getAwardMonth() {
		return awardMonth;
	}
	public void setAwardMonth(String awardMonth) {
		this.awardMonth = awardMonth;
	}
	
	
	
}
