/*
 * Maps a business-object name and an expected response format to a new parser that implements
 * IBoListAssemler. getBoListAssembler is static and tries the names in turn with exact,
 * case-sensitive equals; the matching branch then switches on RESULT_TYPE. Only the two POI names
 * yield a JSON parser; every other known name returns null for TYPE_JSON, and yourBoNameStr
 * returns null for any format. Unknown names and unexpected format values throw a plain Exception,
 * so callers must handle both the exception and a null result.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.MyMessageSAXHandler;
import cn.com.pelrara.publicinspect.report.RecordProcessDataSAXHandler;
import cn.com.pelrara.publicinspect.survey.SurveyInfoDataSAXHandler;
import cn.com.pelrara.publicinspect.survey.SurveyListDataSAXHandler;
import cn.com.pelrara.publicinspect.survey.SurveyResultDataSAXHandler;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult.RESULT_TYPE;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActCommDataSAXHandler;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActDataSAXHandler;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;

/**
 * 一个返回封装类的实例
 */
public class BOListFactory {

	// 单例
	private static BOListFactory instance = null;

	/**
	 * Private so that instances come only from getInstance; the factory method itself is static
	 * and needs no instance.
	 */
	private BOListFactory() {
	}

	/**
	 * 获取管理类的单例
	 * 
	 * @return
	 */
	public static BOListFactory getInstance() {
		// Created lazily on the first call; later calls return the same object.
		if (instance == null)
			instance = new BOListFactory();
		return instance;
	}

	/**
	 * 获取对应 所请求的boName的List生成器 .
	 * 
	 * @param boName
	 *            请求的boName
	 * @param resultType
	 *            期望返回什么数据类型，xml or json
	 * @return
	 * @throws Exception
	 */
	public static IBoListAssemler getBoListAssembler(String boName, RESULT_TYPE resultType) throws Exception {
		// Assigned on every path that does not throw; a null boName fails at the first equals with
		// a NullPointerException, and a null resultType fails the same way when an enum switch is
		// entered.
		IBoListAssemler resultBuilder;
		if (boName.equals("publicPOIData")) {

			switch (resultType) {
			case TYPE_XML:
				// A new, empty OverlayItem list is created on each call and given to the POI XML
				// handler; the factory keeps no reference to it.
				ArrayList<OverlayItem> tasks = new ArrayList<OverlayItem>();
				resultBuilder = new PoiSAXHandler.POIDataSAXHandler(tasks);// 详细信息系统地图上地兴趣点信息
				break;
			case TYPE_JSON:
				// One of only two JSON-capable branches; the POI count branch below is the other.
				resultBuilder = new PoiJsonParser.POIDataJsonParser();
				break;
			default:
				// Reached only by a RESULT_TYPE value other than TYPE_XML and TYPE_JSON; the
				// message appends that value.
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		} else if (boName.equals("publicPOIDataNums")) {
			// 地图上兴趣点的计数
			switch (resultType) {
			case TYPE_XML:
				// Counts of map points also come in both formats, each handled by a nested class
				// of PoiSAXHandler or PoiJsonParser.
				resultBuilder = new PoiSAXHandler.POINumsSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = new PoiJsonParser.POINumsJsonParser();
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		} else if (boName.equals("PublicReportBO")) {

			switch (resultType) {
			case TYPE_XML:
				// Passing null lets CaseBasicDataSAXHandler create its own empty list, which
				// getBoList then fills and returns.
				resultBuilder = new CaseBasicDataSAXHandler(null);
				break;
			case TYPE_JSON:
				// No JSON parser exists for this name, so the caller receives null rather than an
				// exception; the same holds for every branch below that sets null under TYPE_JSON.
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("PublicTaskListBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new TaskListDataSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("PublicChartBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new StatDataSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("CaseNumData")) {

			switch (resultType) {
			case TYPE_XML:
				// CaseNumDataSAXHandler given null starts from a new PublicReportBO and returns
				// its counts as a one-element list.
				resultBuilder = new CaseNumDataSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("CaseStatInfoBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new CaseStatDataSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("HomeNewsBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new NewsBasicDataSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("UserBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new UserDataSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("CreditAddBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new CreditAddSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("CreditDelBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new CreditDelSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("CreditGuiZeBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new CreditGuiZeSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("UpdateItemBO")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new UpdateItemSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("LoginPelrara")) {

			switch (resultType) {
			case TYPE_XML:
				// Names are compared exactly, including case, so a request for loginpelrara would
				// skip this branch and reach the final exception.
				resultBuilder = new LoginPelraraSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("PublicLogin")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new PublicLoginSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("CityConfig")) {

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new CityConfigSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("yourBoNameStr")) {

			// 在这里说明boName的对应关系
			resultBuilder = null;

		} else if (boName.equals("getPublicSurveyList")) {// 问卷调查列表

			// The three survey names get handlers from the survey package, each built with a null
			// argument in the XML case.
			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new SurveyListDataSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("getPublicSurveyInfo")) {//问卷调查问题详情

			switch (resultType) {
			case TYPE_XML:

				resultBuilder = new SurveyInfoDataSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("getPublicSurveyResult")) {// 问卷调查-提交回答内容

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new SurveyResultDataSAXHandler(null);
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("lawDicTypeListData")) {// 公众查法-法规细类列表

			switch (resultType) {
			case TYPE_XML:
				// Law dictionary types and items use separate handlers; like every branch after
				// the POI ones, only XML yields a parser.
				resultBuilder = new LawDicTypeDataSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch

		} else if (boName.equals("lawDicItemListData")) {// 公众查法具体法规

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new LawDicItemDataSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		}

		else if (boName.equals("ContentConfig")) {// ContentConfig

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new ContentConfigSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		}

		else if (boName.equals("StringConfig")) {// StringConfig

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new StringConfigSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		}

		else if (boName.equals("NewsCommBO")) {// NewsCommBO

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new NewsCommentDataSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		}

		else if (boName.equals("VolActBO")) {// VolActBO

			switch (resultType) {
			case TYPE_XML:
				// The two volunteer-activity names map to separate handlers, one for activities
				// and one for their comments.
				resultBuilder = new VolActDataSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		}

		else if (boName.equals("VolActCommBO")) {// VolActCommBO

			switch (resultType) {
			case TYPE_XML:
				resultBuilder = new VolActCommDataSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		} 
		
		else if (boName.equals("PublicProcessBO")) {// 信息处理过程

			switch (resultType) {
			case TYPE_XML:
				 
				resultBuilder = new RecordProcessDataSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		}
		
		
		else if (boName.equals("MyMessage")) {// 我的消息

			switch (resultType) {
			case TYPE_XML:
				 
				resultBuilder = new MyMessageSAXHandler();
				break;
			case TYPE_JSON:
				resultBuilder = null;
				break;
			default:
				throw new Exception("错误的RESULT_TYPE" + resultType);
			}// end switch
		}
		

		else {
			// Any name not matched above, including a differently cased known one, ends here; a
			// new business object needs its own else-if before this branch.
			throw new Exception("不合法的boName，未找到任何适合的 IBoListAssemler");
		}

		// Every non-throwing path reaches here with a new handler instance or null; a new instance
		// per call matters because CaseBasicDataSAXHandler and CaseNumDataSAXHandler keep parsed
		// rows in fields that are never cleared.
		return resultBuilder;
	}// end getBoListAssembler

}
