/*
 * Static holder for the current user's identity and online flag. Each identity getter queries the
 * personal-info store again and overwrites the cached record. When the record or field is missing,
 * it substitutes fixed fallback values.
 */
package cn.com.pelrara.publicinspect.util.config;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;

public class UserConfig 
{
	/**
	 * Names for the server reconnect failure and success notices.
	 */
	public final static String SERVER_CONNECT_REERROR = "cn.com.pelrara.mobileinspector.SERVER_CONNECT_REERROR";
	public final static String SERVER_CONNECT_RESUCCESS = "cn.com.pelrara.mobileinspector.SERVER_CONNECT_RESUCCESS";

	
	//基本信息缓存
	private static InfoPersonalBO person=null;
	private static boolean online=false;
	public static InfoPersonalBO getPerson() {
		InfoPersonalDAO dao=new InfoPersonalDAO();
		person=dao.queryCurinfoPersonal();
		return person;
	}
	public static void setPerson(InfoPersonalBO person) {
		UserConfig.person = person;
	}
	/**获取当前用户ID*/
	public static String getUserID(){
		// Uses the phone number as the user id; a null record or a blank number yields the fixed
		// digit string.
		InfoPersonalDAO dao=new InfoPersonalDAO();
		person=dao.queryCurinfoPersonal();
		if(null==person){
			return "11111111111";
		}else{
			String id=person.getTelPhone();
			if(null==id||id.equals("")){
				id="11111111111";
			}
			return id;
		}
	}
	
	/**获取当前用户姓名*/
	public static String getUserName(){
		InfoPersonalDAO dao=new InfoPersonalDAO();
		person=dao.queryCurinfoPersonal();
		if(null==person){
			return "匿名";
		}else{
			String id=person.getName();
			if(null==id||id.equals("")){
				id="匿名";
			}
			return id;
		}
	}
	
	/**当前不提供用户密码,始终返回null*/
	public static String getPsw(){
		return null;
	}

	/**
	 * Online state is only what setOnline last stored; it starts false.
	 */
	public static boolean isOnline() {
		return online;
	}

	public static void setOnline(boolean online) {
		UserConfig.online = online;
	}
	
	
}
