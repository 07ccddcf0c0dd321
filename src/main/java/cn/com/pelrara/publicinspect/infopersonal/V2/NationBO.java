/*
 * Serializable holder pairing a nation id with its display name; the accessor names say ID while
 * the field is nationId.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import java.io.Serializable;

/**
 * 民族信息类
 */
public class NationBO implements Serializable{
		
			private String nationId;	
			private String nationName;	
			
			public String getNationID()
			{
				return nationId;
			}
			public String getNationName()
			{
				return nationName;
			}
			public void setNationID(String nationID)
			{
				this.nationId = nationID;
			}
			public void setNationName(String nationName)
			{
				this.nationName = nationName;
			}

}
