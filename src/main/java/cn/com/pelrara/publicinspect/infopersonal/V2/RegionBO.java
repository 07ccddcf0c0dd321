/*
 * Holder pairing a region id with its display name, accessed through plain getters and setters,
 * and not Serializable.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

/**
 * 区域信息类
 */
public class RegionBO {
		
		private String regionId;	
		private String regionName;	

		public String getRegionID()
		{
			return regionId;
		}
		public String getRegionName()
		{
			return regionName;
		}
		public void setRegionID(String regionID)
		{
			this.regionId = regionID;
		}
		public void setRegionName(String regionName)
		{
			this.regionName = regionName;
		}	
		}
