/*
 * Plain holder for a community's ID and name as strings, read and written through bean accessors
 * with no checks; both start null.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

public class CommunityBO
{
	
	private String communityID, communityName;

	public String getCommunityID()
	{
		return communityID;
	}

	public String getCommunityName()
	{
		return communityName;
	}

	public void setCommunityID(String communityID)
	{
		this.communityID = communityID;
	}

	public void setCommunityName(String communityName)
	{
		this.communityName = communityName;
	}

}
