/*
 * A serializable record of one answer item of a survey question: its IDs, name, display order, a
 * count, a choice flag, free-text content and the SurveyResultBO entries filed under it.
 */
package cn.com.pelrara.publicinspect.survey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyItemBO implements Serializable
{

	private static final long serialVersionUID = 7732703522494355487L;
	
	private int itemID;
	private int questionID;
	private int surveyID;
	private String itemName;
	private int itemOrder;
	private int num;
	/**
	 * Starts at 0 and is written only through its setter.
	 */
	private int isChoosed = 0;
	/**
	 * Starts empty rather than null, so content that is never set reads as "".
	 */
	private String content = "";
	/**
	 * Created in the constructor so callers can add to it at once; SurveyResultDataSAXHandler
	 * appends results here through getResultList.
	 */
	private List<SurveyResultBO> resultList;
	
	public SurveyItemBO()
	{
		resultList = new ArrayList<SurveyResultBO>();
	}
	
	public int getItemID()
	{
		return itemID;
	}
	public void setItemID(int itemID)
	{
		this.itemID = itemID;
	}
	public int getQuestionID()
	{
		return questionID;
	}
	public void setQuestionID(int questionID)
	{
		this.questionID = questionID;
	}
	public int getSurveyID()
	{
		return surveyID;
	}
	public void setSurveyID(int surveyID)
	{
		this.surveyID = surveyID;
	}
	public String getItemName()
	{
		return itemName;
	}
	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}
	public int getItemOrder()
	{
		return itemOrder;
	}
	public void setItemOrder(int itemOrder)
	{
		this.itemOrder = itemOrder;
	}
	public int getNum()
	{
		return num;
	}
	public void setNum(int num)
	{
		this.num = num;
	}
	public int getIsChoosed()
	{
		return isChoosed;
	}
	public void setIsChoosed(int isChoosed)
	{
		this.isChoosed = isChoosed;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public List<SurveyResultBO> getResultList()
	{
		return resultList;
	}

	/**
	 * Replaces the list outright; later adds go to the new list.
	 */
	public void setResultList(List<SurveyResultBO> resultList)
	{
		this.resultList = resultList;
	}
	
}
