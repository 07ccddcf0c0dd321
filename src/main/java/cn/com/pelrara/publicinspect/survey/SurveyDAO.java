/*
 * Builds XML request strings for the survey functions, sends each through
 * DataAccessFacade.requestServer and turns the CommonResult into return values. Every request has
 * the same shape: a gb2312 XML header, product name '11', the function name and a params element
 * holding one child per argument. The three query methods log and return null when there is no
 * result or the error code is not 0; reportSurveyData instead returns the error code itself, or -1
 * with no result. Where an extra number is needed, it is read from the result's error description:
 * the total count for the list, the take-part flag for one survey.
 */
package cn.com.pelrara.publicinspect.survey;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调查问卷数据访问对象
 * 
 */
public class SurveyDAO {

	/** 日志输出TAG */
	public static final String TAG = "[SurveyDAO]";

	/** 问卷列表对象列表 */
	public static final String SURVEY_INFO = "quesList";

	/** 问卷信息——用户是否已经参与过本问卷的投票 */
	public static final String IS_TAKE_PART = "isTakePartIn";

	/**
	 * Replaces the five XML special characters with entities, e.g. a<b & 'c' becomes a&lt;b &amp;
	 * &apos;c&apos;; null is returned as null, which StringBuilder.append then writes as the text
	 * null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static List<SurveyBO> getPublicSurveyList(String human,
			String partake, int cityCode, String startTime, String endTime,
			int partakeNum, String orderBy, int pageNo, int pageRecCount,
			String extendIn) {

		StringBuilder strBuffer = new StringBuilder();

		strBuffer.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuffer.append("<request><product name='11'/><function name='getPublicSurveyList'/><params>");

		strBuffer.append("<human>").append(escapeXml(human)).append("</human>");
		strBuffer.append("<partake>").append(escapeXml(partake)).append("</partake>");
		// Numeric parameters are appended as decimal text and need no escaping.
		strBuffer.append("<cityCode>").append(cityCode).append("</cityCode>");

		strBuffer.append("<startTime>").append(escapeXml(startTime)).append("</startTime>");
		strBuffer.append("<endTime>").append(escapeXml(endTime)).append("</endTime>");
		strBuffer.append("<partakeNum>").append(partakeNum).append("</partakeNum>");

		strBuffer.append("<orderBy>").append(escapeXml(orderBy)).append("</orderBy>");
		strBuffer.append("<pageNo>").append(pageNo).append("</pageNo>");
		strBuffer.append("<pageRecCount>").append(pageRecCount).append("</pageRecCount>");
		// extendIn is appended without escapeXml, so its text goes into the request as is.
		strBuffer.append("<extendIn>").append(extendIn).append("</extendIn>");
		strBuffer.append("</params></request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(
				strBuffer.toString());
		// When result is null the log line ends with the text null; otherwise it includes the
		// result's string form.
		if (result == null || result.getErrorCode() != 0) {
			Logger.error(TAG, "getPublicSurveyList"
					+ " 获取失败:" + result);
			return null;
		}
		List<SurveyBO> surveyBOList = result.getBoList("getPublicSurveyList");
		// An empty or null list carries no total; with items, errorDesc is parsed with 0 passed as
		// the second argument and stored only on the first element, e.g. errorDesc "37" on a
		// 10-item page sets count 37 on item 0.
		if(surveyBOList!=null&&surveyBOList.size()>0) 
		{
			surveyBOList.get(0).setCount(TypeConvert.parseInt(result.getErrorDesc(),0));
		}
		return surveyBOList;
	}

	public static Map<String, Object> getPublicSurveyInfo(String human,
			int surveyID, String extendIn) {

		StringBuilder strBuffer = new StringBuilder();

		strBuffer.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuffer.append("<request><product name='11'/><function name='getPublicSurveyInfo'/><params>");
		strBuffer.append("<human>").append(escapeXml(human)).append("</human>");
		strBuffer.append("<surveyID>").append(surveyID).append("</surveyID>");
		strBuffer.append("<extendIn>").append(extendIn).append("</extendIn>");
		strBuffer.append("</params></request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(strBuffer.toString());

		if (result == null || result.getErrorCode() != 0) {
			Logger.error(TAG, "getPublicSurveyInfo"
					+ " 获取失败:" + result);
			return null;
		}
		
		// The map holds two keys: SURVEY_INFO with the returned list, and IS_TAKE_PART with the
		// integer parsed from errorDesc, -1 passed as the second argument.
		Map<String, Object> rsp = new HashMap<String, Object>();		
		rsp.put(SURVEY_INFO, result.getBoList("getPublicSurveyInfo"));		
		rsp.put(IS_TAKE_PART, TypeConvert.parseInt(result.getErrorDesc(),-1));				
		return rsp;
	}


	/**
	 * 获取问题投票结果<br/>
	 * 问题投票结果信息，通过XML方式返回给前端 .<br/>
	 * 
	 * @param human
	 *            用户帐号
	 * 
	 * @param questionID
	 *            问题ID
	 * 
	 * @param orderBy
	 *            排序关键字
	 * 
	 * @param pageNo
	 *            页码
	 * 
	 * @param pageRecCount
	 *            每页记录最大条数
	 * 
	 * @param extendIn
	 *            拓展输入属性
	 * 
	 * @return 成功返回问题投票结果列表，失败返回Null
	 * 
	 */

	public static List<SurveyItemBO> getPublicSurveyResult(String human,
			int questionID, String orderBy, int pageNo, int pageRecCount,
			String extendIn){

		StringBuilder strBuffer = new StringBuilder();

		strBuffer.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuffer.append("<request><product name='11'/><function name='getPublicQuestionResult'/><params>");
		strBuffer.append("<human>").append(escapeXml(human)).append("</human>");
		strBuffer.append("<questionID>").append(questionID)
				.append("</questionID>");
		strBuffer.append("<orderBy>").append(escapeXml(orderBy)).append("</orderBy>");
		strBuffer.append("<pageNo>").append(pageNo).append("</pageNo>");
		strBuffer.append("<pageRecCount>").append(pageRecCount)
				.append("</pageRecCount>");
		strBuffer.append("<extendIn>").append(extendIn).append("</extendIn>");
		strBuffer.append("</params></request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(
				strBuffer.toString());
		if (result == null || result.getErrorCode() != 0) {
			Logger.error(TAG, "getPublicSurveyResult"
					+ " 获取失败:" + result);
			return null;
		}

		return result.getBoList("getPublicSurveyResult");
	}

	/**
	 * 上报问题调查结果<br/>
	 * 该方法用于上报问题调查结果. 问题调查结果，通过XML方式封装数据信息后，通过网络传输方式传递给服务器端.<br/>
	 * 
	 * @param human
	 *            用户帐号
	 * @param surveyID
	 *            问卷ID
	 * @param itemIDs
	 *            问题选项ID
	 * @param results
	 *            选项的选择结果
	 * @param remark
	 *            问答题回答的内容
	 * @param uniqueID
	 *            防重码
	 * @param extendIn
	 *            拓展输入属性
	 * @return 问题调查结果上报的应答码（0：正确，其他：错误码），无应答时返回-1
	 */
	public static int reportSurveyData(String human, int surveyID,
			String itemIDs, String results, String remark, String uniqueID,
			String extendIn) {

		StringBuilder strBuffer = new StringBuilder();
		strBuffer.append("<?xml version='1.0' encoding='gb2312'?>");
		strBuffer.append("<request><product name='11'/><function name='surveyReport'/><params>");
		strBuffer.append("<human>").append(escapeXml(human)).append("</human>");
		strBuffer.append("<surveyID>").append(surveyID).append("</surveyID>");
		strBuffer.append("<itemIDs>").append(escapeXml(itemIDs)).append("</itemIDs>");
		strBuffer.append("<results>").append(escapeXml(results)).append("</results>");
		strBuffer.append("<remark>").append(escapeXml(remark)).append("</remark>");
		strBuffer.append("<uniqueID>").append(escapeXml(uniqueID)).append("</uniqueID>");
		strBuffer.append("<extendIn>").append(extendIn).append("</extendIn>");
		strBuffer.append("</params></request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(
				strBuffer.toString());
		// Any non-null result returns its error code, non-zero ones included, without logging, so
		// callers must check the value.
		if (result != null) {
			return result.getErrorCode();
		} else {
			return -1;
		}
	}

}
