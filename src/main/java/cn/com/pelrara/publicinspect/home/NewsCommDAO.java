/*
 * Fetches one page of a news item's comments from the server and wraps the outcome in a Hashtable
 * under KEY_PASS, KEY_CODE and KEY_RESULT. The request is a gb2312 XML document sent through
 * DataAccessFacade. On success the error description carries the total comment count and the
 * server date, which go into the static totalComms and BaseCommBO.SERVER_DATE. getTotalComms
 * therefore reflects whichever request ran last, across all instances.
 */
package cn.com.pelrara.publicinspect.home;

import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.Hashtable;

public class NewsCommDAO {
	private static String serviceFunctionName = "toPublicNewsComm";
	private static String LOG_TAG = "[NewsCommDAO]";
	/**
	 * Shared by all instances and reset to 0 by any failed request.
	 */
	private static int totalComms = 0;

	public final static String KEY_RESULT = "result";
	public final static String KEY_CODE = "errorcode";
	public final static String KEY_PASS = "bPass";

	public static final String[] COLS_Comm = {  "newsCommid", 
												"newsid", 
	                                            "newsCommHumanName", 
	                                            "publishTime",
	                                            "newsCommContent", 
	                                            "goodCount" };
	
	private static String mediaDownloadParams = "product=11&reqType=downloadMedia&mediaName=";

	/**
	 * Returns a non-null table whose KEY_RESULT is always a list, empty on failure or when the
	 * server sent no comments.
	 */
	public Hashtable<String, Object> getCommsFromServivce(int newsTypeId, int newsID, int pageno, int pageRecCount) {
		Hashtable<String, Object> result_error = null;
		StringBuilder Param=new StringBuilder();
		Param.append("<?xml version='1.0' encoding='gb2312'?>")
		.append("<request><product name='11'/><function name='getPublicNewsComments'/>")
		.append("<params><mainType>")
		.append(newsTypeId)
		.append("</mainType><newsID>")
		.append(newsID)
		.append("</newsID><pageNo>")
		.append(pageno)
		.append("</pageNo>")
		.append("<pageRecCount>")
		.append(pageRecCount)
		.append("</pageRecCount>")
		.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(Param.toString());
		result_error = new Hashtable<String, Object>();
		ArrayList<BaseCommBO> commItems = new ArrayList<BaseCommBO>();
		if (result.getErrorCode() == 0) {
			ArrayList<BaseCommBO> news = (ArrayList<BaseCommBO>) result.getBoList("NewsCommBO");
			// On success errorDesc is read as "count,date": a count of "25" sets totalComms to 25,
			// and a non-numeric count falls back to 0 via parseInt's default. Any other number of
			// parts resets the total to 0 and leaves SERVER_DATE unchanged.
			String[] descs = result.getErrorDesc().split(",");
			if (descs != null && descs.length == 2) {
				totalComms = TypeConvert.parseInt(descs[0], 0);
				BaseCommBO.SERVER_DATE = descs[1];
			} else {
				totalComms = 0;
			}
			
			// 成功
			result_error.put(KEY_PASS, true);
			result_error.put(KEY_CODE, 0);
			if(news==null)
				result_error.put(KEY_RESULT, new ArrayList<Object>());
			else 
				result_error.put(KEY_RESULT, news);
		}else if(result.getErrorCode()==-999){
			totalComms = 0;
			result_error.put(KEY_PASS, false);
			result_error.put(KEY_CODE, -999);
			result_error.put(KEY_RESULT, commItems);
		} else {
			// 其他异常
			totalComms = 0;
			result_error.put(KEY_PASS, false);
			result_error.put(KEY_CODE, result.getErrorCode());
			result_error.put(KEY_RESULT, commItems);
		}
		return result_error;
	}

	public static Hashtable<String, Object> getCommsFromDB(int newsTypeId, int newsID) {
		return null;
	}



	public static int getTotalComms() {
		return totalComms;
	}

}
