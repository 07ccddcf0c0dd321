/*
 * Serializable data holder for one volunteer activity: name, description, address, originator,
 * contact, several times kept as plain strings, a latitude and longitude, a status code, and
 * counts of people, likes and comments. Each field has a plain getter and setter, and nothing is
 * validated or derived here.
 */
package cn.com.pelrara.publicinspect.volunteer.activity;

import java.io.Serializable;

public class VolActBO implements Serializable{

	/**
	 * A fixed value stops Java serialization from computing one from the class shape, so adding
	 * methods alone does not break reading stored instances.
	 */
	private static final long serialVersionUID = 1000000L;
	
	/**
	 * Codes for the status field; this class never compares status against them, and setStatus
	 * accepts any int.
	 */
	public static final int STATUS_NOT = 0;
	public static final int STATUS_JOIN = 1;
	public static final int STATUS_SIGNED = 2;
	public static final int STATUS_NORMAL = -1;
	
	private int volActId;
	private String volActName;
	private String volActDesc;
	private String address;
	private String originator;
	private String contact;
	/**
	 * Times are stored as received, with no parsing or format checks.
	 */
	private String createTime;
	private String activityTime;
	private String startTime;
	private String endTime;
	/**
	 * Coordinates read as 0.0 when never set, like every numeric field here.
	 */
	private double lat;
	private double lon;
	private int status;
	private int peopleNum;
	private int joinPeopleNum;
	private int likeNum;
	private int commNum;
	/**
	 * An int rather than a boolean, so it holds whatever value setIsMeLike receives.
	 */
	private int isMeLike;
	
	
	/**
	 * This accessor pair is named VolActID, though it reads and writes volActId.
	 */
	public void setVolActID(int para) {
	    volActId = para;
	}
	public int getVolActID() {
	     return volActId;
	}
	public void setVolActName(String para) {
	    volActName = para;
	}
	public String getVolActName() {
	     return volActName;
	}
	public void setVolActDesc(String para) {
	    volActDesc = para;
	}
	public String getVolActDesc() {
	     return volActDesc;
	}
	public void setAddress(String para) {
	    address = para;
	}
	public String getAddress() {
	     return address;
	}
	public void setOriginator(String para) {
	    originator = para;
	}
	public String getOriginator() {
	     return originator;
	}
	public void setContact(String para) {
	    contact = para;
	}
	public String getContact() {
	     return contact;
	}
	public void setCreateTime(String para) {
	    createTime = para;
	}
	public String getCreateTime() {
	     return createTime;
	}
	public void setActivityTime(String para) {
	    activityTime = para;
	}
	public String getActivityTime() {
	     return activityTime;
	}
	public void setStartTime(String para) {
	    startTime = para;
	}
	public String getStartTime() {
	     return startTime;
	}
	public void setEndTime(String para) {
	    endTime = para;
	}
	public String getEndTime() {
	     return endTime;
	}
	public void setLat(double para) {
	    lat = para;
	}
	public double getLat() {
	     return lat;
	}
	public void setLon(double para) {
	    lon = para;
	}
	public double getLon() {
	     return lon;
	}
	public void setStatus(int para) {
	    status = para;
	}
	public int getStatus() {
	     return status;
	}	
	public void setPeopleNum(int para) {
	    peopleNum = para;
	}
	public int getPeopleNum() {
	     return peopleNum;
	}	
	public void setJoinPeopleNum(int para) {
	    joinPeopleNum = para;
	}
	public int getJoinPeopleNum() {
	     return joinPeopleNum;
	}	
	public void setLikeNum(int para) {
	    likeNum = para;
	}
	public int getLikeNum() {
	     return likeNum;
	}	
	public void setCommNum(int para) {
	    commNum = para;
	}
	public int getCommNum() {
	     return commNum;
	}
	public void setIsMeLike(int para) {
	     isMeLike = para;
	}
	public int getIsMeLike() {
	     return isMeLike;
	}
}
