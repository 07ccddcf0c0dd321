/*
 * Supplies case data to the report screens from two sources: local records read through
 * ReportRecord, and the server, reached with gb2312 XML requests sent through DataAccessFacade.
 * SysConfig.isDBdata chooses the source only for case lists. The counting and failed-list methods
 * read local records, while statistics, charts, likes, progress and check media go to the server.
 * Progress and media replies are parsed by CaseDAO$EntityHandler into CaseDAO$Entity rows, then
 * reshaped into maps. The class also fills the share layout through CaseDAO$ViewHolder, snapshots
 * it to a bitmap, writes it under the cache directory and opens a share chooser.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.home.PublicChartBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.GoodClickThread;
import cn.com.pelrara.publicinspect.report.adapter.ImageAdapter;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import com.blankj.utilcode.utils.EmptyUtils;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 案件信息相关数据访问接口
 *
 */
public class CaseDAO
{
    /**
     *案件起始序号定义
     */
    public static final int START_NUM = 1;

    /**
     * 每次查询案件条数定义
     */
    public static final int BUFFER_NUM = 10;
    /**
     * Instance counter that is changed only through setCaseNum. The constructor starts it at 0,
     * and none of the static methods touch it.
     */
    private int             caseNum;

    public CaseDAO()
    {
        super();
        caseNum = 0;
    }

    /**
     * Maps type ids 1 to 3 to string resources. Any other id, including 0, gives an empty string,
     * so the result can go straight into a TextView.
     */
    public static String getPublicReportTypeName(Context context,int reportTypeID)
    {
        String typeName = "";

        switch(reportTypeID)
        {
        case 1:
            typeName = context.getString(R.string.report_type1);
            break;
        case 2:
            typeName = context.getString(R.string.report_type2);
            break;
        case 3:
            typeName = context.getString(R.string.report_type3);
            break;
        default:
            break;
        }
        return typeName;
    }

    /**
     * Both 1 and 4 map to the same pending label. Ids 5 to 8 and any other unlisted value give an
     * empty string. getReportCount skips exactly states 0 and 9, the two labelled here as submit
     * failed and review not passed.
     */
    public static String getStateName(int stateID)
    {
        String stateName = "";
        switch(stateID)
        {
        case 0:
            stateName = "提交失败";
            break;
        case 1:
            stateName = "待处理";
            break;
        case 2:
            stateName = "处理中";
            break;
        case 3:
            stateName = "已处理";
            break;
        case 4:
            stateName = "待处理";
            break;
        case 9:
            stateName = "审核未通过";
            break;
        default:
            break;
        }
        return stateName;
    }

    /*
     * 从数据库中取已处理案件的数量
     */
    public static int getReportListCountFromDB(int typeID)
    {
        // A typeID from 0 to 3 counts only state-3 records of that exact type, so 0 matches
        // records whose type is 0. Any other value, such as -1, counts every state-3 record, which
        // gives the same total as getReplyCount.
        List<PublicReportBO> boList = new ArrayList<PublicReportBO>();
        ReportRecord mReportRecord = new ReportRecord();
        List<PublicReportBO> allBoList = mReportRecord.getRecords();
        for(PublicReportBO bo : allBoList)
        {
            if(bo.getStateID() == 3)
            // 只统计已处理的案件
            {
                if(typeID >= 0 && typeID <= 3)
                {
                    if(bo.getTypeID() == typeID)
                    {
                        boList.add(bo);
                    }
                }
                else
                {
                    boList.add(bo);
                }
            }
        }

        return boList.size();
    }
    /*
     * 从数据库中取案件列表
     */
    public static List<PublicReportBO> getReportListFromDB(int state, int first, int typeID, String cellPhone)
    {
        // Checks run in this order: a non-null cellPhone keeps all of that phone's records
        // whatever their state; typeID 1 to 3 keeps state-3 records of that type; typeID 0 keeps
        // all state-3 records; any other typeID keeps every record. For example, a null phone with
        // typeID 5 returns the whole store. Phones are compared ignoring case, and records with a
        // null phone never match a given phone.
        List<PublicReportBO> boList = new ArrayList<PublicReportBO>();
        ReportRecord mReportRecord = new ReportRecord();
        List<PublicReportBO> allBoList = mReportRecord.getRecords();

        for(PublicReportBO bo : allBoList)
        {
            if(cellPhone != null)
            // 传入了电话号码时，只取该号码上报的案件
            {
                if(bo.getCellPhone() != null && cellPhone.equalsIgnoreCase(bo.getCellPhone()))
                {
                    boList.add(bo);
                }
            }
            else if(typeID > 0 && typeID < 4)
            // 按大类取已处理的案件
            {
                if(bo.getStateID() == 3 && bo.getTypeID() == typeID)
                {
                    boList.add(bo);
                }
            }
            else if(typeID == 0 && cellPhone == null)
            // 取全部已处理的案件
            {
                if(bo.getStateID() == 3)
                {
                    boList.add(bo);
                }
            }
            else
            {
                boList.add(bo);
            }
        }
        return boList;
    }

    /**
     * 从服务端获取案件统计信息
     *
     * @param phone
     *            电话号码
     * @return 案件统计信息列表
     */
    public static List<CaseStatInfoBO> getReportListStatInfo(String phone)
    {
        // The result is the server's CaseStatInfoBO list. It is null when no result came back,
        // when the error code is non-zero, or when getBoList returns null.
        List<CaseStatInfoBO> result = null;
        if(phone == null)
        {
            // A null phone is sent as an empty cellPhone element rather than the text "null",
            // which appending a null String would produce.
            phone = "";
        }

        StringBuilder sbParam = new StringBuilder();

        sbParam.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getReportNum'/><params>" + "<cellPhone>").append(phone)
                .append("</cellPhone>")
                .append("</params></request>");

        String param = sbParam.toString();
        // 开始访问服务端
        CommonResult caseListResult = DataAccessFacade.getInstance().requestServer(param);
        if(caseListResult != null && caseListResult.getErrorCode() == 0)
        {
            // 解析回传的xml数据
            result = caseListResult.getBoList("CaseStatInfoBO");
        }
        else
        {
            // The log message contains the whole result object, or "null" when no result came
            // back.
            Logger.error("[CaseDAO]", "CaseBasicData 获取失败:" + caseListResult);
        }

        return result;
    }


    /**
     * 获取案件列表
     *
     * @param reportID
     *            列表起始序号，用于计算页码
     * @param objectID
     *            从数据库读取时传入
     * @param typeId
     *            案件大类
     * @param phone
     *            电话号码
     * @return 案件列表
     */
    public static List<PublicReportBO> getReportListData(int reportID, int objectID, int typeId, String phone)
    {
        // Passes an empty extendIn, so the request still carries an empty extendIn element.
        return getReportListData(reportID, objectID, typeId, phone, "");
    }

    /**
     * 获取案件列表
     *
     * @param reportID
     *            列表起始序号，用于计算页码
     * @param objectID
     *            从数据库读取时传入
     * @param typeId
     *            案件大类
     * @param phone
     *            电话号码
     * @param extendIn
     *            扩展参数
     * @return 案件列表，第一条记录的 index 为服务端返回的总数
     */
    public static List<PublicReportBO> getReportListData(int reportID, int objectID, int typeId, String phone, String extendIn)
    {
        // A null phone becomes empty only for server requests. In database mode it stays null, so
        // getReportListFromDB falls through to its typeID filters instead of matching a phone.
        List<PublicReportBO> result = null;
        if(phone == null && !SysConfig.isDBdata())
        {
            phone = "";
        }
        if(SysConfig.isDBdata())
        {
            // reportID and objectID fill the state and first parameters of getReportListFromDB.
            // There, only typeId and phone decide which records come back.
            result = getReportListFromDB(reportID, objectID, typeId, phone);
        }
        else
        {
            StringBuilder sbParam = new StringBuilder();

            // reportID is a 1-based start index with ten records per page. 1 to 10 gives page 1,
            // 11 gives page 2 and 21 gives page 3. Because of Java's integer division, 0 also
            // gives page 1, since -1 / 10 is 0. The literal 10 matches BUFFER_NUM, which is sent
            // as pageRecCount.
            int pageNo = (reportID - 1) / 10 + 1;

            sbParam.append(
                    "<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getPublicReportList'/><params>" + "<typeID>").append(typeId)
                    .append("</typeID>").append("<cellPhone>").append(phone).append("</cellPhone>").append("<pageNo>").append(pageNo).append("</pageNo>")
                    .append("<pageRecCount>").append(BUFFER_NUM).append("</pageRecCount>").append("<extendIn>").append(extendIn).append("</extendIn>").append("</params></request>");

            String param = sbParam.toString();
            // 开始访问服务端
            CommonResult caseListResult = DataAccessFacade.getInstance().requestServer(param);
            if(caseListResult != null && caseListResult.getErrorCode() == 0)
            {
                // 解析回传的xml数据
                result = caseListResult.getBoList("PublicReportBO");
                if(result != null && result.size() > 0)
                {
                    PublicReportBO publicReportBO = result.get(0);
                    // The error description is parsed as the total count, with 0 as the fallback
                    // when it is not numeric. When the list is empty or null, there is no record
                    // to carry the total, so it is dropped.
                    int totalCount = TypeConvert.parseInt(caseListResult.getErrorDesc(), 0);
                    publicReportBO.setIndex(totalCount);
                }
            }
            else
            {
                Logger.error("[CaseDAO]", "CaseBasicData 获取失败:" + caseListResult);
            }
        }
        return result;
    }

    /**
     * 获取案件总数
     *
     * @return 案件总数
     */
    public int getCaseNum()
    {
        return this.caseNum;
    }

    public void setCaseNum(int _caseNum)
    {
        this.caseNum = _caseNum;
    }

    /**
     * 从服务端获取上报案件统计信息
     *
     * @param phone
     *            电话号码
     * @return 上报案件统计信息
     */
    public static PublicReportBO getReportNumData(String phone)
    {
        // Sends the same getReportNum function as getReportListStatInfo but without the product
        // element. It reads the reply as a "CaseNumData" list and returns only its first element,
        // or null if the list is empty or the call failed.
        PublicReportBO reportNum = null;

        StringBuilder sbParam = new StringBuilder();

        if(phone == null)
        {
            phone = "";
        }
        sbParam.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getReportNum'/><params>" + "<cellPhone>").append(phone).append("</cellPhone>")
                .append("</params></request>");

        String param = sbParam.toString();
        // 开始访问服务端
        CommonResult accountResult = DataAccessFacade.getInstance().requestServer(param);
        if(accountResult != null && accountResult.getErrorCode() == 0)
        {
            // 解析回传的xml数据
            List<PublicReportBO> result = accountResult.getBoList("CaseNumData");
            if(result != null && result.size() > 0)
            {
                reportNum = result.get(0);
            }
        }
        else
        {
            Logger.error("[CaseDAO]", "CaseBasicData 获取失败:" + accountResult);
        }

        return reportNum;
    }

    /**
     * 获取提交失败案件列表
     *
     * @param phone
     *            电话号码
     * @param needDeleteValue
     *            要匹配的 NEED_DELETE 值
     * @return 提交失败案件列表
     */
    public static List<PublicReportBO> getFailedListFromDB(String phone, int needDeleteValue)
    {
        // Records come from getRecords(0, phone) and are kept only when NeedDelete equals
        // needDeleteValue. Every record returned has failed set to true.
        List<PublicReportBO> results = new ArrayList<PublicReportBO>();
        ReportRecord mReportRecord = new ReportRecord();
        List<PublicReportBO> allBoList = mReportRecord.getRecords(0, phone);
        for(int i = 0; i < allBoList.size(); i++)
        {
            PublicReportBO record = allBoList.get(i);
            if(record.getNeedDelete() == needDeleteValue)
            {
                if(record.getStage() == 2)
                // 阶段为2时，只有存在阶段不为2的多媒体才算失败
                {
                    List<MultimediaBO> multiList = record.getAllMediaList();
                    // Starts as false, so a stage-2 record with an empty media list is left out of
                    // the results.
                    boolean failed = false;
                    for(MultimediaBO multiBo : multiList)
                    {
                        if(multiBo.getStage() != 2)
                        {
                            failed = true;
                            break;
                        }
                    }

                    if(failed)
                    {
                        record.setFailed(true);
                        results.add(record);
                    }
                }
                else
                {
                    record.setFailed(true);
                    results.add(record);
                }
            }
        }
        return results;
    }

    /**
     * Counts local records whose state is neither 0 nor 9. An empty or null store gives 0. The
     * cast requires getRecords to return an ArrayList.
     */
    public static int getReportCount()
    {
        ArrayList<PublicReportBO> returnList = new ArrayList<PublicReportBO>();
        ReportRecord mReportRecord = new ReportRecord();
        ArrayList<PublicReportBO> boList = (ArrayList<PublicReportBO>)mReportRecord.getRecords();
        if(boList != null && boList.size() > 0)
        {
            for(PublicReportBO item : boList)
            {
                if(item.getStateID() != 0 && item.getStateID() != 9)
                {
                    returnList.add(item);
                }
            }
        }
        return returnList.size();
    }

    /**
     * Counts local records in state 3, regardless of type.
     */
    public static int getReplyCount()
    {
        ArrayList<PublicReportBO> returnList = new ArrayList<PublicReportBO>();
        ReportRecord mReportRecord = new ReportRecord();
        ArrayList<PublicReportBO> boList = (ArrayList<PublicReportBO>)mReportRecord.getRecords();
        if(boList != null && boList.size() > 0)
        {
            for(PublicReportBO item : boList)
            {
                if(item.getStateID() == 3)
                {
                    returnList.add(item);
                }
            }
        }
        return returnList.size();
    }

    /**
     * Asks the statPublicMsg function for one typeID with statType 0. It returns the parsed
     * PublicChartBO list, or null after logging when the call fails. The method is synchronized on
     * this instance, so calls on the same CaseDAO run one at a time.
     */
    public synchronized List<PublicChartBO> getChartsDataFromNet(int typeId)
    {
        List<PublicChartBO> returnValue = new ArrayList<PublicChartBO>();
        List<PublicChartBO> result = null;
        StringBuilder sbParam = new StringBuilder();
        sbParam.append(
                "<?xml version='1.0' encoding='gb2312'?><request><function name='statPublicMsg'/><params>" + "<typeID>").append(typeId)
                .append("</typeID>").append("<").append("statType>0</statType>").append("</params></request>");
        String param = sbParam.toString();
        // 开始访问服务端
        CommonResult caseListResult = DataAccessFacade.getInstance().requestServer(param);
        if(caseListResult != null && caseListResult.getErrorCode() == 0)
        {
            // 解析回传的xml数据
            result = caseListResult.getBoList("PublicChartBO");
        }
        else
        {
            Logger.error("[CaseDAO]", "CaseBasicData 获取失败:" + caseListResult);
        }

        return result;
    }

    /**
     * The map always holds bPass and nCode, and holds strReason only when bPass is false. Codes 0
     * and 2 both pass and keep their own value. -999 gets a fixed network-error message. Any other
     * code becomes nCode -1 with the server's description as the reason.
     */
    public Hashtable<String, Object> updateGoodNumToServer(int reportID, String cellphone)
    {
        Hashtable<String, Object> hst = new Hashtable<String, Object>();
        StringBuilder sbParam = new StringBuilder();
        sbParam.append(
                "<?xml version='1.0' encoding='gb2312'?><request><function name='updateGoodNum'/><params>" + "<reportID>").append(reportID)
                .append("</reportID>").append("<cellPhone>").append(cellphone).append("</cellPhone>")
                .append("</params></request>");

        String param = sbParam.toString();
        // 开始访问服务端
        CommonResult caseListResult = DataAccessFacade.getInstance().requestServer(param);
        if(caseListResult.getErrorCode() == -999)
        {
            hst.put("bPass", false);
            hst.put("nCode", -999);
            hst.put("strReason", "网络连接错误,请检查手机数据连接是否有误.");
        }
        else if(caseListResult.getErrorCode() == 0)
        {
            hst.put("bPass", true);
            hst.put("nCode", 0);
        }
        else if(caseListResult.getErrorCode() == 2)
        {
            hst.put("bPass", true);
            hst.put("nCode", 2);
        }
        else
        {
            hst.put("bPass", false);
            hst.put("nCode", -1);
            hst.put("strReason", caseListResult.getErrorDesc());
        }
        return hst;
    }

    /**
     * The request is keyed on recID, not reportID. A recID of 0 or less skips the request and
     * returns null.
     */
    public List<HashMap<String, String>> getCaseProcess(PublicReportBO caseDate)
    {
        List<HashMap<String, String>> mList = null;
        int v_reportId = caseDate.getRecID();
        if(v_reportId > 0)
        {
            String param = "<?xml version='1.0' encoding='gb2312'?><request><function name='getCaseProcessList'/><params><userID>18</userID><recID>" + v_reportId
                    + "</recID></params></request>";
            CommonResult result = DataAccessFacade.getInstance().requestServer(param);
            if(result != null && result.getErrorCode() == 0)
            {
                // 解析返回的流程数据
                mList = parseProcessXml(result.getResultStr());
            }
            else
            {
                Logger.error("[CaseDAO]", "CaseProcess 获取失败:" + result);
            }
        }
        return mList;
    }

    /**
     * 解析进度数据
     *
     * @param xml
     *            服务端返回的xml
     * @return 进度列表，xml为空时返回 null
     */
    private List<HashMap<String, String>> parseProcessXml(String xml)
    {
        // A null, empty or "0" reply gives null. A parse error is logged and gives an empty list,
        // because rows are copied into it only after parse returns. Each map holds processTime,
        // human, process and transopinion, taken from ACTIONTIME, HUMANNAME, ACTIONNAME and
        // DETAIL. A missing element leaves a null value.
        List<HashMap<String, String>> mList = null;
        if(xml != null && xml.length() != 0 && !"0".equals(xml))
        {
            mList = new ArrayList<HashMap<String, String>>();
            try
            {
                SAXParserFactory localSAXParserFactory = SAXParserFactory.newInstance();
                SAXParser localSAXParser = localSAXParserFactory.newSAXParser();
                XMLReader localXMLReader = localSAXParser.getXMLReader();
                // Must run before parse for the features to apply. If the parser rejects them,
                // parsing still goes ahead with its defaults.
                disableExternalEntities(localXMLReader);
                // A new handler is needed for each parse because it collects rows in its own list.
                CaseDAO$EntityHandler handler = new CaseDAO$EntityHandler(this);
                localXMLReader.setContentHandler(handler);
                localXMLReader.parse(new InputSource(new StringReader(xml)));
                List<CaseDAO$Entity> reslist = handler.getList();
                for(int i = 0; i < reslist.size(); i++)
                {
                    CaseDAO$Entity reconfigBO = reslist.get(i);
                    // 我们把需要显示的文本都放入mMap里
                    HashMap<String, String> mMap = new HashMap<String, String>();
                    // 时间
                    mMap.put("processTime", reconfigBO.getActionTime());
                    // 操作人员
                    mMap.put("human", reconfigBO.getHumanName());
                    // 操作步骤名
                    mMap.put("process", reconfigBO.getActionName());
                    // 参考意见
                    mMap.put("transopinion", reconfigBO.getDetail());
                    mList.add(mMap);
                }
            }
            catch(Exception e)
            {
                Logger.error("[CaseDAO]", "[parseCaseProcess]xml=" + xml, e);
            }
        }
        return mList;
    }

    public Hashtable<String, Object> getCaseCheckMedia(PublicReportBO record)
    {
        Hashtable<String, Object> result = null;
        int recID = record.getRecID();
        // Returns null when recID is 0 or less, when the request fails, or when the result string
        // is null. Otherwise it returns whatever parseMediaXml produces.
        if(recID > 0)
        {
            String param = "<?xml version='1.0' encoding='gb2312'?><request><function name='getCaseCheckMedia'/><params><recID>" + recID
                    + "</recID><msgID>3</msgID><mediaType></mediaType></params></request>";
            CommonResult caseListResult = DataAccessFacade.getInstance().requestServer(param);
            if(caseListResult != null && caseListResult.getErrorCode() == 0)
            {
                String resultStr = caseListResult.getResultStr();
                if(resultStr != null)
                {
                    result = parseMediaXml(resultStr);
                }
            }
            else
            {
                Logger.error("[CaseDAO]", "getCaseCheckMedia 获取失败:" + caseListResult);
            }
        }
        return result;
    }

    /**
     * 解析核查多媒体数据
     *
     * @param xml
     *            服务端返回的xml
     * @return "photo" 和 "sound" 两个列表，xml为空时返回 null
     */
    private Hashtable<String, Object> parseMediaXml(String xml)
    {
        // A null, empty or "0" reply gives null. If any exception is thrown, including a row with
        // no MEDIATYPE reaching equals, the table is returned without the photo and sound keys.
        // Otherwise both keys are present, and each holds a list that may be empty.
        Hashtable<String, Object> mList = null;
        if(xml != null && xml.length() != 0 && !"0".equals(xml))
        {
            mList = new Hashtable<String, Object>();
            try
            {
                SAXParserFactory localSAXParserFactory = SAXParserFactory.newInstance();
                SAXParser localSAXParser = localSAXParserFactory.newSAXParser();
                XMLReader localXMLReader = localSAXParser.getXMLReader();
                disableExternalEntities(localXMLReader);
                CaseDAO$EntityHandler handler = new CaseDAO$EntityHandler(this);
                localXMLReader.setContentHandler(handler);
                localXMLReader.parse(new InputSource(new StringReader(xml)));
                List<CaseDAO$Entity> reslist = handler.getList();

                List<String> photoList = new ArrayList<String>();
                List<String> soundList = new ArrayList<String>();
                for(int i = 0; i < reslist.size(); i++)
                {
                    CaseDAO$Entity reconfigBO = reslist.get(i);
                    String mediaUrl = reconfigBO.getTaskNum() + "_" + reconfigBO.getMsgID() + "_" + reconfigBO.getMediaID();
                    if(reconfigBO.getMediaType().equals("IMAGE"))
                    {
                        photoList.add(mediaUrl);
                    }
                    else if(reconfigBO.getMediaType().equals("VOICE"))
                    {
                        soundList.add(mediaUrl);
                    }
                }
                mList.put("photo", photoList);
                mList.put("sound", soundList);
            }
            catch(Exception e)
            {
                Logger.error("[CaseDAO]", "[parseCaseProcess]xml=" + xml, e);
            }
        }
        return mList;
    }

    /**
     * 关闭外部实体解析，解析器不支持时忽略
     */
    private static void disableExternalEntities(XMLReader reader)
    {
        // Both setFeature calls share one try block, so if the first throws, the second is never
        // attempted. SAXNotRecognizedException and SAXNotSupportedException both extend
        // SAXException, so either is swallowed here.
        try
        {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch(SAXException e)
        {
            // 解析器不支持该特性
        }
    }

    public static void shareCase(final Context context, PublicReportBO reportBo)
    {
        View viewCache = getView(reportBo);
        Bitmap bitMap = loadBitmapFromView(viewCache);
        File file = saveBitmap(bitMap,reportBo);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(shareIntent, "分享案件"));
    }

    /**
     *获得案件的视图
     */
    public static View getView(PublicReportBO reportBo)
    {
        // Inflates with the application-wide PublicInspectApp.context and no parent. Because there
        // is no parent, layout attributes on the root of share_item are not applied.
        View view = LayoutInflater.from(PublicInspectApp.context).inflate(R.layout.share_item,null );
        CaseDAO$ViewHolder holder = new CaseDAO$ViewHolder(view);
        updateCaseListItemData(PublicInspectApp.context,holder,reportBo);
        return view;
    }


    /**
     * bo is used for every view before the null check further down runs, so a null bo fails at the
     * first setText.
     */
    public static void updateCaseListItemData(final Context context, CaseDAO$ViewHolder holder, PublicReportBO bo){
        ImageAdapter imgAdapter = new ImageAdapter(context,bo,R.drawable.pic_loading_mini);
        holder.img_gallery.setAdapter(imgAdapter );
        // 选中项背景颜色透明
        holder.img_gallery.setSelector(new ColorDrawable(0));
        holder.case_list_item_ptn.setText(bo.getPubTaskNum());
        holder.case_list_item_eventTime_txt.setText(bo.getReportTime());
        holder.case_list_item_content_txt.setText(bo.getContent());
        holder.case_list_item_address_txt.setText(bo.getAnjianAddr());
        // The response row is made visible first and then hidden unless the case qualifies. This
        // way, a holder hidden by an earlier call is shown again when it is filled with a
        // qualifying case.
        holder.case_list_item_response_llt.setVisibility(View.VISIBLE);
        if(bo != null
                && !"".equals(bo.getCheckOpinion())
                && bo.getCheckOpinion() != null
                && bo.getStateID() == 9)
        {
            holder.case_list_item_response_txt.setText("意见: " + bo.getCheckOpinion());
        }
        else
        {
            holder.case_list_item_response_llt.setVisibility(View.GONE);
        }
        holder.case_list_item_typename_txt.setText(CaseDAO.getPublicReportTypeName(context,bo.getTypeID()));
        holder.case_list_item_statename_txt.setText(bo.getCurStage());

        // A count of zero or below shows empty text rather than "0".
        if(bo.getGoodNum() > 0)
        {
            holder.case_list_item_good_text.setText(bo.getGoodNum() + "");
        }
        else
        {
            holder.case_list_item_good_text.setText("");
        }

        // Head image order: a cached file named after the phone wins. Next comes the server path
        // in getPersonHeadImg, loaded by Picasso. Last is a default drawable: female when the
        // gender is "女" ignoring case, male otherwise, including when gender is empty.
        File goodpeoImg = new File(Directory.CACHE_HEADIMAGE + bo.getCellPhone() + ".jpg");// 缓存头像文件
        if(!goodpeoImg.exists())
        {
            if(bo.getPersonHeadImg() != null && !bo.getPersonHeadImg().equals(""))
            {
                String headURL = bo.getPersonHeadImg();
                // NO_CACHE makes Picasso skip its disk cache and fetch over the network. The image
                // is resized to 400 by 400 pixels, and the default head drawable is shown if
                // loading fails.
                Picasso.with(context).load(SysConfig.getServerURL() + File.separator + headURL).networkPolicy(NetworkPolicy.NO_CACHE).resize(400, 400).error(R.drawable.img_head).into(holder.case_list_item_head_img);
            }
            else
            {
                Bitmap head = null;
                if(EmptyUtils.isNotEmpty(bo.getPersonGender())&&bo.getPersonGender().equalsIgnoreCase("女"))
                {
                    head = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_head_female);
                }
                else
                {
                    head = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_head_male);
                }
                holder.case_list_item_head_img.setImageBitmap(head);
            }
        }
        else
        {
            // 加载缓存中的头像
            Bitmap head = BitmapFactory.decodeFile(Directory.CACHE_HEADIMAGE + bo.getCellPhone() + ".jpg");
            holder.case_list_item_head_img.setImageBitmap(head);
        }
        holder.case_list_item_report_name.setText(bo.getPersonName());
    }

    /**
     * A freshly inflated, unattached view has width and height 0. The UNSPECIFIED specs therefore
     * let it measure to its content, and layout applies that measured size before the drawing
     * cache is built. If the cache is still null, the view is drawn by hand into a new ARGB_8888
     * bitmap at its laid-out size.
     */
    public static Bitmap loadBitmapFromView(View v)
    {
        // 创建对应大小的bitmap
        if(v == null)
        {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(),
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(v.getHeight(), View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        if(bitmap == null)
        {
            v.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(canvas);
        }
        return bitmap;
    }

    public static File saveBitmap(Bitmap bm,PublicReportBO reportBO)
    {
        // The target is the share folder under CACHE_PATH, named with recID, so recID 57 gives
        // share/57.jpg. Its ".jpg" name makes writeBitmap choose JPEG.
        File file = new File(Directory.CACHE_PATH.toString()
                + "share/",reportBO.getRecID() + ".jpg");
        if(!file.isDirectory())
        {
            file.delete();
            file.mkdirs();
        }

        if(!file.exists())
        {
            file.mkdirs();
        }

        writeBitmap(file.getPath(), file.getName(), bm);
        return file;
    }

    /**
     * The format comes from the extension of filename, ignoring case. "png" writes PNG, where the
     * quality of 100 has no effect. "jpg" or "jpeg" writes JPEG at quality 75. Any other
     * extension, or none, opens the stream but writes nothing.
     */
    public static void writeBitmap(String path, String filename, Bitmap bitmap)
    {
        File f = new File(path);
        if(!f.exists())
        {
            f.mkdirs();
        }

        File file = new File(path);
        if(file.exists())
        {
            file.delete();
        }
        // The stream is closed in finally whether compress ran or the open threw
        // FileNotFoundException. Both failures are only printed, not rethrown.
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(file);

            if(filename != null && !"".equals(filename))
            {
                int index = filename.lastIndexOf(".");
                if(index != -1 && index + 1 < filename.length())
                {
                    String suffix = filename.substring(index + 1)
                            .toLowerCase();
                    if("png".equals(suffix))
                    {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                outputStream); // 转换完成
                    }
                    else if("jpg".equals(suffix) || "jpeg".equals(suffix))
                    {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75,
                                outputStream); // 转换完成
                    }
                }
            }
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The current personal record must exist and have a non-empty phone; otherwise a login toast
     * is shown. When the user is logged in but reportID is 0 or less, the method does nothing.
     */
    public static void goodCase(Context context,final PublicReportBO bo,final ImageView good_img,final TextView good_text){
        InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();

        InfoPersonalBO iPBo = infoPersonalDAO.queryCurinfoPersonal();

        if(iPBo != null && iPBo.getTelPhone() != null && !"".equals(iPBo.getTelPhone()))
        {
            if(bo.getReportID() > 0)
            {
                // The no-argument Handler binds to the calling thread's Looper. goodCase must
                // therefore run on a thread that has one, such as the main thread, or this
                // constructor throws.
                Handler handle = new Handler();
                GoodClickThread thread = new GoodClickThread(bo,iPBo, handle, context, good_text, good_img);
                thread.start();
            }
        }
        else
        {
            Toast.makeText(context, "请您先登录", Toast.LENGTH_LONG).show();
        }
    }
}
