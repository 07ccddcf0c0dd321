/*
 * Serializable holder for one comment's fields, filled through setters and read through getters,
 * with no logic beyond storing values.
 */
package cn.com.pelrara.publicinspect.home;

import java.io.Serializable;

/**
 * 基本评论类
 *
 */
public class BaseCommBO implements Serializable {

	/**
	 * This stays fixed so serialized instances still load after the class changes; altering it
	 * makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 8501087003483902626L;

	/**
	 * Static and non-final, so one value is shared by every instance and caller. It starts as an
	 * empty string and is not part of serialized state.
	 */
	public static String SERVER_DATE = "";

	// 动态消息ID
	private int relateObjId;
	// 评论ID
	private int commId;
	// 发帖人姓名
	private String humanName;
	private String commUserName;
	// 发帖时间
	private String publishTime;
	// 评论内容
	private String content;
	// 赞的条数
	private int goodCount;
	// 关联评论Id
	private int refCommId;
	// 是否置顶
	private int isTop;
	
	private String gender;
	private String personHeadImg;
	
	// 楼层号
	private int floorId;

	/**
	 * The setter and getter use different names for the same field: a value given to
	 * setRelateObjId comes back from getNewsId.
	 */
	public void setRelateObjId(int relateObjId) {
		this.relateObjId = relateObjId;
	}

	public int getNewsId() {
		return relateObjId;
	}

	public void setCommId(int commId) {
		this.commId = commId;
	}

	public int getCommId() {
		return commId;
	}

	public void setHumanName(String humanName) {
		this.humanName = humanName;
	}

	public String getHumanName() {
		return humanName;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public int getGoodCount() {
		return goodCount;
	}

	public int getRefCommId() {
		return refCommId;
	}

	public void setRefCommId(int refCommId) {
		this.refCommId = refCommId;
	}

	
	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	
	/**
	 * Likewise, getFloorID and setFloorID read and write floorId despite the different
	 * capitalisation.
	 */
	public int getFloorID() {
		return floorId;
	}

	public void setFloorID(int floorId) {
		this.floorId = floorId;
	}

	public String getCommUserName() {
		return commUserName;
	}

	public void setCommUserName(String commUserName) {
		this.commUserName = commUserName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPersonHeadImg() {
		return personHeadImg;
	}

	public void setPersonHeadImg(String personHeadImg) {
		this.personHeadImg = personHeadImg;
	}

}
