/*
 * Holds one public report with its people, location, classification, review and feedback fields,
 * plus separate photo, sound and video lists for the report itself and for later handling.
 * setMediaPath turns a comma-separated path string into MultimediaBO entries, and the counting
 * methods read those same lists to report missing files, item counts, total disk size and whether
 * everything is uploaded. saveRecord first numbers every media item through
 * saveOrUpdateMultimedias, then collects them in the same order through getAllMediaList. It writes
 * the report and media as one JSON document, passed through DES, to a per-city file named after
 * uniqueID. Getters hand out the live lists, so callers edit this object's state directly.
 */
package cn.com.pelrara.publicinspect.data;

import android.os.Environment;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.constance.Format;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报事的业务实体对象
 */
public class PublicReportBO implements Serializable{
	private static final long serialVersionUID = 8318862555587106655L;
	/**
	 * State IDs are plain ints kept in stateID; getCheckState gives 0, 1 and 9 their own labels
	 * and treats every other value, including 8, as passed.
	 */
	public static final int FAILED_INVALID = 0;// 上传失败
	public static final int SUSPENDING_STATEID = 1;// 待处理
	public static final int HANDLING_STATEID = 2;// 处理中
	public static final int SOLVED_STATEID = 3;// 已处理
	public static final int SUSPENDING_STATEID_LUOYANG = 4;// 待处理
	public static final int DONOTHING_STATEID = 9;// 审核不通过
	public static final int RESPONSE_STATEID = 8;// 已响应
	public static final String SUSPENDING_STATE_NAME = "待处理";// 待处理
	public static final String HANDLING_STATE_NAME = "处理中";// 处理中
	public static final String SOLVED_STATE_NAME = "已处理";// 已处理
	public static final String DONOTHING_STATE_NAME = "审核未通过";// 审核不通过
	public static final String FAILED_STATE_NAME = "提交失败";// 上传失败
	
	public static final String SUGGEST_TYPE_NAME = "投诉";
	public static final String ADVICE_TYPE_NAME = "咨询";
	public static final String REPORT_TYPE_NAME = "上报";
	
	public static final int REPORT_TYPEID = 1;
	public static final int SUGGEST_TYPEID = 2;
	public static final int ADVICE_TYPEID = 3;
	public static final int CHECK_TYPEID = 4; //采集需审核
	public static final int SELF_DEAL_TYPEID = 5;// 自行处置
	public static final int ALL_TYPEID = 0;// 所有
	
	
	public static final int FEEDBACK_NO = 0;
	public static final int FEEDBACK_YES = 1;

	/**
	 * These stage values serve both the report's own stage field and each MultimediaBO's stage;
	 * reportSuccess and getMissMediaCount compare against STAGE_UPLOADED.
	 */
	public static final int STAGE_ERROR = 10; //出错
	public static final int STAGE_NEW = 0; // 新建
	public static final int STAGE_PRE_UPLOAD = 1; // 预上传
	public static final int STAGE_UPLOADED = 2; // 已上传
	
	/**
	 * setMediaPath prefixes each relative path with this to build the local file path, and
	 * isPhotoInList and its siblings match against that full string.
	 */
	public static final String MEDIA_PATH = "sdcard/publicinspect/cache/";//多媒体缓存目录
	/**
	 * The raw relative path is appended to this query string to form a download request; photo
	 * thumbnail requests also append THUMB_SUFFIX.
	 */
	public static final String HTTP_PREFIX = "product=11&reqType=downloadMedia&mediaName=";//下载多媒体的请求前缀
	public static final String THUMB_SUFFIX = ".thumb";//缩略图后缀

	String uniqueID;// 上报唯一编号
	int reportID;// 报事编号
	String content;// 报事内容
	int typeID;// 事件类别
	String personName;// 报事人
	String cellPhone="";// 手机号码
	String certificateNO="";// 证件号码
	String anjianAddr="";//案件发生地址
	/**
	 * The report's own media lists are filled by setMediaPath or by callers through the live lists
	 * the getters return. saveOrUpdateMultimedias numbers them before the deal lists, and
	 * reportSuccess checks only these.
	 */
	private ArrayList<MultimediaBO> photoList = new ArrayList<MultimediaBO>();//肇事照片
	private ArrayList<MultimediaBO> soundList = new ArrayList<MultimediaBO>();//肇事语音
	private ArrayList<MultimediaBO> videoList = new ArrayList<MultimediaBO>();//肇事视频
	
	private ArrayList<MultimediaBO> extraMediaList = new ArrayList<MultimediaBO>();//其它多媒体列表
	
	/**
	 * Check media are kept as plain strings rather than MultimediaBO, and saveRecord does not
	 * write them.
	 */
	private ArrayList<String> checkPhotoList = new ArrayList<String>();//审核照片
	private ArrayList<String> checkSoundList = new ArrayList<String>();//审核语音
	private ArrayList<String> checkVideoList = new ArrayList<String>();//审核视频
	
	/**
	 * Stored as given; the matching getters read any negative value as 0.
	 */
	private int photoAddListCount=0, soundAddListCount=0, videoAddListCount=0; // 每个多媒体的数量
	private int totalNum=0;//总数量
	private int totalBackNum=0;//总回单数量
	private int reportNum=0;//上报数量
	private int suggestNum=0;//投诉数量
	private int adviceNum=0;//咨询数量
	int stateID;// 状态
	double latitude;// 纬度
	double longitude;// 经度
	String reportTime;// 报事时间
	int isFeedback=FEEDBACK_NO; //回访情况 0：未回访 1：已回访
	String feedbackHumanID;// 回访人标识
	String feedbackTime;// 回访时间
	
	/**
	 * Server-side record number, written to the saved JSON under "recid".
	 */
	int recID;//服务器端的记录编号
	int index;
	private String lastUpdateTime;	//最后更新日期
	
	private boolean failed = false;
	private boolean sending = false;
	/**
	 * Upload stage of the report itself, one of the STAGE_ values; it defaults to 0 (STAGE_NEW)
	 * and must equal STAGE_UPLOADED before reportSuccess can return true.
	 */
	private int stage;
	public String getUniqueID() {
		return uniqueID;
	}
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}
	public int getReportID() {
		return reportID;
	}	
	public void setReportID(int reportID) {
		this.reportID = reportID;
	}	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getTypeID() {
		return typeID;
	}
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getCellPhone() {
		return cellPhone;
	}
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	public int getStateID() {
		return stateID;
	}
	public void setStateID(int stateID) {
		this.stateID = stateID;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		// Values below 200 are taken as degrees and scaled by one million, so 34.62 becomes
		// 34620000.0. Values of 200 or more count as already scaled and are kept. Negative inputs
		// are also below 200 and get scaled too.
		this.latitude = latitude < 200 ? latitude * 1E6 : latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		// Same scaling rule as setLatitude: 112.45 becomes 112450000.0, while 112450000 is stored
		// unchanged.
		this.longitude = longitude< 200 ? longitude * 1E6 : longitude;
	}
	public String getReportTime() {
		return reportTime;
	}
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}
	public String getFeedbackHumanID() {
		return feedbackHumanID;
	}
	public void setFeedbackHumanID(String feedbackHumanID) {
		this.feedbackHumanID = feedbackHumanID;
	}
	public String getFeedbackTime() {
		return feedbackTime;
	}
	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}	
	public String getCheckOpinion() {
		return checkOpinion;
	}
	public void setCheckOpinion(String checkOpinion) {
		this.checkOpinion = checkOpinion;
	}
	public int getCheckHumanID() {
		return checkHumanID;
	}
	public void setCheckHumanID(int checkHumanID) {
		this.checkHumanID = checkHumanID;
	}
	public String getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	public int getIsFeedback() {
		return isFeedback;
	}
	public void setIsFeedback(int isFeedback) {
		this.isFeedback = isFeedback;
	}
	
	String checkOpinion;
	int checkHumanID;
	String checkTime;
	String feedbackContent;
	public String getFeedbackContent() {
		return feedbackContent;
	}
	public void setFeedbackContent(String content) {
		this.feedbackContent = content;		
	}
	public int getRecID() {
		return recID;
	}
	/**
	 * 案件名称
	 */
	String anJianName;
	public String getAnJianName() {
		return anJianName;
	}
	public void setAnJianName(String anJianName) {
		this.anJianName = anJianName;
	}
	public String getAnjianAddr() {
		return anjianAddr;
	}
	public void setAnjianAddr(String anjianAddr) {
		this.anjianAddr = anjianAddr;
	}
	private int satisfyID = -1;
	private String satisfyDesc = null;
	private String satisfyContent = null;
	public void setSatisfyID(int satisfyID) {
		this.satisfyID = satisfyID;
	}
	public int getSatisfyID() {
		return this.satisfyID;
	}
	public void setSatisfyDesc(String satisfyDesc) {
		this.satisfyDesc = satisfyDesc;
	}
	public String getSatisfyDesc() {
		return this.satisfyDesc;
	}
	public void setSatisfyContent(String satisfyContent) {
		this.satisfyContent = satisfyContent;
	}
	public String getSatisfyContent() {
		return this.satisfyContent;
	}
	public void setRecID(int recID) {
		this.recID = recID;
	}
	public int getPhotoAddListCount() {
		// A negative stored count reads as 0, for example after setPhotoAddListCount(-1).
		return photoAddListCount < 0 ? 0 : photoAddListCount;
	}
	public void setPhotoAddListCount(int photoAddListCount) {
		this.photoAddListCount = photoAddListCount;
	}	
	public int getSoundAddListCount() {
		return soundAddListCount < 0 ? 0 : soundAddListCount;
	}
	public void setSoundAddListCount(int soundAddListCount) {
		this.soundAddListCount = soundAddListCount;
	}
	public int getVideoAddListCount() {
		return videoAddListCount < 0 ? 0 : videoAddListCount;
	}
	public void setVideoAddListCount(int videoAddListCount) {
		this.videoAddListCount = videoAddListCount;
	}
	public ArrayList<MultimediaBO> getPhotoList() {
		return photoList;
	}
	public ArrayList<MultimediaBO> getSoundList() {
		return soundList;
	}
	public ArrayList<MultimediaBO> getVideoList() {
		return videoList;
	}
	public int getStage() {
		return stage;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
	/**
	 * Compares name with each photo's full local path from getFile, so a bare file name won't
	 * match entries built by setMediaPath. The match is case-sensitive, and a null name throws
	 * NullPointerException once the list is non-empty.
	 */
	public boolean isPhotoInList(String name){
		boolean b = false;
		for (int i = 0 ; i < this.photoList.size() ; i ++) {
			if( name.equals(this.photoList.get(i).getFile()) ){
				b = true;
				break;
			}
		}
		return b;
	}
	/**
	 * Same lookup as isPhotoInList, over the sound list.
	 */
	public boolean isSoundInList(String name){
		boolean b = false;
		for (int i = 0 ; i < this.soundList.size() ; i ++) {
			if( name.equals(this.soundList.get(i).getFile()) ){
				b = true;
				break;
			}
		}
		return b;
	}
	/**
	 * Same lookup as isPhotoInList, over the video list.
	 */
	public boolean isVideoInList(String name){
		boolean b = false;
		for (int i = 0 ; i < this.videoList.size() ; i ++) {
			if( name.equals(this.videoList.get(i).getFile()) ){
				b = true;
				break;
			}
		}
		return b;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	/**
	 * Splits a comma-separated list of relative paths and sorts each path into photo, sound or
	 * video by its extension, compared case-insensitively; other extensions are dropped. Entries
	 * are appended to the existing lists, so parsing the same string twice duplicates them. A null
	 * string adds nothing.
	 */
	public void setMediaPath(String mediaPathStr) {
		if(mediaPathStr != null){
			String[] path = mediaPathStr.split(",");
			for (String pathname : path) {
				
				// With no '.' in the path, lastIndexOf gives -1 and the whole path becomes the
				// suffix, which then matches no extension. For example, "img/a.JPG" gives suffix
				// "JPG" and media name "a.JPG".
				String suffix = pathname.substring(pathname.lastIndexOf(".")+1);
				String medianame = pathname.substring(pathname.lastIndexOf("/")+1);
				if(suffix.equalsIgnoreCase("jpg") || suffix.equalsIgnoreCase("bmp") || suffix.equalsIgnoreCase("png")){
					MultimediaBO multimedia = new MultimediaBO();
					// Type codes set here are 0 for photos, 1 for sounds and 2 for videos; only
					// photos get a thumbnail download path.
					multimedia.setType(0);
					multimedia.setFile(MEDIA_PATH + pathname);
					multimedia.setHttpPath(HTTP_PREFIX + pathname);
					multimedia.setHttpThumbPath(HTTP_PREFIX + pathname + THUMB_SUFFIX);
					multimedia.setMediaName(medianame);
					this.photoList.add(multimedia);
				}else if(suffix.equalsIgnoreCase("amr") || suffix.equalsIgnoreCase("mp3")){
					MultimediaBO multimedia = new MultimediaBO();
					multimedia.setType(1);
					multimedia.setFile(MEDIA_PATH + pathname);
					multimedia.setHttpPath(HTTP_PREFIX + pathname);
					multimedia.setMediaName(medianame);
					this.soundList.add(multimedia);
				}else if(suffix.equalsIgnoreCase("mp4") || suffix.equalsIgnoreCase("3gp")){
					MultimediaBO multimedia = new MultimediaBO();
					multimedia.setType(2);
					multimedia.setFile(MEDIA_PATH + pathname);
					multimedia.setHttpPath(HTTP_PREFIX + pathname);
					multimedia.setMediaName(medianame);
					this.videoList.add(multimedia);
				}
			}
		}
	}	
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public int getTotalBackNum() {
		return totalBackNum;
	}
	public void setTotalBackNum(int totalBackNum) {
		this.totalBackNum = totalBackNum;
	}
	public int getReportNum() {
		return reportNum;
	}
	public void setReportNum(int reportNum) {
		this.reportNum = reportNum;
	}
	public int getSuggestNum() {
		return suggestNum;
	}
	public void setSuggestNum(int suggestNum) {
		this.suggestNum = suggestNum;
	}
	public int getAdviceNum() {
		return adviceNum;
	}
	public void setAdviceNum(int adviceNum) {
		this.adviceNum = adviceNum;
	}
	/**
	 * Counts media that are not yet uploaded and whose local file no longer exists. Uploaded items
	 * are skipped without touching the file system. Photos and sounds count whatever their type,
	 * and the deal lists are not checked.
	 */
	public int getMissMediaCount(){
		int n = 0;
		
		for (MultimediaBO multimedia:photoList) {
			if(multimedia.getStage() != STAGE_UPLOADED){
				File file = new File(multimedia.getFile());
				if(! file.exists()) n++;
			}
		}
		for (MultimediaBO multimedia:videoList) {
			if(multimedia.getStage() != STAGE_UPLOADED){
				File file = new File(multimedia.getFile());
				if(! file.exists()) {
					if(100 != multimedia.getType()) n++;	// 类型100不计算在内
				} 
			}
		}
		for (MultimediaBO multimedia:soundList) {
			if(multimedia.getStage() != STAGE_UPLOADED){
				File file = new File(multimedia.getFile());
				if(! file.exists()) n++;
			}
		}
		return n;
	}
	
	/**
	 * @description:
	 * 	为全部多媒体设置多媒体编号、报事编号和编码后的名称
	 * void
	 * @param reportID
	 * @param uniqueID
	 */
	public void saveOrUpdateMultimedias(int reportID,String uniqueID){
		// Numbers media from 1 in one running sequence: photos, sounds, videos, then deal photos,
		// deal sounds and deal videos, skipping type-100 videos. For example, 2 photos, 1 sound
		// and 1 video get IDs 1, 2, 3 and 4. This is the same order getAllMediaList uses, so
		// saveRecord writes the IDs in ascending order. Each media name is replaced by the
		// URL-encoded file name of its local path, overwriting the name setMediaPath gave it.
		int mediaID = 0;
		for (MultimediaBO multimedia:photoList) {
			mediaID++;
			multimedia.setMediaID(mediaID);
			multimedia.setReportID(reportID);
			String medianame = new File(multimedia.getFile()).getName();
			multimedia.setMediaName(URLEncoder.encode(medianame));			
		}
		for (MultimediaBO multimedia:soundList) {
			mediaID++;
			multimedia.setMediaID(mediaID);
			multimedia.setReportID(reportID);
			String medianame = new File(multimedia.getFile()).getName();
			multimedia.setMediaName(URLEncoder.encode(medianame));
		}
		for (MultimediaBO multimedia:videoList) {
			if(100 != multimedia.getType()) {
				mediaID++;
				multimedia.setMediaID(mediaID);
				multimedia.setReportID(reportID);
				String medianame = new File(multimedia.getFile()).getName();
				multimedia.setMediaName(URLEncoder.encode(medianame));
			}
		}
		// 处置环节添加的多媒体
		for (MultimediaBO multimedia:dealPhotoList) {
			mediaID++;
			multimedia.setMediaID(mediaID);
			multimedia.setReportID(reportID);
			String medianame = new File(multimedia.getFile()).getName();
			multimedia.setMediaName(URLEncoder.encode(medianame));			
		}
		for (MultimediaBO multimedia:dealSoundList) {
			mediaID++;
			multimedia.setMediaID(mediaID);
			multimedia.setReportID(reportID);
			String medianame = new File(multimedia.getFile()).getName();
			multimedia.setMediaName(URLEncoder.encode(medianame));
		}
		for (MultimediaBO multimedia:dealVideoList) {
			if(100 != multimedia.getType()) {
				mediaID++;
				multimedia.setMediaID(mediaID);
				multimedia.setReportID(reportID);
				String medianame = new File(multimedia.getFile()).getName();
				multimedia.setMediaName(URLEncoder.encode(medianame));
			}
		}
	}
	
	/**
	 * 	获取多媒体的数量(只计算上报的多媒体)
	 */
	public int getMediaNum(){
		// Counts only the report's photo, video and sound lists; unlike getMediaSize, it leaves
		// out the deal lists.
		int size = 0;
		
		for (MultimediaBO multimedia:photoList) {
			if(100 != multimedia.getType()) {
				size++;
			}
		}
		for (MultimediaBO multimedia:videoList) {
			if(100 != multimedia.getType()) {
				size++;
			}			
		}
		for (MultimediaBO multimedia:soundList) {
			if(100 != multimedia.getType()) {
				size++;
			}
		}
		return size;
	}
	
	/**
	 * 获取多媒体占用的磁盘大小
	 * @return
	 */
	public String getMediaSize(){
		// Adds up the byte lengths of existing, non-directory files across both the report and
		// deal lists, skipping type-100 items; a missing file adds nothing.
		int size = 0;
		String totalSize = "0B";
		
		for (MultimediaBO multimedia:photoList) {
			if(100 != multimedia.getType()) {
				File file = new File(multimedia.getFile());
				if(file.exists() && !file.isDirectory()) {
					size += file.length();
				}
			}
		}
		for (MultimediaBO multimedia:videoList) {
			if(100 != multimedia.getType()) {
				File file = new File(multimedia.getFile());
				if(file.exists() && !file.isDirectory()) {
					size += file.length();
				}		
			}			
		}
		for (MultimediaBO multimedia:soundList) {
			if(100 != multimedia.getType()) {
				File file = new File(multimedia.getFile());
				if(file.exists() && !file.isDirectory()) {
					size += file.length();
				}
			}		
		}
		for (MultimediaBO multimedia:dealPhotoList) {
			if(100 != multimedia.getType()) {
				File file = new File(multimedia.getFile());
				if(file.exists() && !file.isDirectory()) {
					size += file.length();
				}
			}
		}
		for (MultimediaBO multimedia:dealVideoList) {
			if(100 != multimedia.getType()) {
				File file = new File(multimedia.getFile());
				if(file.exists() && !file.isDirectory()) {
					size += file.length();
				}		
			}			
		}
		for (MultimediaBO multimedia:dealSoundList) {
			if(100 != multimedia.getType()) {
				File file = new File(multimedia.getFile());
				if(file.exists() && !file.isDirectory()) {
					size += file.length();
				}
			}		
		}
		// 加上固定的附加长度
		size += 410;
		// Integer division rounds down: 2,000,410 bytes shows as 1MB and 1,310 bytes as 1KB.
		if(size >= 1024 * 1024){			
			totalSize = (int)(size / (1024 * 1024)) + "MB";
		}else if(size >= 1024){
			totalSize = (int)(size / 1024) + "KB";
		}else{
			totalSize = size + "B";
		}
			
		return totalSize;
	}
	
	/**
	 * 判断报事及其上报的多媒体是否都已上传完成
	 * @return
	 */
	public boolean reportSuccess(){
		// The report itself must be uploaded before any media is looked at. After that, an empty
		// media set counts as success, and the deal lists are never examined.
		if(this.stage != STAGE_UPLOADED) 	return false;

		for (MultimediaBO multimedia:photoList) {
			if(multimedia.getType() != 100){
				if(multimedia.getStage() != STAGE_UPLOADED)	return false;
			}

		}
		for (MultimediaBO multimedia:videoList) {
			if(multimedia.getType() != 100){
				if(multimedia.getStage() != STAGE_UPLOADED)	return false;
			}			

		}
		for (MultimediaBO multimedia:soundList) {
			// 此处只判定要上传的数据，处置的没有
			if(multimedia.getType() != 100){
				if(multimedia.getStage() != STAGE_UPLOADED)	return false;
			}

		}
		return true;
	}
	public boolean isFailed() {
		return failed;
	}
	public void setFailed(boolean failed) {
		this.failed = failed;
	}
	public boolean isSending() {
		return sending;
	}
	public void setSending(boolean sending) {
		this.sending = sending;
	}
	/**
	 * uniqueID is the creation time as yyMMddHHmmss followed by a zero-padded random number from 0
	 * to 9999, so a random 42 adds "0042" and the ID has 16 characters. createDate is a field
	 * initializer, which runs before this body even though it is declared further down, so it is
	 * already set here.
	 */
	public PublicReportBO() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		uniqueID = sdf.format(createDate)+String.format("%04d", new Random().nextInt(10000));
	}	
	
	/**
	 * With false, uniqueID stays null until setUniqueID is called. saveRecord uses it as the file
	 * name and as the key on each media row, so set it before saving.
	 */
	public PublicReportBO(boolean createUniqueID) {
		if(createUniqueID){
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
			uniqueID = sdf.format(createDate)+String.format("%04d", new Random().nextInt(10000));
		}
	}
	
	/**
	 * Serializes the report as {"report":[one object],"media":[...]} and writes it to one file per
	 * uniqueID. Returns false when a report-level JSON put fails or external storage is not
	 * mounted; otherwise it returns true once FileUtil.save2File has been called.
	 */
	public boolean saveRecord(){
		SimpleDateFormat sdf = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());
		JSONObject json = new JSONObject();
		
		JSONArray reJson = new JSONArray();
		JSONObject reDataJson = new JSONObject();
		
		try {
			reDataJson.put("uniqueid", uniqueID);
			reDataJson.put("reportid", reportID);
			reDataJson.put("typeid", typeID);
			reDataJson.put("stateid", stateID);
			reDataJson.put("content", content==null?"":content);
			reDataJson.put("personname", personName==null?"":personName);
			reDataJson.put("cellphone", cellPhone==null?"":cellPhone);
			reDataJson.put("latitude", latitude);
			reDataJson.put("lontitude", longitude);
			// reporttime and lastupdatetime are both written as the moment of saving, not from the
			// reportTime field, which stays unchanged.
			reDataJson.put("reporttime", sdf.format(new Date()));
			reDataJson.put("isfeedback", isFeedback);
			reDataJson.put("checkopinion", this.checkOpinion==null?"":this.checkOpinion);
			reDataJson.put("checkhumanid", this.checkHumanID);
			reDataJson.put("checktime", this.checkTime==null?"":this.checkTime);
			reDataJson.put("feedbackcontent", this.feedbackContent==null?"":this.feedbackContent);
			reDataJson.put("feedbackhuman", "");
			reDataJson.put("feedbacktime", this.feedbackTime==null?"":this.feedbackTime);
			reDataJson.put("recid", recID);
			reDataJson.put("lastupdatetime", sdf.format(new Date()));
			reDataJson.put("stage", stage);
			// Side effect: the month field becomes the current month, 1 to 12, because
			// Date.getMonth counts from zero.
			month = (new Date()).getMonth() + 1;
			reDataJson.put("month", month);
			reDataJson.put("needDelete", needDelete);
			reDataJson.put("district", district==null?"":district);
			reDataJson.put("street", street==null?"":street);
			reDataJson.put("mediaPath", mediaPathStr==null?"":mediaPathStr);
			reDataJson.put("taskNum", taskNum==null?"":taskNum);
			reDataJson.put("anjianAddr", anjianAddr==null?"":anjianAddr);
			reDataJson.put("desc", desc==null?"":desc);
			reDataJson.put("eventTypeID", eventTypeID==null?"":eventTypeID);
			reDataJson.put("mainTypeID", mainTypeID==null?"":mainTypeID);
			reDataJson.put("subTypeID", subTypeID==null?"":subTypeID);
			reDataJson.put("verifyID", verifyID);
			reDataJson.put("certificateNO", certificateNO==null?"":certificateNO);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		reJson.put(reDataJson);
		
		// This must run before getAllMediaList is walked, so that each entry carries its fresh
		// media ID, report ID and encoded name.
		saveOrUpdateMultimedias(reportID, uniqueID);
		
		JSONArray mediaJSON = new JSONArray();
		List<MultimediaBO> mediaList = this.getAllMediaList();
		if(mediaList != null && mediaList.size() > 0){
			for (MultimediaBO multimediaBO : mediaList) {
				JSONObject mediaDataJson = new JSONObject();
				// A failing put here is only logged, and the partly filled object is still
				// appended.
				try {
					mediaDataJson.put("uniqueid", this.uniqueID);
					mediaDataJson.put("reportid", multimediaBO.getReportID());
					mediaDataJson.put("stage", multimediaBO.getStage());
					mediaDataJson.put("mediaid", multimediaBO.getMediaID());
					mediaDataJson.put("medianame", multimediaBO.getMediaName());
					mediaDataJson.put("mediatype", multimediaBO.getType());
					mediaDataJson.put("mediapath", multimediaBO.getFile());
					mediaDataJson.put("createtime", sdf.format(new Date()));
					mediaDataJson.put("TotalParts", multimediaBO.getTotalParts());
					mediaDataJson.put("UploadedParts", multimediaBO.getUploadedParts());
					mediaDataJson.put("stage", multimediaBO.getStage());
					mediaDataJson.put("checkType", multimediaBO.getCheckType());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mediaJSON.put(mediaDataJson);
			}
		}
		
		try {
			json.put("report", reJson);
			json.put("media", mediaJSON);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		
		boolean result = false;
		//上报信息写入到文件
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The path is FILE_REPORT, then the city code, then uniqueID.json. Any existing file
			// there is deleted first, so each save replaces the previous one for the same report.
			String reportInfoPath = Directory.FILE_REPORT + SysConfig.getNowcitycode() + File.separator + uniqueID + ".json";
			if(!(new File(Directory.FILE_REPORT.toString())).exists()) (new File(Directory.FILE_REPORT.toString())).mkdir();
			if(!(new File((Directory.FILE_REPORT + SysConfig.getNowcitycode()).toString())).exists()) (new File((Directory.FILE_REPORT+ SysConfig.getNowcitycode()).toString())).mkdir();
			File file = new File(reportInfoPath);
			if (file.exists())file.delete();
			if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
			// Turns every \/ sequence in the JSON text back into a plain / before encryption.
			String saveJson = json.toString().replaceAll("\\\\/", "/");
			DES des = new DES(1);
			String data = saveJson;
			// If encryption throws, the unencrypted JSON text is saved instead.
			try {
				data = des.encrypt(saveJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// getBytes uses the platform default charset.
			FileUtil.save2File(data.getBytes(), reportInfoPath);
			result = true;
		}
		return result;
	}
	
	/**
	 * 获取所有的多媒体
	 * @return
	 */
	public ArrayList<MultimediaBO> getAllMediaList(){
		// Builds a new list on every call, so adding to or removing from it leaves this object
		// unchanged, though the MultimediaBO items are shared. The order is photos, sounds,
		// non-100 videos, then deal photos, deal sounds and non-100 deal videos, matching
		// saveOrUpdateMultimedias.
		ArrayList<MultimediaBO> mediaList = new ArrayList<MultimediaBO>();
		if(this.photoList != null && this.photoList.size() > 0){
			mediaList.addAll(this.photoList);
		}
		if(this.soundList != null && this.soundList.size() > 0){
			mediaList.addAll(this.soundList);
		}
		//类型为100的视频不添加
		if(this.videoList != null && this.videoList.size() > 0){
			for (MultimediaBO multimediaBO : this.videoList) {
				if(multimediaBO.getType() != 100){
					mediaList.add(multimediaBO);
				}
			}
		}
		// 追加处置环节的多媒体
		if(this.dealPhotoList != null && this.dealPhotoList.size() > 0){
			mediaList.addAll(this.dealPhotoList);
		}
		if(this.dealSoundList != null && this.dealSoundList.size() > 0){
			mediaList.addAll(this.dealSoundList);
		}
		if(this.dealVideoList != null && this.dealVideoList.size() > 0){
			for (MultimediaBO multimediaBO : this.dealVideoList) {
				if(multimediaBO.getType() != 100){
					mediaList.add(multimediaBO);
				}
			}
		}		
		
		return mediaList;
	}
	
	/**
	 * Captured once at construction; both constructors build uniqueID from this timestamp.
	 */
	private Date createDate = new Date();
	private int needDelete = 0; // 是否需要删除源数据
	private String district; // 区县ID
	private String street; // 街道ID
	private String community; // 社区ID
	/**
	 * Overwritten with the current month each time saveRecord runs.
	 */
	private int month = 0; // 月份, 保存时自动产生
	String mediaPathStr; // 报事附带的多媒体
	private String taskNum;		//关联任务编码
	String extendIn;		//扩展字段

	private float awardMoney;		//悬赏金额
	private String personHeadImg;	//上报人头像url
	private int goodNum;		//附议人数
	private int isGood = 1;		//判断当前用户是否以赞 0：已赞 1：未赞
	private String personGender;   //性别

	/**
	 * When this is null or empty, getCurStage falls back to CaseDAO's state name for stateID.
	 */
	private String curStage; // 当前的处置阶段
	
	private String pubTaskNum;//关联上报任务编号
	
	public String getCurStage() {
		return "".equals(this.curStage)||this.curStage == null ? CaseDAO.getStateName(this.stateID):curStage;
	}
	public void setCurStage(String curStage) {
		this.curStage = curStage;
	}
	// 审核照片
	public ArrayList<String> getCheckPhotoList() {
		// These getters return the live list and the setters replace the reference, so a caller
		// sharing the list sees later changes.
		return checkPhotoList;
	}
	public void setCheckPhotoList(ArrayList<String> checkPhotoList) {
		this.checkPhotoList = checkPhotoList;
	}
	// 审核语音
	public ArrayList<String> getCheckSoundList() {
		return checkSoundList;
	}
	public void setCheckSoundList(ArrayList<String> checkSoundList) {
		this.checkSoundList = checkSoundList;
	}
	// 审核视频
	public ArrayList<String> getCheckVideoList() {
		return checkVideoList;
	}
	public void setCheckVideoList(ArrayList<String> checkVideoList) {
		this.checkVideoList = checkVideoList;
	}
		//关联上报任务编号
	public String getPubTaskNum() {
		return pubTaskNum;
	}
	public void setPubTaskNum(String pubTaskNum) {
		this.pubTaskNum = pubTaskNum;
	}
	// 处置照片列表
	private ArrayList<MultimediaBO> dealPhotoList = new ArrayList<MultimediaBO>();
	// 处置语音列表
	private ArrayList<MultimediaBO> dealSoundList = new ArrayList<MultimediaBO>();
	// 处置视频列表
	private ArrayList<MultimediaBO> dealVideoList = new ArrayList<MultimediaBO>();
	public ArrayList<MultimediaBO> getDealPhotoList() {
		return dealPhotoList;
	}
	/**
	 * A null set here is skipped by getAllMediaList, but saveOrUpdateMultimedias and getMediaSize
	 * iterate the field directly and would throw NullPointerException.
	 */
	public void setDealPhotoList(ArrayList<MultimediaBO> dealPhotoList) {
		this.dealPhotoList = dealPhotoList;
	}
	public ArrayList<MultimediaBO> getDealSoundList() {
		return dealSoundList;
	}
	public void setDealSoundList(ArrayList<MultimediaBO> dealSoundList) {
		this.dealSoundList = dealSoundList;
	}
	public ArrayList<MultimediaBO> getDealVideoList() {
		return dealVideoList;
	}
	public void setDealVideoList(ArrayList<MultimediaBO> dealVideoList) {
		this.dealVideoList = dealVideoList;
	}
		
	public String getExtendIn() {
		return extendIn;
	}
	public void setExtendIn(String extendIn) {
		this.extendIn = extendIn;
	}
	public float getAwardMoney() {
		return awardMoney;
	}
	public void setAwardMoney(float awardMoney) {
		this.awardMoney = awardMoney;
	}
	public String getPersonHeadImg() {
		return personHeadImg;
	}
	public void setPersonHeadImg(String personHeadImg) {
		this.personHeadImg = personHeadImg;
	}
	public int getGoodNum() {
		return goodNum;
	}
	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}
	public int getIsGood() {
		return isGood;
	}
	public void setIsGood(int isGood) {
		this.isGood = isGood;
	}
	public String getPersonGender() {
		return personGender;
	}
	public void setPersonGender(String personGender) {
		this.personGender = personGender;
	}

	public String getCertificateNO() {
		return certificateNO;
	}
	public void setCertificateNO(String certificateNO) {
		this.certificateNO = certificateNO;
	}
	public String getTaskNum() {
		return taskNum;
	}
	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}
	String desc;		// 问题描述
	private String eventTypeID;	// 事件类型
	private String mainTypeID;	// 主标签
	private String subTypeID;	// 子标签
	private int verifyID;		// 审核方式
	
	public String getMediaPathStr() {
		return mediaPathStr;
	}
	public void setMediaPathStr(String mediaPathStr) {
		this.mediaPathStr = mediaPathStr;
	}
	public int getVerifyID() {
		return verifyID;
	}
	public void setVerifyID(int verifyID) {
		this.verifyID = verifyID;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getEventTypeID() {
		return eventTypeID;
	}
	public void setEventTypeID(String eventTypeID) {
		this.eventTypeID = eventTypeID;
	}
	public String getMainTypeID() {
		return mainTypeID;
	}
	public void setMainTypeID(String mainTypeID) {
		this.mainTypeID = mainTypeID;
	}
	public String getSubTypeID() {
		return subTypeID;
	}
	public void setSubTypeID(String subTypeID) {
		this.subTypeID = subTypeID;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getCommunity() {
		return community;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	
	public int getNeedDelete() {
		return needDelete;
	}
	public void setNeedDelete(int needDelete) {
		this.needDelete = needDelete;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	
	/**
	 * 获取审核状态
	 * @return
	 */
	public String getCheckState(){
		// stateID 1 maps to waiting for review and 9 to review failed, while 0 keeps "not yet
		// submitted". Any other value, for example 2, 3 or 8, counts as passed.
		String state = "尚未提交";
		if(this.stateID == 1){	
			state = "等待审核";
		}else if(this.stateID == 9){	
			state = "审核不通过";
		}else if(this.stateID != 0){
			state = "审核通过";
		}		
		return state; 
	}
		
}
