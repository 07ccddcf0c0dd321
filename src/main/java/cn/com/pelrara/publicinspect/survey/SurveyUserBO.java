/*
 * A plain record linking a unique ID to a survey, with a creation time and remark kept as text and
 * a numeric ID.
 */
package cn.com.pelrara.publicinspect.survey;

public class SurveyUserBO 
{

	private int ID;
	private int surveyID;
	private String uniqueID;
	private String createTime;
	private String remark;
	public int getID()
	{
		return ID;
	}
	public void setID(int iD)
	{
		ID = iD;
	}
	public int getSurveyID()
	{
		return surveyID;
	}
	public void setSurveyID(int surveyID)
	{
		this.surveyID = surveyID;
	}
	public String getCreateTime()
	{
		return createTime;
	}
	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
	public String getRemark()
	{
		return remark;
	}
	public void setRemark(String remark)
	{
		this.remark = remark;
	}
	public String getUniqueID() {
		return uniqueID;
	}
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}
	
}
