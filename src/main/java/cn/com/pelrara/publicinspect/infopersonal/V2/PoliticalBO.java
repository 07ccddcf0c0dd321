/*
 * Serializable holder pairing a political-status id with its display name, read and written only
 * through the plain getters and setters below.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import java.io.Serializable;

/**
 * 政治面貌信息类
 */
public class PoliticalBO implements Serializable{
		
		private String politicalId;	
		private String politicalName;	
		
		public String getPoliticalID()
		{
			return politicalId;
		}
		public String getPoliticalName()
		{
			return politicalName;
		}
		public void setPoliticalID(String politicalID)
		{
			this.politicalId = politicalID;
		}
		public void setPoliticalName(String politicalName)
		{
			this.politicalName = politicalName;
		}
		
}
