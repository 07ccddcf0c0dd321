/*
 * Static helpers for three separate jobs: creating the app's local database tables, checking
 * whether a mobile or Wi-Fi connection is up, and loading contact head images into ImageViews. The
 * table helpers work as a pair, with getCreateSql supplying the statements and alertDB running
 * them in order through DBHelper. All head-image overloads that take a URL or an id funnel into
 * the four-argument loadHeaderByUrl, which fills in g_default_contact wherever a resource is not
 * given.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.cache.CacheUtil;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.img.UImageloader;
import cn.com.pelrara.publicinspect.util.netaccess.UrlDealer;

import java.util.ArrayList;
import java.util.List;

public class MyTool {
	/**
	 * 更新数据库结构
	 */
	public static void alertDB(){
		// Each statement is run in list order with one DBHelper.update call; an empty list does
		// nothing.
		List<String> sqlList=getCreateSql();
		if(sqlList!=null&&sqlList.size()>0){			
			for(int i=0;i<sqlList.size();i++){
				DBHelper.update(sqlList.get(i));				
			}
		}
	}
	
	
	/**
	 * Builds a new list on every call. The first four statements use IF NOT EXISTS and can be run
	 * repeatedly.
	 */
	public static List<String> getCreateSql(){
		List<String> sqlList=new ArrayList<String>();
		sqlList.add("CREATE TABLE IF NOT EXISTS PublicVolunteer ( UserID INTEGER NOT NULL, UserName VARCHAR2(200) NOT NULL, CellPhone  " 
				                         +"VARCHAR2(100) NOT NULL, DistrictID  integer DEFAULT 0, StreetID integer  DEFAULT 0, CommunityID " 
                                         +"integer DEFAULT 0, VolTypes  VARCHAR2(2000)  DEFAULT " 
                                         +"NULL,HeadImgPath  VARCHAR2(2000)  DEFAULT NULL,PinYin  VARCHAR2(2000)  DEFAULT NULL)");
		sqlList.add("CREATE TABLE IF NOT EXISTS PelraraMsg"
		+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, UniqueID Varchar, Title Varchar, Content Varchar, MsgType Integer, " 
				                          + "SubMsgType Integer, ActionType Integer, Args Varchar, Num Integer, SendTime Varchar, " 
				                          + "IconID Integer, IconUri Varchar, SendID Varchar, SendName Varchar, ReceiveID Varchar, " 
				                          + "ReceiveName Varchar, ReadFlag Integer, IsCombine Integer, MsgOrder Integer, MsgTipTitle Varchar, " 
				                          + "MsgTipContent Varchar, MsgTipTicker Varchar, ReceivePkgName Varchar)");
		// Same column list as PelraraMsg.
		sqlList.add("CREATE TABLE IF NOT EXISTS PelraraMsgHistory"
				 +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, UniqueID Varchar, Title Varchar, Content Varchar, MsgType Integer, " 
				                          + "SubMsgType Integer, ActionType Integer, Args Varchar, Num Integer, SendTime Varchar, " 
				                          + "IconID Integer, IconUri Varchar, SendID Varchar, SendName Varchar, ReceiveID Varchar, " 
				                          + "ReceiveName Varchar, ReadFlag Integer, IsCombine Integer, MsgOrder Integer, MsgTipTitle Varchar, " 
				                          + "MsgTipContent Varchar, MsgTipTicker Varchar, ReceivePkgName Varchar)");
		sqlList.add("CREATE TABLE IF NOT EXISTS  Topic (id VARCHAR, name VARCHAR, type INTEGER, relateID VARCHAR, " 
				                      + "relateContent VARCHAR, title VARCHAR, content VARCHAR, contentSub VARCHAR, " 
				                      + "description VARCHAR, imgLoadPath VARCHAR, createID VARCHAR, createName VARCHAR, " 
				                      + "createTime VARCHAR, updateTime VARCHAR, delFlag INTEGER DEFAULT(0), userID VARCHAR, pkgName VARCHAR, isShowMenu INTEGER DEFAULT(1))");
		// From here on the statements have no IF NOT EXISTS, so each one only succeeds when its
		// table does not yet exist.
		sqlList.add("CREATE TABLE GroupInfo (id VARCHAR, name VARCHAR, type INTEGER DEFAULT(0), relateID " 
				+"VARCHAR, createID VARCHAR, updateTime INTEGER, delFlag INTEGER DEFAULT(0), userID VARCHAR NOT NULL)");
		sqlList.add("CREATE TABLE GroupMember (groupID VARCHAR NOT NULL, memberID VARCHAR NOT NULL, memberName VARCHAR, " 
				                     +"userID VARCHAR NOT NULL)");
	    sqlList.add("CREATE TABLE IMPacket (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID VARCHAR, userID VARCHAR NOT NULL, " 
				                      +"type INTEGER NOT NULL, msgType INTEGER DEFAULT(0), msgSubtype INTEGER DEFAULT(0), receiveID VARCHAR NOT NULL, " 
				                      +"sendID VARCHAR NOT NULL, sendName VARCHAR, args VARCHAR, receiveName VARCHAR, content VARCHAR, time INT, " 
				                      +"confirmFlag INTEGER DEFAULT(0), sendFlag INTEGER DEFAULT(0), readFlag INTEGER DEFAULT(0), receiveReadFlag INTEGER " 
				                      +"DEFAULT(0), retry INTEGER DEFAULT(0))");
		
		return sqlList;
	}
	
	/**
	 * 检查是否有可用网络
	 */
	 public static boolean isNetConnect(Context context){
	     // Only the mobile and Wi-Fi network types are checked, so a connection of any other type
	     // returns false. getNetworkInfo gives null for a type the device lacks, which is why both
	     // results are null-checked.
	     ConnectivityManager connectivityManager = (ConnectivityManager)  
		 context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		 NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		 NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		 if((mobileNetworkInfo!=null&&mobileNetworkInfo.isConnected())||(wifiNetworkInfo!=null&&wifiNetworkInfo.isConnected()))
		 {
			 return true;
		 }else
		 {
			 return false;
		 }
     }
	 
	
	 /**
	 * 加载头像
	 */
	public static void loadHeader(ImageView view, String id)
	{
		// The head URL for the id comes from CacheUtil; a null URL falls back to the default
		// image.
		String url=CacheUtil.getHeadUrl(id);
		loadHeaderByUrl(view,url);
	}

	public static void loadHeaderByUrl(ImageView view, String url)
	{
		// g_default_contact ends up as both the placeholder and the error image.
		loadHeaderByUrl(view,url,R.drawable.g_default_contact);
	}

	public static void loadHeaderByUrl(ImageView view, String url, int defResID)
	{
		loadHeaderByUrl(view,url,defResID,R.drawable.g_default_contact);
		
	}

	/**
	 * A null url skips the network and shows defResID at once; otherwise the URL goes through
	 * UrlDealer.dealUrl first. UImageloader.load takes the error image before the default, the
	 * reverse of this method's parameter order.
	 */
	public static void loadHeaderByUrl(ImageView view, String url, int defResID, int errResID)
	{ 
		if(url!=null)
		{
			UImageloader.load(UrlDealer.dealUrl(url),view,errResID,defResID);
		}
		else
		{
			UImageloader.loadByResID(view, defResID);
		}
		
	}

	/**
	 * These two overloads bypass URL handling and show a resource ID or a Drawable directly.
	 */
	public static void loadHeaderByRes(ImageView view, int resID)
	{
		UImageloader.loadByResID(view, resID);
	}

	public static void loadHeaderByRes(ImageView view, Drawable drawable)
	{
		UImageloader.loadByRes(view, drawable);
		
	}	
}
