/*
 * One answer to a survey item: result, survey, question and item IDs, the answerer, creation time,
 * selection flag, count and content. SurveyResultDataSAXHandler fills these and files them in
 * SurveyItemBO result lists.
 */
package cn.com.pelrara.publicinspect.survey;

public class SurveyResultBO 
{

	private int resultID;
	private int surveyID;
	private int questionID;
	private int itemID;
	private String human;
	/**
	 * Kept as the raw text from the parsed tag.
	 */
	private String createTime;
	private int isSelected;
	private int count;
	/**
	 * Null until set, unlike the empty default of SurveyItemBO content.
	 */
	private String content;
	
	public int getResultID()
	{
		return resultID;
	}
	public void setResultID(int resultID)
	{
		this.resultID = resultID;
	}
	public String getHuman()
	{
		return human;
	}
	public void setHuman(String human)
	{
		this.human = human;
	}
	public int getItemID()
	{
		return itemID;
	}
	public void setItemID(int itemID)
	{
		this.itemID = itemID;
	}
	public String getCreateTime()
	{
		return createTime;
	}
	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
	public int getIsSelected()
	{
		return isSelected;
	}
	public void setIsSelected(int isSelected)
	{
		this.isSelected = isSelected;
	}
	public int getCount()
	{
		return count;
	}
	public void setCount(int count)
	{
		this.count = count;
	}
	public String getContent()
	{
		return content;
	}
	public void setContent(String content)
	{
		this.content = content;
	}
	public int getSurveyID()
	{
		return surveyID;
	}
	public void setSurveyID(int surveyID)
	{
		this.surveyID = surveyID;
	}
	public int getQuestionID()
	{
		return questionID;
	}
	public void setQuestionID(int questionID)
	{
		this.questionID = questionID;
	}
	
}
