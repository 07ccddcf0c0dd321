/*
 * Serializable record of one credit exchange by a user: who made it, the exchange type name, count
 * and unit, credit used, exchange time, state and change time. It has only plain getters and
 * setters with no validation. CreditDelDAO returns pages of these from the server.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import java.io.Serializable;

/**
 * 用户的信用数据业务对象
 *
 */
public class CreditDelBO implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = -3063319285019622114L;
	private int recordId;
	private String telPhone;
	private String userName;
	private String exchangedTypeName;
	private int exchangedCount;
	private String exchangedUnit;
	/**
	 * Credit spent on this exchange.
	 */
	private int useCredit;
	private String exchangedTime;
	/**
	 * State is held as text here, while the DAO request takes an integer type.
	 */
	private String state;
	private String changeTime;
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
	public void setUserName(String userName)
	{
		this.userName=userName;
	}
	public String getUserName()
	{
		return userName;
	}
	public void setExchangedTypeName(String exchangedTypeName)
	{
		this.exchangedTypeName=exchangedTypeName;
	}
	public String getExchangedTypeName()
	{
		return exchangedTypeName;
	}
	public void setExchangedCount(int exchangedCount)
	{
		this.exchangedCount=exchangedCount;
	}
	public int getExchangedCount()
	{
		return exchangedCount;
	}
	public void setExchangedUnit(String exchangedUnit)
	{
		this.exchangedUnit=exchangedUnit;
	}
	public String getExchangedUnit()
	{
		return exchangedUnit;
	}
	public void setUseCredit(int useCredit)
	{
		this.useCredit=useCredit;
	}
	public int getUseCredit()
	{
		return useCredit;
	}
	public void setExchangedTime(String exchangedTime)
	{
		this.exchangedTime=exchangedTime;
	}
	public String getExchangedTime()
	{
		return exchangedTime;
	}
	public void setState(String state)
	{
		this.state=state;
	}
	public String getState()
	{
		return state;
	}
	public void setChangeTime(String changeTime)
	{
		this.changeTime=changeTime;
	}
	public String getChangeTime()
	{
		return changeTime;
	}
}
