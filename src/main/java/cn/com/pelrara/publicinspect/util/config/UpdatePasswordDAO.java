/*
 * Sends a change-password request for one user to the server as an XML document. The server's
 * error code is turned into a Hashtable holding a success flag, the code, and for failures a
 * message. The table is kept in a field and returned.
 */
package cn.com.pelrara.publicinspect.util.config;

import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.Hashtable;

public class UpdatePasswordDAO
{
	
	public static final String	KEY_PASS		= "iSuccess";					//是否操作成功key
	public static final String	KEY_CODE		= "nCode";						//错误码key
	public static final String	KEY_REASON		= "strReason";					//错误原因key
	
	public static final int		ERR_CODE_OLD_PASSWORD	= 1;					//用户输入的原用户密码错误
	public static final int		ERR_CODE_UPDATE_FAIL	= 2;					//用户输入的新密码在数据库中更新失败
	public static final int		ERR_CODE_OTHER			= -1;					//其他错误
	
	
	/**
	 * Holds the last table built; it is returned unchanged when requestServer gives null.
	 */
	private Hashtable			updateResult;
	
	public Hashtable getUpdateResult(int userID, 
			String oldPassword, String updatePassword)
	{
		
		
		// Both passwords go through escapeXml, so characters such as < or & in them cannot break
		// the element structure; userID is an int and needs no escaping.
		String xmlData = "<?xml version='1.0' encoding='gb2312'?>"
				+ "<request><function name='updatHumanPassword'/><params>"
				+ "<userID>" + userID + "</userID>"
				+ "<userPasswordOld>" + escapeXml(oldPassword) + "</userPasswordOld>"
				+ "<userPasswordNew>" +  escapeXml(updatePassword) + "</userPasswordNew>"
				+ "</params></request>";
		
		CommonResult commonResult = DataAccessFacade.getInstance()
				.requestServer(xmlData);
		if (commonResult != null)
		{
			Hashtable ht = new Hashtable();
			
			// This if has no else, and the chain below only matches 0, 1, 2 and -1, so these three
			// entries remain. Any other code leaves the table empty.
			if(commonResult.getErrorCode() == -999)
			{
				ht.put(KEY_PASS, false);			//操作成功标志
				ht.put(KEY_CODE, -999);				//设置错误码
				ht.put(KEY_REASON, "网络连接错误,请检查手机数据连接是否有误.");
			}
			
			if (commonResult.getErrorCode() == 0)
			{
				ht.put(KEY_PASS, true);			//操作成功标志
				ht.put(KEY_CODE, 0);				//设置错误码
			}
			else if (commonResult.getErrorCode() == ERR_CODE_OLD_PASSWORD)
			{
				ht.put(KEY_PASS, false);			//操作失败
				ht.put(KEY_CODE, ERR_CODE_OLD_PASSWORD);				//设置错误码
				ht.put(KEY_REASON, "旧密码输入错误，请重新核对旧密码再次输入.");
			}
			else if (commonResult.getErrorCode() == ERR_CODE_UPDATE_FAIL)
			{
				ht.put(KEY_PASS, false);			//操作失败
				ht.put(KEY_CODE, ERR_CODE_UPDATE_FAIL);				//设置错误码
				ht.put(KEY_REASON, "数据库更新密码失败.");
			}
			else if(commonResult.getErrorCode() == ERR_CODE_OTHER)
			{
				ht.put(KEY_PASS, false);			//操作失败
				ht.put(KEY_CODE, ERR_CODE_OTHER);				//设置错误码
				ht.put(KEY_REASON, "其它错误,请联系管理员之后重新修改密码.");
			}
			
			updateResult = ht;
		}
		
		return updateResult;
	}
	
	/**
	 * Replaces the five XML special characters with entities, so "a<b" becomes "a&lt;b". A null
	 * input returns null.
	 */
	private static String escapeXml(String text)
	{
		if (text == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&apos;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


}
