/*
 * Builds XML request packets for the volunteer activity service, sends each through the shared
 * DataAccessFacade instance, and turns the reply into a result map, a single VolActBO, or the raw
 * CommonResult. Every request carries the current user's ID from InfoPersonalDAO. The two list
 * queries also store the server's reported totals in static fields, so getTotalNum and
 * getTotalCommNum only reflect the most recent successful list call and should be read after it
 * returns. Free text is passed through escapeXml before it is placed inside element text.
 */
package cn.com.pelrara.publicinspect.volunteer.activity;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.Hashtable;

/*******************************************************************************
 * 功能描述：活动数据访问器
 ******************************************************************************/
public class VolActDAO {
	/**
	 * Static, so it is shared by every caller. Each successful getActListFromServivce call
	 * overwrites it with the first comma-separated part of the reply's error description, parsed
	 * with a fallback of 0.
	 */
	private static int totalNum=0;//记录下某个页面上的活动总数
	/**
	 * Static like totalNum. Each successful getActCommListFromServivce call overwrites it the same
	 * way, from the first comma-separated part of the error description.
	 */
	private static int totalCommNum=0;//记录下某个页面上评论总数
	
	/**
	 * 描    述：从服务器获取指定分页范围内的活动信息
	 * 入    参：nStart 表示从那一条数据开始取
	 * 			 nOverPage 表示一页取多少条数据
	 * 			 typeId 表示取哪类数据
	 * 			 strKWords 表示搜索的关键字
	 * 出    参：Hashtable，其中result为VolActBO列表
	 */
	public static Hashtable<String, Object> getActListFromServivce(int nStart,int nOverPage,int typeId,String strKWords)
	{
		//组建公用请求数据包
		String strId=InfoPersonalDAO.getIDStr();
		// The server receives a start and an end position, not a count. For example, nStart 20
		// with nOverPage 10 sends startNum 20 and endNum 30.
		int nEndNum=nStart+nOverPage;
		String strExtends=String.valueOf(typeId);
		
		// The keyword is appended only when it is non-null, non-empty and not the literal text
		// "null" in any letter case. Otherwise extends carries only the type ID, for example "3".
		if(strKWords!=null&&!strKWords.equals("")&&!"null".equalsIgnoreCase(strKWords))
		{
			// The keyword is escaped because it is placed inside XML text. For example, typeId 3
			// with keyword a&b becomes "3_a&amp;b".
			strExtends=typeId+"_"+escapeXml(strKWords);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getPublicDataList'/>");
		sb.append("<params>");
		// The typeID inside params is fixed for this query kind. The caller's typeId travels
		// inside extends instead.
		sb.append("<typeID>3</typeID>");
		sb.append("<humanID>").append(strId).append("</humanID>");
		sb.append("<extends>").append(strExtends).append("</extends>");
		sb.append("<startNum>").append(nStart).append("</startNum>");
		sb.append("<endNum>").append(nEndNum).append("</endNum>");
		sb.append("</params>");
		sb.append("</request>");
		
		CommonResult cResult = DataAccessFacade.getInstance().requestServer(sb.toString());
		Hashtable<String,Object> hashResult=new Hashtable<String,Object>();
		ArrayList<Object> volActBOList=new ArrayList<Object>();
		
		// On success the error description field is reused to carry the total count and,
		// optionally, the server time.
		if(cResult.getErrorCode()==0)
		{
			@SuppressWarnings("unchecked")
			ArrayList<Object> tempList=(ArrayList<Object>)cResult.getBoList("VolActBO");
			String strErrDesc=cResult.getErrorDesc();
			// A description "57,<time>" splits into two parts, which sets totalNum to 57 and
			// HomeNewsBO.SERVER_DATE to the second part. A description "57", or one with three or
			// more parts, takes the else branch, so only totalNum changes.
			String[] strArrayDesc=strErrDesc.split(",");
			
			if(strArrayDesc!=null&&strArrayDesc.length==2)
			{
				totalNum=TypeConvert.parseInt(strArrayDesc[0], 0);
				//记录服务器返回的当前时间
				HomeNewsBO.SERVER_DATE = strArrayDesc[1];  
			}
			else
			{
				totalNum=TypeConvert.parseInt(strArrayDesc[0], 0);
			}
			
			// Callers read three keys: bPass as a Boolean, nCode as an Integer, and result as a
			// list. result is never null on any branch, because a missing list is replaced with an
			// empty one.
			hashResult.put("bPass", true);  
			hashResult.put("nCode", 0);  
			if(tempList==null)
			{
				tempList=new ArrayList<Object>();
			}
			hashResult.put("result", tempList); 
						
		}
		else if(cResult.getErrorCode()==-999)
		{
			hashResult.put("bPass", false);  
			hashResult.put("nCode", -999);  
			hashResult.put("result", volActBOList); 
		}
		else
		{
			hashResult.put("bPass", false);  
			hashResult.put("nCode", cResult.getErrorCode());  
			hashResult.put("result", volActBOList); 
		}
		
		return hashResult;
	}
	
	/**
	 * 描    述：从服务器上获取活动的描述信息
	 * 入    参：volActId表示活动id
	 * 出    参：VolActBO
	 */
	public static VolActBO getActDetailFromServivce(int volActId)
	{
		//组建公用请求数据包
		String strId=InfoPersonalDAO.getIDStr();
		String strActId=String.valueOf(volActId);
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getPublicDataList'/>");
		sb.append("<params>");
		sb.append("<typeID>4</typeID>");
		sb.append("<humanID>").append(strId).append("</humanID>");
		sb.append("<extends>").append(strActId).append("</extends>");
		sb.append("</params>");
		sb.append("</request>");
		
		CommonResult cResult = DataAccessFacade.getInstance().requestServer(sb.toString());
		Hashtable<String,Object> hashResult=new Hashtable<String,Object>();
		ArrayList<Object> volActBOList=new ArrayList<Object>();
		
		// Stays null when the request fails or the reply holds no VolActBO. When the reply holds
		// several objects, only the first is returned.
		VolActBO volAct=null;
		if(cResult.getErrorCode()==0)
		{
			@SuppressWarnings("unchecked")
			ArrayList<Object> tempList=(ArrayList<Object>)cResult.getBoList("VolActBO");
			if(tempList!=null&&tempList.size()!=0)
			{
				volAct=(VolActBO)tempList.get(0);
			}
		}
		
		return volAct;
	}
	
	/**
	 * 描     述：从服务器上获取活动的评论列表
	 * 入     参：int nStart 表示从哪里开始取
	 * 			 int nOverPage 表示一页数据
	 * 			 int volActId 表示活动id
	 * 出     参：Hashtable，其中result为VolActCommBO列表
	 */
	public static Hashtable<String, Object> getActCommListFromServivce(int nStart,int nOverPage,int volActId)
	{
		//组建公用请求数据包
		String strId=InfoPersonalDAO.getIDStr();
		String strActId=String.valueOf(volActId);
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='getPublicDataList'/>");
		sb.append("<params>");
		// Comments are requested with the activity ID in extends, and the same start/end window
		// arithmetic as the activity list.
		sb.append("<typeID>9</typeID>");
		sb.append("<humanID>").append(strId).append("</humanID>");
		sb.append("<extends>").append(strActId).append("</extends>");
		sb.append("<startNum>").append(nStart).append("</startNum>");
		sb.append("<endNum>").append(nStart+nOverPage).append("</endNum>");
		sb.append("</params>");
		sb.append("</request>");
		
		CommonResult cResult = DataAccessFacade.getInstance().requestServer(sb.toString());
		Hashtable<String,Object> hashResult=new Hashtable<String,Object>();
		ArrayList<Object> volActCommBOList=new ArrayList<Object>();
		
		if(cResult.getErrorCode()==0)
		{
			@SuppressWarnings("unchecked")
			ArrayList<Object> tempList=(ArrayList<Object>)cResult.getBoList("VolActCommBO");
			
			String strErrDesc=cResult.getErrorDesc();
			String[] strArrayDesc=strErrDesc.split(",");
			
			// Only the first comma-separated part is read here, so unlike the activity list this
			// call never updates the server date.
			totalCommNum=TypeConvert.parseInt(strArrayDesc[0], 0);
			
			hashResult.put("bPass", true);  
			hashResult.put("nCode", 0);  
			if(tempList==null)
			{
				tempList=new ArrayList<Object>();
			}
			hashResult.put("result", tempList); 
		}
		else if(cResult.getErrorCode()==-999)
		{
			hashResult.put("bPass", false);  
			hashResult.put("nCode", -999);  
			hashResult.put("result", volActCommBOList); 
		}
		else
		{
			hashResult.put("bPass", false);  
			hashResult.put("nCode", cResult.getErrorCode());  
			hashResult.put("result", volActCommBOList); 
		}
		
		return hashResult;
	}
	/***
	 * 描    述：志愿者参与了某个活动
	 * 入    参：int operId表示活动id
	 * 			 int likeType表示参与类型
	 * 出    参：
	 */
	public static CommonResult partInVolActivity(int operId,int likeType)
	{
		//组建公用请求数据包
		String strId=InfoPersonalDAO.getIDStr();
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='partInActivity'/>");
		sb.append("<params>");
		sb.append("<activityID>").append(operId).append("</activityID>");
		sb.append("<humanID>").append(strId).append("</humanID>");
		sb.append("<partInType>").append(likeType).append("</partInType>");
		sb.append("<refCommentID>").append(0).append("</refCommentID>");
		sb.append("</params>");
		sb.append("</request>");
		
		// The raw CommonResult is returned, so callers check its error code themselves.
		// refCommentID is always sent as 0.
		CommonResult cResult = DataAccessFacade.getInstance().requestServer(sb.toString());
		return cResult;
	}
	
	/***
	 * 描     述：志愿者评论了某个活动
	 * 入     参：int operId表示活动id
	 * 			 String strCommContent表示评论内容
	 * 出     参：
	 */
	public static CommonResult commentVolActivity(int operId,String strCommContent)
	{
		//组建公用请求数据包
		String strId=InfoPersonalDAO.getIDStr();
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='commentActivity'/>");
		sb.append("<params>");
		sb.append("<activityID>").append(operId).append("</activityID>");
		sb.append("<humanID>").append(strId).append("</humanID>");
		// The comment text is escaped. For a null comment, escapeXml returns null and
		// StringBuilder appends the four characters "null".
		sb.append("<comment>").append(escapeXml(strCommContent)).append("</comment>");
		sb.append("<refCommentID>").append(0).append("</refCommentID>");
		sb.append("</params>");
		sb.append("</request>");
		
		CommonResult cResult = DataAccessFacade.getInstance().requestServer(sb.toString());
		return cResult;
	}
	
	/***
	 * 描     述：为某个活动或者评论点赞或取消点赞
	 * 入     参：int operId表示被点赞的对象id
	 * 			 int likeType表示点赞类型
	 * 出     参：
	 */
	public static CommonResult modifyLikeNum(int operId,int likeType)
	{
		//组建公用请求数据包
		String strId=InfoPersonalDAO.getIDStr();
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<product name='11'/>");
		sb.append("<function name='modifyLike'/>");
		sb.append("<params>");
		sb.append("<operID>").append(operId).append("</operID>");
		sb.append("<humanID>").append(strId).append("</humanID>");
		// likeType is sent in typeID, the same element name the list queries use for their query
		// kind, but here under the modifyLike function.
		sb.append("<typeID>").append(likeType).append("</typeID>");
		sb.append("<refCommentID>").append(0).append("</refCommentID>");
		sb.append("</params>");
		sb.append("</request>");
		
		CommonResult cResult = DataAccessFacade.getInstance().requestServer(sb.toString());
		
		return cResult;
	}
	
	//获取活动总数目
	public static int getTotalNum()
	{
		// Returns 0 until a list call succeeds, and afterwards the value from the most recent
		// successful call.
		return totalNum;
	}
	//获取活动评论总数目
	public static int getTotalCommNum()
	{
		return totalCommNum;
	}
	
	//转义XML特殊字符，null原样返回
	private static String escapeXml(String strText)
	{
		// Null passes through, so the caller's append decides what null becomes.
		if(strText==null)
		{
			return null;
		}
		// The ampersand must be replaced first. Otherwise entities made by the later replacements
		// would be escaped again, for example "<" would become "&amp;lt;" instead of "&lt;".
		return strText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
