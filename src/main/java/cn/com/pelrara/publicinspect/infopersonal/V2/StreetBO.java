/*
 * Holder pairing a street id with its display name, accessed through plain getters and setters,
 * and not Serializable.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

/**
 * 街道信息类
 */
public class StreetBO {
		
		private String streetId;	
		private String streetName;	
		
		public String getStreetID()
		{
			return streetId;
		}
		public String getStreetName()
		{
			return streetName;
		}
		public void setStreetID(String streetID)
		{
			this.streetId = streetID;
		}
		public void setStreetName(String streetName)
		{
			this.streetName = streetName;
		}
}
