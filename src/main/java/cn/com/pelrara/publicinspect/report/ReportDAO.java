/*
 * Sends a public report, its deletion and its rating to the server as hand-built XML requests, and
 * turns the replies into result maps or an intent. When SysConfig.isDBdata() is true, each of
 * these operations skips the server and returns a fixed success. report and delReport keep their
 * outcome in the instance's resultMap, which parseResult or failedResult replaces in server mode.
 * reportALL calls report, saves the record's new state locally, uploads its media and builds an
 * intent telling the caller whether every step succeeded.
 */
package cn.com.pelrara.publicinspect.report;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.Hashtable;
import java.util.List;

public class ReportDAO
{
    /**
     * reportALL reads the result map with the literal strings bPass, nCode, strReason and
     * reportID, so changing any of these values must be matched there.
     */
    public static final String     KEY_PASS     = "bPass";
    public static final String     KEY_CODE     = "nCode";
    public static final String     KEY_UNIQUEID = "uniqueID";
    public static final String     KEY_REASON   = "strReason";
    public static final String     KEY_REPORTID = "reportID";
    public static final String     KEY_TASKNUM  = "TaskNum";
    public static final String     KEY_MSGID    = "MsgID";
    public static final String     REPORT_RESULT = "result";
    
    public static final int ERR_CODE_PARAM = -1000;
    /**
     * nCode for failures without a more specific code: a null reply, or any server code other than
     * 0, -999, 1000 or 2000.
     */
    public static final int ERR_CODE_REPORT = -1;
    
    public static String BROADCAST_REPORT_RESULT = "cn.com.pelrara.publicinspect.report.reportresult";
    public static String BROADCAST_CHECK_RESULT = "cn.com.pelrara.publicinspect.report.checkresult";
    
    /**
     * The map is shared across calls on one instance. When a request returns null, report and
     * delReport return a failure result with no report id.
     */
    private Hashtable<String, Object> resultMap = new Hashtable<String, Object>();
    
    public Hashtable<String, Object> report(Context context,PublicReportBO publicReportBO){
        // In local-data mode no request is made, and the new report id is one more than the
        // largest stored one, e.g. 41 when it is 40. The values are put into the existing shared
        // map, so keys left by an earlier server result, such as strReason, stay in it.
        if(SysConfig.isDBdata()){
            resultMap.put(KEY_PASS, true);
            resultMap.put(KEY_CODE, 0);
            int maxReportID = new ReportRecord().getMaxReportID();
            resultMap.put(KEY_REPORTID, String.valueOf(maxReportID+1));
        }else{
            // deviceId stays empty when the telephony service cannot be read, because any
            // exception is swallowed; if getDeviceId returns null, escapeXml writes the text null.
            String deviceId = "";
            try {
                TelephonyManager  phoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = phoneManager.getDeviceId();
            } catch (Exception e) { }
			
            String tel = publicReportBO.getCellPhone(); 
            
            StringBuilder xml = new StringBuilder("");
            xml.append("<?xml version='1.0' encoding='gb2312'?>");
            xml.append("<request>");
            xml.append("<function name='publicReport'/>");
            xml.append("<params>");
            xml.append("<content>").append(escapeXml(publicReportBO.getContent())).append("</content>");
            xml.append("<typeID>").append(escapeXml(publicReportBO.getTypeID())).append("</typeID>");
            xml.append("<personName>").append(escapeXml(publicReportBO.getPersonName())).append("</personName>");
            xml.append("<cellPhone>").append(escapeXml(tel)).append("</cellPhone>");
            xml.append("<latitude>").append(escapeXml(publicReportBO.getLatitude())).append("</latitude>");
            xml.append("<lontitude>").append(escapeXml(publicReportBO.getLongitude())).append("</lontitude>");
            xml.append("<address>").append(escapeXml(publicReportBO.getAnjianAddr())).append("</address>");
            xml.append("<mediaNum>").append(escapeXml(publicReportBO.getMediaNum())).append("</mediaNum>");
            xml.append("<isFeedBack>").append(escapeXml(publicReportBO.getIsFeedback())).append("</isFeedBack>");
            xml.append("<uniqueID>").append(escapeXml(publicReportBO.getUniqueID())).append("</uniqueID>");
            xml.append("<extendIn>").append(escapeXml(publicReportBO.getExtendIn())).append("</extendIn>");
            xml.append("<district>晋江市</district>");
            xml.append("<street>").append(escapeXml(publicReportBO.getStreet())).append("</street>");
            xml.append("<clientAgent>").append(escapeXml(deviceId)).append("</clientAgent>");
            // A missing event type is sent as 0; every other null field reaches the request as the
            // text null.
            xml.append("<eventTypeID>").append(escapeXml(publicReportBO.getEventTypeID()==null?"0":publicReportBO.getEventTypeID())).append("</eventTypeID>");
            xml.append("<mainTypeID>").append(escapeXml(publicReportBO.getMainTypeID())).append("</mainTypeID>");
            xml.append("<subTypeID>").append(escapeXml(publicReportBO.getSubTypeID())).append("</subTypeID>");
            xml.append("<community>").append(escapeXml(publicReportBO.getCommunity())).append("</community>");
            xml.append("</params>");
            xml.append("</request>");
           
            Logger.debug("[ReportDAO]", xml.toString());
            
            CommonResult tempResult = DataAccessFacade.getInstance().requestServer(xml.toString());
            
            // A null reply is mapped to the generic failure, so the returned map always holds
            // bPass and nCode.
            if(tempResult != null){
                resultMap = parseResult(tempResult);
            }else{
                resultMap = failedResult();
            }
        }
        return resultMap;
    }

    /**
     * String.valueOf turns null into the text null and numbers into decimal text. Each of the five
     * XML special characters becomes its entity, e.g. a<b&c gives a&lt;b&amp;c.
     */
    private static String escapeXml(Object value){
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * This map has no strReason or reportID, so a caller reading the reason after a null reply
     * gets null.
     */
    private static Hashtable<String, Object> failedResult(){
        Hashtable<String, Object> tempMap = new Hashtable<String, Object>();
        tempMap.put(KEY_PASS, false);
        tempMap.put(KEY_CODE, ERR_CODE_REPORT);
        return tempMap;
    }

    /**
     * Maps a server reply to the fields reportALL and the callers read; only error code 0 sets
     * bPass to true.
     */
    private static Hashtable<String, Object> parseResult(CommonResult tempResult){
        Logger.debug("[ReportDAO]", tempResult.toString());
        Hashtable<String, Object> tempMap = new Hashtable<String, Object>();
        // -999 keeps its own code and gets a fixed network message, so reportALL can tell network
        // errors apart; no report id is stored for it.
        if(tempResult.getErrorCode() == -999){
            tempMap.put(KEY_PASS, false);
            tempMap.put(KEY_CODE, -999);
            tempMap.put(KEY_REASON, "网络连接错误,请检查手机数据连接是否有误.");
        }else if(tempResult.getErrorCode() == 0){
            tempMap.put(KEY_PASS, true);
            tempMap.put(KEY_CODE, 0);
            tempMap.put(KEY_REPORTID, tempResult.getResultStr());
        }else if(tempResult.getErrorCode() == 1000){
            tempMap.put(KEY_PASS, false);
            tempMap.put(KEY_CODE, tempResult.getErrorCode());
            tempMap.put(KEY_REPORTID, tempResult.getResultStr());
            tempMap.put(KEY_REASON, tempResult.getErrorDesc());
        }else if(tempResult.getErrorCode() == 2000){
            tempMap.put(KEY_PASS, false);
            tempMap.put(KEY_CODE, tempResult.getErrorCode());
            tempMap.put(KEY_REPORTID, tempResult.getResultStr());
            tempMap.put(KEY_REASON, tempResult.getErrorDesc());
        }else{
            tempMap.put(KEY_PASS, false);
            tempMap.put(KEY_CODE, ERR_CODE_REPORT);
            tempMap.put(KEY_REPORTID, tempResult.getResultStr());
            tempMap.put(KEY_REASON, tempResult.getErrorDesc());
        }
        return tempMap;
    }
    
    /**
     * Runs the whole submission for one record and returns an intent holding its uniqueID and a
     * boolean result, which is true only when the report step, if needed, and every media upload
     * succeed. Stage 2 marks a record that is already reported, so only its media is sent.
     */
    public Intent reportALL(PublicReportBO publicReportBO,Context context){
        Intent data = new Intent();
        // In the branch below, report always returns bPass and nCode, also when a request
        // returned null.
        if (publicReportBO.getStage() != 2) // 事件未上报（在本地）
        {
            // 先进行上报
            Hashtable<String,Object> temResult = report(context,publicReportBO);
            // 判断是否上报成功
            if ((Boolean)temResult.get("bPass")) // 上报成功
            {
                new StringBuilder("成功：").append((String)temResult.get("strReason"));
                // 设置上报信息，并保存到本地
                publicReportBO.setReportID(TypeConvert.parseInt((String)temResult.get("reportID"), -1));
                publicReportBO.setStateID(1);
                publicReportBO.setStage(2);
            }
            else
            {
                // Both failure branches set stateID 0 and leave the stage unchanged, so the next
                // call on this record reports it again.
                if (-999 == ((Integer)temResult.get("nCode")).intValue())// 网络错误
                {
                    new StringBuilder("失败：").append((String)temResult.get("strReason"));

                    publicReportBO.setStateID(0);
                }
                else
                // 其他错误
                {
                    new StringBuilder("其它：").append((String)temResult.get("strReason"));
                    publicReportBO.setStateID(0);
                }
            }
            // 设置标志位并保存到本地
            publicReportBO.saveRecord();

            // 判断是否上报成功
            if (!(Boolean)temResult.get("bPass"))// 上报失败
            {
                // After a failed report no media is sent.
                data.putExtra(KEY_UNIQUEID, publicReportBO.getUniqueID());
                data.putExtra(REPORT_RESULT, false);
            }
            else
            // 上报成功
            {
                // 图片视频语音上传
                MultimediaDAO mediaDAO = new MultimediaDAO();
                // Media goes up only after a passed report was saved with stage 2, so if an upload
                // fails here the saved record keeps stage 2, and the next call goes straight to
                // the media-only branch without reporting again.
                List<CommonResult> list = mediaDAO.uploadMedia(publicReportBO,context);

                int failNum = 0;
                // Each result with a non-zero error code counts as one failure: codes 0, -1, 0
                // give failNum 1 and a false result. A null list counts as no failures and so
                // gives true.
                if (list != null)
                    for (int i = 0; i < list.size(); i++)
                    {
                        if (list.get(i).getErrorCode() != 0)
                            failNum++;
                    }
                if (failNum > 0)// 存在失败的图片
                {
                    // 设置属性
                    data.putExtra(KEY_UNIQUEID, publicReportBO.getUniqueID());
                    data.putExtra(REPORT_RESULT, false);
                }
                else
                {
                    // 设置属性
                    data.putExtra(KEY_UNIQUEID, publicReportBO.getUniqueID());
                    // The local record is removed only in server mode and only after every upload
                    // passed; in local-data mode it is kept.
                    data.putExtra(REPORT_RESULT, true);
                    // 删除记录
                    if (!SysConfig.isDBdata())
                        new ReportRecord().deleteRecord(publicReportBO.getUniqueID());
                }
            }
        }
        else
        // 已经上报成功（但本地转态没有更新）
        {
            // 多媒体上传
            MultimediaDAO mediaDAO = new MultimediaDAO();
            // Already reported, so only media is uploaded, and the failures are counted the same
            // way as in the branch above.
            List<CommonResult> list = mediaDAO.uploadMedia(publicReportBO,context);
            // 判断多媒体上传是否成功
            int failNum = 0;
            if (list != null)
                for (int i = 0; i < list.size(); i++)
                {
                    if (list.get(i).getErrorCode() != 0)
                        failNum++;
                }
            if (failNum > 0)// 存在失败的图片
            {
                // 设置属性
                data.putExtra(KEY_UNIQUEID, publicReportBO.getUniqueID());
                data.putExtra(REPORT_RESULT, false);
            }
            else
            // 图片全部上传成功
            {
                // 设置属性
                data.putExtra(KEY_UNIQUEID, publicReportBO.getUniqueID());
                data.putExtra(REPORT_RESULT, true);
                // 删除记录
                if (!SysConfig.isDBdata())
                    new ReportRecord().deleteRecord(publicReportBO.getUniqueID());
            }
        }
        return data;
    }
    
    
    public Hashtable<String, Object> delReport(PublicReportBO bo){
        // This is the server-side report id stored on the record; being an int, it goes into the
        // request without escaping.
        int reportID = bo.getReportID();
        // Local-data mode counts as passed, so the local copy is deleted below without any
        // request.
        if(SysConfig.isDBdata()){
            resultMap.put(KEY_PASS, true);
            resultMap.put(KEY_CODE, 0);
        }else{
        	StringBuilder xml = new StringBuilder("");
            xml.append("<?xml version='1.0' encoding='gb2312'?>");
            xml.append("<request>");
            xml.append("<function name='delReport'/>");
            xml.append("<params>");
            xml.append("<reportID>").append(reportID).append("</reportID>");
            xml.append("</params>");
            xml.append("</request>");
            Logger.debug("[ReportDAO_DELREPORT]", xml.toString());
            CommonResult tempResult = DataAccessFacade.getInstance().requestServer(xml.toString());
            if(tempResult != null){
                resultMap = parseResult(tempResult);
            }else{
                resultMap = failedResult();
            }
        }
        // bPass is always present in this map here. The local copy
        // is deleted only when the server confirmed the deletion.
        Boolean isSucess = (Boolean) resultMap.get(KEY_PASS);
        if (isSucess)
            new ReportRecord().deleteRecord(bo.getUniqueID());
        return resultMap;
    }
    
    /**
     * 功能描述: 评价上报事件
     * @param reportID 上报ID
     * @param satisfyID 评价
     * @param commentDesc 评论描述
     * @return CommonResult
     */
    public static CommonResult updateSatisfy(int reportID, String satisfyID, String commentDesc)
    {
        // In local-data mode a fixed success with code 0 is returned and nothing is sent.
        CommonResult result = null;
        if (SysConfig.isDBdata())
        {
            result = new CommonResult(0, "评论成功！", null);
        }
        else
        {
            InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
            StringBuilder xml = new StringBuilder("");
            xml.append("<?xml version='1.0' encoding='gb2312'?>");
            xml.append("<request>");
            xml.append("<function name='updateSatisfy'/>");
            xml.append("<params>");
            // The phone number comes from the current user's personal info, not from the report
            // itself.
            xml.append("<cellPhone>").append(escapeXml(person.getTelPhone())).append("</cellPhone>");
            xml.append("<reportID>").append(reportID).append("</reportID>");
            xml.append("<satisfyID>").append(escapeXml(satisfyID)).append("</satisfyID>");
            xml.append("<commentDesc>").append(escapeXml(commentDesc)).append("</commentDesc>");
            xml.append("</params>");
            xml.append("</request>");
            Logger.debug("[ReportDAO]", xml.toString());
            // The server's result is returned as it is, without checking its error code, so
            // callers must check it and allow for null.
            result = DataAccessFacade.getInstance().requestServer(xml.toString());
        }
        return result;
    }
}
