/*
 * Serializable holder for one message: an id, title, content, creation and last-update times kept
 * as strings, a city code, and a contact phone and name, plus a separate index. Every field starts
 * at 0 or an empty string, so getters return null only after a setter stores null.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import java.io.Serializable;

public class InfoPersonalMessageBO  implements Serializable{
	/**
	 * A fixed id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = -7448101910229855730L;
	private static String TAG="[MessageBO]";
	private int messageId=0;//序号
	private String title="";//标题
	private String content="";//内容
	private String createTime="";
	private String lastUpdateTime="";
	private int cityCode=0;
	private String cellPhone="";
	private String personName="";//联系人姓名
	
	/**
	 * Kept apart from messageId; nothing in this class ties the two values together.
	 */
	private int index=0;
	
	
	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonName() {
		return personName;
	}

	
}
