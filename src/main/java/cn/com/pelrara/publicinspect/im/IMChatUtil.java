/*
 * Static helpers for the IM chat screens: they launch the contact picker and the chat activity,
 * map file URLs to upload, local and thumbnail paths, and format message times. Every chat
 * overload narrows its arguments to a receiver list, an optional group ID and an optional Bundle,
 * then funnels through startCustomChat, which builds the IMChatActivity intent. getReceivers turns
 * paired comma-separated ID and name strings into that receiver list. The path helpers all take
 * the text after the last separator as the file name, and on any exception they log it and return
 * null.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.bo.IMUserBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.volunteer.VolunteerListActivity;
import cn.com.im.basetlibrary.util.DateUtil;
import cn.com.im.socketlibrary.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * IM通信工具类
 */
public class IMChatUtil
{
	/**
	 * Server-side folder prefix used by both upload-path helpers, so a URL ending in b.jpg maps to
	 * /IM/Media/b.jpg.
	 */
	public static final String IM_MEDIA_ADDR = "/IM/Media/";
	public static final String IM_ZY_MEDIA_ADDR = "mobileIM/";
	
	public static void startChat(Activity activity)
	{
	}
	public static void startChooseContact(Activity activity,int contactFlag)
	{
	}
	/**选择联系人*/
	public static void startChooseContact(Activity activity,int contactFlag, ArrayList<UserBO> chooseContactOriginalList)
	{
		// The picker runs in choose-only mode and receives the caller's current list; its result
		// arrives in the caller's onActivityResult with contactFlag as the request code.
		Intent intent = new Intent();
		intent.setClass(activity, VolunteerListActivity.class);
		intent.putExtra("ContactIsOnlyChooseMode", true);
		intent.putExtra("ChooseContactOriginalList", chooseContactOriginalList);
		activity.startActivityForResult(intent, contactFlag);
	}
	/**开始和联系人列表聊天*/
	public static void startChatWithContactList(Activity activity,UserBO user){
		List<UserBO> users = new ArrayList<UserBO>();
		users.add(user);
		startChatWithContactList(activity,users,null,null);
	}
	/**开始和联系人列表聊天*/
	public static void startChatWithContactList(Activity activity,List<UserBO> userList,Bundle bundle){
		startChatWithContactList(activity,userList,null,bundle);
	}
	/**开始和联系人列表聊天*/
	public static void startChatWithContactList(Activity activity,List<UserBO> userList,String groupId){
		startChatWithContactList(activity,userList,groupId,null);
	}
	/**开始和联系人列表聊天*/
	public static void startChatWithContactList(Activity activity,List<UserBO> userList,String groupId,Bundle bundle){
		// A null list is replaced by an empty one, so with no group ID the chat opens with an
		// empty ReceiveList. Each numeric user ID becomes the IM user name by string
		// concatenation, so ID 42 gives "42".
		List<IMUserBO> receiveList=new ArrayList<IMUserBO>();
		if(userList==null){
			userList=new ArrayList<UserBO>();
		}
		IMUserBO receiver;
		for(int i=0;i<userList.size();i++){
			receiver=new IMUserBO();
			receiver.setImUserName(userList.get(i).getUserID()+"");
			receiver.setUserName(userList.get(i).getUserName());
			receiveList.add(receiver);
		}
		startChat(activity, receiveList,groupId, bundle);
	}
	/**单聊*/
	public static void startChat(Activity activity,String singManID,String singManName)
	{
		startChat(activity,singManID,singManName,null,null);
	}
	/**单聊*/
	public static void startChat(Activity activity,String singManID,String singManName,Bundle bundle)
	{
		startChat(activity,singManID,singManName,null,bundle);
	}
	/**群聊*/
	public static void startChat(Activity activity,String singManID,String singManName,String groupId)
	{
		startChat(activity,singManID,singManName,groupId,null);
	}
	/**群聊*/
	public static void startChat(Activity activity,String singManID,String singManName,String groupId,Bundle bundle)
	{
		// singManID and singManName may each hold several comma-separated values; getReceivers
		// pairs them by position.
		List<IMUserBO> receiveList=getReceivers(singManID,singManName);
		startChat(activity, receiveList,groupId, bundle);
	}
	/**单聊*/
	public static void startChat(Activity activity,IMUserBO receiver)
	{
		List<IMUserBO> receiveList=new ArrayList<IMUserBO>();
		receiveList.add(receiver);
		startChat(activity, receiveList,null, null);
	}
	/**单聊*/
	public static void startChat(Activity activity,IMUserBO receiver,Bundle bundle)
	{
		List<IMUserBO> receiveList=new ArrayList<IMUserBO>();
		receiveList.add(receiver);
		startChat(activity, receiveList,null,bundle);
	}
	/**群聊*/
	public static void startChat(Activity activity,List<IMUserBO> receiveList)
	{
		startChat(activity,receiveList,null, null);
	}
	/**群聊*/
	public static void startChat(Activity activity,List<IMUserBO> receiveList,Bundle bundle)
	{
		startChat(activity,receiveList,null,bundle);
	}
	/**群聊*/
	public static void startChat(Activity activity,List<IMUserBO> receiveList,String groupId)
	{
		startChat(activity,receiveList,groupId, null);
	}
	/**群聊*/
	public static void startChat(Activity activity,List<IMUserBO> receiveList,String groupId, Bundle bundle)
	{
		// The plain overloads all pass -1 as the request code.
		startChat(activity,-1,receiveList,groupId, bundle);
	}
	/**群聊*/
	public static void startChat(Activity activity, int requestCode,List<IMUserBO> receiveList,String groupId, Bundle bundle)
	{
		startCustomChat(activity,requestCode, receiveList,groupId, bundle);
	}
	/**自定义群聊*/
	public static void startCustomChat(Activity activity, int requestCode,List<IMUserBO> receiveList,String groupId, Bundle bundle)
	{
		// Bundle extras go in first, so a GroupID or ReceiveList key added below replaces a
		// same-named key from the bundle.
		Intent intent=new Intent(activity,IMChatActivity.class);
		if(bundle!=null){
			intent.putExtras(bundle);
		}
		// A group ID takes precedence: when it is set the receiver list is ignored and only
		// GroupID is sent. Otherwise receiveList must be non-null, because the loop iterates over
		// it.
		if(groupId!=null){
			intent.putExtra("GroupID", groupId);
		}else{
		
			// Receivers are copied into the socket library's User type, with the IM user name as
			// ID and the display name as name, and IMChatActivity reads them under ReceiveList.
			ArrayList<User> contactUserList=new ArrayList<User>();
			User user;
			for(IMUserBO receiver:receiveList){
				user=new User();
				user.setID(receiver.getImUserName());
				user.setName(receiver.getUserName());
				contactUserList.add(user);
			}
			intent.putExtra("ReceiveList", contactUserList);
		}
		activity.startActivity(intent);
	}
	
	/**
	 *	获取图片上传路径
	 *	@param 图片url
	 *	@return 上传路径
	 */
	public static String getIMMediaUploadPath(String url){
		String uploadPath=null;
		try {
			// Everything after the last separator is the file name. Without a separator
			// lastIndexOf gives -1, so the start is 0 and the whole URL is kept. A null URL throws
			// inside the try, the exception is logged, and null is returned.
			int startIndex=url.lastIndexOf(File.separator)+1;
			int endIndex=url.length();
			String fileName=url.substring(startIndex, endIndex);
			return IM_MEDIA_ADDR+fileName;
		} catch (Exception e) {
			Logger.error("[IMChatUtil]","获取上传目录异常!",e);
		}
		return uploadPath;
	}
	
	
	/**
	 *	获取文件上传路径
	 *	@param 文件url
	 *	@return 上传路径
	 */
	public static String getIMFileUploadPath(String url){
		String uploadPath=null;
		try {
			int startIndex=url.lastIndexOf(File.separator)+1;
			int endIndex=url.length();
			String fileName=url.substring(startIndex, endIndex);
			// A directory is uploaded as a zip, so its server name gets .zip appended. This
			// matches uploadMedia in IMManager, which zips a folder to path + ".zip" before
			// uploading it.
			if(new File(url).isDirectory()){
				fileName+=".zip";
			}
			return IM_MEDIA_ADDR+fileName;
		} catch (Exception e) {
			Logger.error("[IMChatUtil]","获取上传目录异常!",e);
		}
		return uploadPath;
	}
	
	/**
	 *	获取文件本地路径
	 *	@param 图片url
	 *	@return 本地路径
	 */
	public static String getIMMediaLocalPath(String url){
		String localPath=null;
		try {
			int startIndex=url.lastIndexOf(File.separator)+1;
			int endIndex=url.length();
			String fileName=url.substring(startIndex, endIndex);
			// Uses the same file-name extraction as the upload helpers, but roots the name at the
			// local media directory instead of the server prefix.
			localPath=Directory.DIR_ADD_MEDIA.toString()+fileName;
		} catch (Exception e) {
			Logger.error("[IMChatUtil]","获取上传目录异常!",e);
		}
		return localPath;
	}
	/**
	 * 获取本地缩略图路径
	 * @param url
	 * @return
	 */
	public static String getIMMediaLocalThumbnailPath(String url){
		String localPath=null;
		try {
			int startIndex=url.lastIndexOf(File.separator)+1;
			int endIndex=url.length();
			String fileName=url.substring(startIndex, endIndex);
			localPath=Directory.DIR_ADD_MEDIA.toString()+"Thumbnail/"+fileName;
			Logger.debug("[IMChatUtil]", "local thumbnailPath = "+localPath);
		} catch (Exception e) {
			Logger.error("[IMChatUtil]","获取缩略图本地目录异常!",e);
		}
		return localPath;
	}
	
	/**
	 *	获取文件缩略图的URL
	 *	@param url 文件存储的url
	 *	@return 缩略图的url
	 */
	public static String getIMMediaThumbnailPath(String url){
		String thumbnailPath=null;
		try {
			int lastSlashIndex=url.lastIndexOf(File.separator);
			thumbnailPath=url.substring(0, lastSlashIndex)+"/Thumbnail/"+url.substring(lastSlashIndex+1, url.length());
		} catch (Exception e) {
			Logger.error("[IMChatUtil]","获取缩略图Url异常!",e);
		}
		return thumbnailPath;
	}
	
	/**
	 *	获取时间格式
	 *	@param 时间的毫秒数
	 *	@return
	 */
	public static String getTimeShow(Long milliseconds){
		// The result is built from an optional year, an optional month-day, a period-of-day word
		// and hour:minute. Any exception, including unboxing a null milliseconds, is logged, and
		// whatever the buffer holds so far is returned; that is empty if the failure came early.
		StringBuffer timeShow=new StringBuffer();
		try {
			boolean isInToday=true;
			//获取给定时间和当前时间的小时数
			Calendar calendar=Calendar.getInstance();
			calendar.setTimeInMillis(milliseconds);
			long hour=calendar.get(Calendar.HOUR_OF_DAY);
			long beforeYear=calendar.get(Calendar.YEAR);
			calendar.setTimeInMillis(System.currentTimeMillis());
			long hourNow=calendar.get(Calendar.HOUR_OF_DAY);
			long nowYear=calendar.get(Calendar.YEAR);
			//如果hour大于hourNow，说明是隔天了
			long currentDay=0;
			// If the hour of day is earlier now than it was in the message, a midnight has passed
			// even when fewer than 24 hours have gone by. Example: message at 23:00, now 08:00 the
			// next day: 9 hours floor to 0 days, adding 1 here gives 1, so the month-day is shown.
			if(hourNow-hour<0){
				currentDay=1;
			}
			//计算现在是几天前发的
			long tmpTimeInterval=(long)Math.floor(((System.currentTimeMillis()-milliseconds)/24/60/60/1000.0F));
			tmpTimeInterval+=currentDay;
			if(tmpTimeInterval!=0){//非当天发的消息
				isInToday=false;
			}
			// The year is shown only when it differs from the current year.
			if(beforeYear!=nowYear){
				timeShow.append(beforeYear).append("年");
			}
			Date date=new Date(milliseconds);
			if(!isInToday){//设置月日
				timeShow.append(DateUtil.format(date, DateUtil.FORMAT_MD_CN)).append(" ");
			}
			// Each of the hour-of-day ranges 0-4, 5-6, 7-11, 12-13, 14-18, 19 and 20-23 gets its
			// own period word.
			if(hour<=4){//凌晨
				timeShow.append("凌晨").append(" ");
			}else if(hour>4&&hour<=6){//早上
				timeShow.append("早上").append(" ");
			}else if(hour>6&&hour<=11){//上午
				timeShow.append("上午").append(" ");
			}else if(hour>11&&hour<=13){//中午
				timeShow.append("中午").append(" ");
			}else if(hour>13&&hour<=18){//下午
				timeShow.append("下午").append(" ");
			}else if(hour>18&&hour<=19){//傍晚
				timeShow.append("傍晚").append(" ");
			}else if(hour>19&&hour<=24){//晚上
				timeShow.append("晚上").append(" ");
			}else{//今天
				timeShow.append("今天").append(" ");
			}
			timeShow.append(DateUtil.format(date, DateUtil.FORMAT_HM));
		} catch (Exception e) {
			Logger.error("[IMChatUtil]","设置时间显示格式异常! milliseconds = "+milliseconds);
		}
		return timeShow.toString();
	}
	
	public static List<IMUserBO> getReceivers(String singManID, String singManName) {
		List<IMUserBO> receiveList=new ArrayList<IMUserBO>();
		try {
			String[] imUserNames=singManID.split(",");//用户名
			String[] nameShows=singManName.split(",");//用户名对应中文名
			// Names pair with IDs by position, so "1,2" with "A,B" gives two receivers. If the
			// counts differ the list stays empty, and a null argument is caught and also yields an
			// empty list.
			if(imUserNames.length==nameShows.length){
				IMUserBO bo;
				for(int i=0;i<imUserNames.length;i++){
					bo=new IMUserBO();
					bo.setImUserName(imUserNames[i]);
					bo.setUserName(nameShows[i]);
					receiveList.add(bo);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return receiveList;
	}
}
