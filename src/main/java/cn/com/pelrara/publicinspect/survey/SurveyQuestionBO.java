/*
 * A serializable survey question: its IDs, text, type code, display flag, order, action flag and
 * the answer items that belong to it.
 */
package cn.com.pelrara.publicinspect.survey;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyQuestionBO implements Serializable {
	private static final long serialVersionUID = -3400872826380639545L;
	
	/**
	 * Type codes for questionType: 0 count, 1 single select, 2 multiple select, 3 free text.
	 */
	public static final int TYPE_COUNT = 0;
	public static final int TYPE_SINGLE_SELECT = 1;
	public static final int TYPE_MULTI_SELECT = 2;
	public static final int TYPE_CONTENT = 3;

	private int questionID;
	private int surveyID;
	private String questionName;
	private int questionType;
	private int isDisplay;
	private int questionOrder;
	/**
	 * Created in the constructor and has no setter; callers such as SurveyInfoDataSAXHandler add
	 * items through the live list that getItemList returns.
	 */
	private ArrayList<SurveyItemBO> itemList;
	private int actionFlag;
	
	public SurveyQuestionBO() {
		itemList = new ArrayList<SurveyItemBO>();
	}
	
	public int getQuestionID() {
		return questionID;
	}
	public void setQuestionID(int questionID) {
		this.questionID = questionID;
	}
	public int getSurveyID() {
		return surveyID;
	}
	public void setSurveyID(int surveyID) {
		this.surveyID = surveyID;
	}
	public String getQuestionName() {
		return questionName;
	}
	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}
	public int getQuestionType() {
		return questionType;
	}
	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}
	public int getIsDisplay() {
		return isDisplay;
	}
	public void setIsDisplay(int isDisplay) {
		this.isDisplay = isDisplay;
	}
	public ArrayList<SurveyItemBO> getItemList() {
		return itemList;
	}

	public int getActionFlag() {
		return actionFlag;
	}

	public void setActionFlag(int actionFlag) {
		this.actionFlag = actionFlag;
	}

	public int getQuestionOrder() {
		return questionOrder;
	}

	public void setQuestionOrder(int questionOrder) {
		this.questionOrder = questionOrder;
	}
	
}
