/*
 * Stores public report records as encrypted JSON files under a per-city directory and reads them
 * back into PublicReportBO objects. getRecords walks the city directory recursively, decrypts each
 * file with readRecordFile, turns the text into a report with parseReport and filters by type and
 * by phone or certificate number. getRecord and deleteRecord address one file directly by unique
 * ID. Every path is built from Directory.FILE_REPORT plus SysConfig.getNowcitycode(), so results
 * follow the current city code.
 */
package cn.com.pelrara.publicinspect.report.util;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRecord
{
    /**
     * 媒体附件区域
     */
    public static final String MEDIA = "media";
    /**
     * 案件区域
     */
    public static final String REPORT = "report";

    String logTag = "ReportRecord";
    
    /**
     * Returns all records of the current city: typeID 0 with a null phone selects the unfiltered
     * branch of the filter.
     */
    public List<PublicReportBO> getRecords()
    {
        return getRecords(0,null);
    }
    /**
     * A phone counts as absent when null or empty, because "".endsWith(phone) is true only for an
     * empty phone. Type 0 without a phone keeps all records; a positive type alone keeps that
     * type; a phone alone matches cell phone or certificate number ignoring case; otherwise both
     * must match. Example: typeID 2 with phone "" keeps only type-2 reports. A negative typeID
     * with a null phone reaches the last case, where equalsIgnoreCase(null) is false, so nothing
     * is kept.
     */
    public List<PublicReportBO> getRecords(int typeID,String phone) {
        List<PublicReportBO> records = new ArrayList<PublicReportBO>();
        File path = new File(Directory.FILE_REPORT + SysConfig.getNowcitycode());
        // Without this, collectFilePaths would treat a missing path as a file and add the path
        // itself to the list.
        if (!path.exists()) {
            path.mkdirs();
        }

        List<PublicReportBO> reports = new ArrayList<PublicReportBO>();
        List<String> paths = new ArrayList<String>();
        collectFilePaths(path,paths);

        PublicReportBO report = new PublicReportBO();
        if (paths.size() > 0) {
            for (String recordPath : paths) {
                report = new PublicReportBO();
                String recordJson = readRecordFile(recordPath);
                // Files whose bytes could not be read are skipped; a file that reads but fails to
                // parse still yields a report object that goes through the filter.
                if (recordJson != null) {
                    report = parseReport(recordJson);
                    if(typeID==0 && (phone==null||"".endsWith(phone))){
                        records.add(report);
                    }else if(typeID>0 && (phone==null||"".endsWith(phone))){
                        if(report.getTypeID()==typeID){
                            records.add(report);
                        }
                    }else if(typeID==0 && phone!=null && !"".endsWith(phone)){
                        if(report.getCellPhone().equalsIgnoreCase(phone)||report.getCertificateNO().equalsIgnoreCase(phone)){
                            records.add(report);
                        }
                    }else{
                        if(report.getCellPhone().equalsIgnoreCase(phone)||report.getCertificateNO().equalsIgnoreCase(phone)){
                            if(report.getTypeID()==typeID){
                                records.add(report);
                            }
                        }
                    }
                }
            }
        }

        if (records.size() > 0) {
            // Reverses the order of the directory walk; File.listFiles gives no guaranteed order,
            // so the final order depends on the file system.
            Collections.reverse(records); // 倒序
        }
        return records;
    }

    public PublicReportBO getRecord(String uniqueID)
    {
        PublicReportBO report = new PublicReportBO();
        // Only looks at the top level of the city directory under uniqueID + ".json", whereas
        // getRecords also finds files in subdirectories and with any name.
        String recordJson = readRecordFile (Directory.FILE_REPORT + SysConfig.getNowcitycode() + File.separator + uniqueID + ".json");
        if(recordJson == null){
            return null;
        }else{
            report = parseReport(recordJson);
        }
        return report;
    }

    /**
     * Returns true whether or not the file existed, was deleted, or an exception was caught and
     * logged.
     */
    public boolean deleteRecord(String uniqueID)
    {
        File file = new File(Directory.FILE_REPORT + SysConfig.getNowcitycode() + File.separator + uniqueID + ".json");
        try
        {
            if(file.exists()){
                file.delete();
            }
        }
        catch (Exception e)
        {
            Logger.error("deleteRecord",e.getMessage());
        }
        return true;
    }

    /**
     * 递归搜索文件夹下的所有文件路径并保存
     */
    private void collectFilePaths(File file,List<String> filePaths) {
     // Descends into every subdirectory and adds every non-directory path with no check on
     // extension, so any file under the city directory is later read as a record.
     if (file.isDirectory()) {
      File[] files = file.listFiles();
      // listFiles returns null on an I/O error, so such a directory contributes nothing.
      if(files!=null){
          for (int i = 0; i < files.length; i++)
           collectFilePaths(files[i],filePaths);
      }
     } else {
      String filePath = file.getAbsolutePath();
      String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
      filePaths.add(filePath);
     }
    }

    /**
     * 读取案件文件并解密
     */
    private static String readRecordFile(String recordPath)
    {
        String json = null;
        byte[] buffer = FileUtil.readFile4Bytes(new File(recordPath));
        if (buffer != null)
        {
            json = new String(buffer);
            // The bytes become text with the platform default charset and go to DES built with
            // argument 1; if decrypt throws, the trace is printed and the undecrypted text is
            // returned and parsed as is.
            DES des = new DES(1);
            try {
                json = des.decrypt(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Only the first element of the report array is read. The org.json getters used throw
     * JSONException on a missing or mistyped key, so parsing stops at the first such field, the
     * report keeps what was set before it, and the media section stays unread.
     */
    private static PublicReportBO parseReport(String recordJson)
    {
        PublicReportBO report = new PublicReportBO();
        JSONObject result;
        try
        {
            result = new JSONObject(recordJson);
            // 案件属性值
            JSONArray reportArray = result.getJSONArray(REPORT);
            if (reportArray != null && reportArray.length() > 0)
            {
                JSONObject reportObject = reportArray.getJSONObject(0);
                report.setUniqueID(reportObject.getString("uniqueid"));//标示
                report.setReportID(reportObject.getInt("reportid"));//编号
                report.setContent(reportObject.getString("content"));//案件内容
                report.setTypeID(reportObject.getInt("typeid"));//大类
                report.setPersonName(reportObject.getString("personname"));//姓名
                report.setCellPhone(reportObject.getString("cellphone"));//电话
                report.setLatitude(reportObject.getDouble("latitude"));//纬度
                // The key is spelled "lontitude"; stored files must use the same spelling.
                report.setLongitude(reportObject.getDouble("lontitude"));//经度
                report.setReportTime(reportObject.getString("reporttime"));//时间
                report.setIsFeedback(reportObject.getInt("isfeedback"));//反馈
                report.setCheckOpinion(reportObject.getString("checkopinion"));//意见
                report.setCheckHumanID(reportObject.getInt("checkhumanid"));
                report.setCheckTime(reportObject.getString("checktime"));
                report.setFeedbackContent(reportObject.getString("feedbackcontent"));//反馈描述
                report.setFeedbackHumanID(reportObject.getString("feedbackhuman"));//反馈人
                report.setFeedbackTime(reportObject.getString("feedbacktime"));//反馈时间
                report.setRecID(reportObject.getInt("recid"));
                report.setStage(reportObject.getInt("stage"));//状态
                // Keys mix lowercase and camelCase, as in needDelete, mediaPath and certificateNO;
                // each must match the stored JSON exactly.
                report.setNeedDelete(reportObject.getInt("needDelete"));//删除标志
                report.setMonth(reportObject.getInt("month"));//月
                report.setStateID(reportObject.getInt("stateid"));
                report.setDistrict(reportObject.getString("district"));//区域
                report.setStreet(reportObject.getString("street"));//街道
                report.setMediaPathStr(reportObject.getString("mediaPath"));
                report.setTaskNum(reportObject.getString("taskNum"));
                report.setAnjianAddr(reportObject.getString("anjianAddr"));//案件地址
                report.setMainTypeID(reportObject.getString("mainTypeID"));//主类
                report.setEventTypeID(reportObject.getString("eventTypeID"));
                report.setSubTypeID(reportObject.getString("subTypeID"));
                report.setDesc(reportObject.getString("desc"));//描述
                report.setVerifyID(reportObject.getInt("verifyID"));
                report.setCertificateNO(reportObject.getString("certificateNO"));//证件号
            }
            // 所有附件
            JSONArray mediaArray = result.getJSONArray(MEDIA);
            ArrayList<MultimediaBO> photoList = report.getPhotoList();
            ArrayList<MultimediaBO> soundList = report.getSoundList();
            ArrayList<MultimediaBO> videoList = report.getVideoList();
            if (mediaArray != null && mediaArray.length() > 0)
            {
                for (int i = 0; i < mediaArray.length(); i++)
                {
                    MultimediaBO media = new MultimediaBO();
                    JSONObject mediaObject = mediaArray.getJSONObject(i);
                    media.setReportID(mediaObject.getInt("reportid"));
                    media.setMediaID(mediaObject.getInt("mediaid"));
                    media.setMediaName(mediaObject.getString("medianame"));
                    media.setType(mediaObject.getInt("mediatype"));
                    media.setFile(mediaObject.getString("mediapath"));
                    media.setStage(mediaObject.getInt("stage"));
                    media.setTotalParts(mediaObject.getInt("TotalParts"));
                    media.setUploadedParts(mediaObject.getInt("UploadedParts"));
                    media.setCheckType(mediaObject.getInt("checkType"));

                    // mediatype 0, 1 and 2 go to the photo, sound and video lists; any other value
                    // is parsed but added to no list, so it is dropped.
                    switch (mediaObject.getInt("mediatype"))
                    {
                        case 0:{
                            photoList.add(media);
                        	break;
                        }                            
                        case 1:{
                            soundList.add(media);
                        	break;
                        }                            
                        case 2:{
                            videoList.add(media);
                        	break;                         
                        }
                    }
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return report;
    }

    /**
     * 获得案件最大的ID
     * @return
     */
    public int getMaxReportID()
    {
        // Starts at 0, so with no records or only non-positive IDs the result is 0. Example: IDs
        // 3, 7 and 5 give 7.
        int maxid = 0;
        ReportRecord reportRecord = new ReportRecord();
        List<PublicReportBO> reports = reportRecord.getRecords();
        for (PublicReportBO publicReportBO : reports)
        {
            int curID = publicReportBO.getReportID();
            maxid = (maxid > curID) ? maxid : curID;
        }
        return maxid;
    }
}
