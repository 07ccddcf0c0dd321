/*
 * Serializable id-and-name pair with plain getters and setters; both values stay null until their
 * setters are called.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import java.io.Serializable;

public class RegisterServicePeopleBO implements Serializable{
		
		private String valueName;
		private  String valueId;	

		public String getValueName()
		{
			return valueName;
		}
		public String getValueID()
		{
			return valueId;
		}
		public void setValueName(String valueName)
		{
			this.valueName = valueName;
		}
		public void setValueID(String valueID)
		{
			this.valueId = valueID;
		}
}
