/*
 * Serializable data holder for one survey, passed between activities as an intent extra. Besides
 * the survey's own fields it carries its question list and a count field that
 * SurveyDAO.getPublicSurveyList uses to attach the total record count to the first element of a
 * page.
 */
package cn.com.pelrara.publicinspect.survey;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 调查对象
 * 
 */
public class SurveyBO implements Serializable {

	/**
	 * Serialized instances read back only into a class with the same value, so changing it breaks
	 * reading data written with the old one.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * 问卷ID
	 */
	private int surveyID;

	/**
	 * 问卷标题
	 */
	private String surveyTitle;

	/**
	 * 问卷名称
	 */
	private String surveyName;

	/**
	 * 问卷描述
	 */
	private String surveyDesc;

	/**
	 * 地区
	 */
	private int cityCode;

	/**
	 * 是否公开问卷
	 */
	private int isDisplay;

	/**
	 * 创建人
	 */
	private String createHuman;

	/**
	 * 创建时间
	 */
	private String createTime;

	/**
	 * 开始时间
	 */
	private String startTime;

	/**
	 * 结束时间
	 */
	private String endTime;

	/**
	 * 参与人数
	 */
	private int humanNum;

	/**
	 * 问题列表
	 */
	private ArrayList<SurveyQuestionBO> questionList;

	/**
	 * 总记录数
	 */
	private int count;

	/**
	 * 问卷是否已经投票的标志
	 */
	private int actionFlag;

	public int getSurveyID() {
		return surveyID;
	}

	public void setSurveyID(int surveyID) {
		this.surveyID = surveyID;
	}

	public String getSurveyTitle() {
		return surveyTitle;
	}

	public void setSurveyTitle(String surveyTitle) {
		this.surveyTitle = surveyTitle;
	}

	public String getSurveyName() {
		return surveyName;
	}

	public void setSurveyName(String surveyName) {
		this.surveyName = surveyName;
	}

	public String getSurveyDesc() {
		return surveyDesc;
	}

	public void setSurveyDesc(String surveyDesc) {
		this.surveyDesc = surveyDesc;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public int getIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(int isDisplay) {
		this.isDisplay = isDisplay;
	}

	public String getCreateHuman() {
		return createHuman;
	}

	public void setCreateHuman(String createHuman) {
		this.createHuman = createHuman;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Displayed by the detail screen after converting it to text.
	 */
	public int getHumanNum() {
		return humanNum;
	}

	public void setHumanNum(int humanNum) {
		this.humanNum = humanNum;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList<SurveyQuestionBO> getQuestionList() {
		return questionList;
	}

	/**
	 * Keeps the given list by reference; null is accepted.
	 */
	public void setQuestionList(ArrayList<SurveyQuestionBO> questionList) {
		this.questionList = questionList;
	}

	/**
	 * Only the first element of a list from getPublicSurveyList gets the total, parsed from the
	 * result's error description; every other element keeps 0 unless set elsewhere.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getActionFlag() {
		return actionFlag;
	}

	public void setActionFlag(int actionFlag) {
		this.actionFlag = actionFlag;
	}

}
