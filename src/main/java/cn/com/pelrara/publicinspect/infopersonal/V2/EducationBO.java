/*
 * Plain holder for an education entry's ID and name as strings, read and written through bean
 * accessors with no checks; both start null.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

public class EducationBO
{
	private String educationID, educationName;

	public String getEducationID()
	{
		return educationID;
	}

	public String getEducationName()
	{
		return educationName;
	}

	public void setEducationID(String educationID)
	{
		this.educationID = educationID;
	}

	public void setEducationName(String educationName)
	{
		this.educationName = educationName;
	}

}
