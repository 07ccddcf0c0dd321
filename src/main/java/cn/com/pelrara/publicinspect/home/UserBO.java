/*
 * A serializable value object for one volunteer/user record, filled from JSON, from a local user
 * query or from setters. It also serves as its own IDBBO mapping for the PublicVolunteer table:
 * initContentValues, where, getTableName and getQueryColumns describe the row, and save and delete
 * hand the object to DBBOHandler, which uses them. Only nine fields are persisted, through
 * VOLUNTEER_COLUMNS; the others are in-memory data for screens. A "key_value;..." info string is
 * kept in step with a parsed map whenever it is set through setVolInfoStr.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.ContentValues;

import cn.com.pelrara.publicinspect.itf.IDBBO;
import cn.com.pelrara.publicinspect.util.dbaccess.DBBOHandler;
import cn.com.im.basetlibrary.json.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserBO implements IDBBO, Serializable{


	private static final long serialVersionUID = 5780197881135790125L;

	/**
	 * Overrides the row filter used by where() and so by delete(); while null, the filter is built
	 * from userID.
	 */
	private String saveWhere = null;

	public String age;
	public String cellPhone;
	public static final String TABLE_VOLUNTEER = "PublicVolunteer";
	public static final short TYPE_RENYUAN = 0;
	public static final short TYPE_UNIT = 1;
	public static final short TYPE_TAG = 2;
	/**
	 * The position of each name matters: initContentValues writes field N under index N, and
	 * getQueryColumns returns this same order. Reordering or inserting names changes which field
	 * lands in which column.
	 */
	public static final String[] VOLUNTEER_COLUMNS = 
		{
		"UserID",
		"UserName",
		"CellPhone",
		"DistrictID",
		"StreetID",
		"CommunityID",
		"VolTypes",
		"HeadImgPath",
		"PinYin"
		};
	
	
	private String unitName;
	private String districtName;
	private String streetName;
	private String communityName;
	
	public String clientVer;
	public String createTime;
	private int curMark;
	public String gender;
	
	public int grade;
	public String imei;
	public String lastLoginTime;
	public int mark;
	public String password;
	public String remark;
	public String cityCode;
	
	public int userID;
	public String  userName;
	
	
	private String certificateNo;
	private int districtID;
	private int streetID;
	private int communityID;
	private int level;
	/**
	 * Starts as "" rather than null, so an unset value is written to the VolTypes column as an
	 * empty string.
	 */
	private String volTypes = "";
	public String headImgPath;
	
	private String birthday;
	private String serviceItemName;
	private String serviceIntentName;
	private String serviceItems;
	private String serviceIntents;
	private String politycalID;
	private String position;
	private String postAddr;
	private String postCode;
	private String email;
	private String nativeID;
	private String volTypeName;
	private String voltype;
	private String identifyID;
	private String educationID;
	private int continueDate;
	private int isSigned;
	private String pinYin;
	private int type;
	
	private String humanname;
	
	public void setEducationID(String educationID) {
		this.educationID = educationID;
	}

	public String getEducationID() {
		return educationID;
	}
	
	public void setContinueDate(int continueDate) {
		this.continueDate = continueDate;
	}
	
	public int getContinueDate() {
		return continueDate;
	}
	
	public void setIsSigned(int isSigned) {
		this.isSigned = isSigned;
	}
	
	public int getIsSigned() {
		return isSigned;
	}

	public String getVoltype() {
		return voltype;
	}

	public void setVoltype(String voltype) {
		this.voltype = voltype;
	}

	public String getIdentifyID() {
		return identifyID;
	}

	public void setIdentifyID(String identifyID) {
		this.identifyID = identifyID;
	}

	public String getVolTypeName() {
		return volTypeName;
	}

	public void setVolTypeName(String volTypeName) {
		this.volTypeName = volTypeName;
	}

	public String getNativeID() {
		return nativeID;
	}

	public void setNativeID(String nativeID) {
		this.nativeID = nativeID;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPostAddr() {
		return postAddr;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setPostAddr(String postAddr) {
		this.postAddr = postAddr;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPolitycalID() {
		return politycalID;
	}

	public void setPolitycalID(String politycalID) {
		this.politycalID = politycalID;
	}

	public String getServiceItems() {
		return serviceItems;
	}

	public void setServiceItems(String serviceItems) {
		this.serviceItems = serviceItems;
	}

	public String getServiceIntents() {
		return serviceIntents;
	}

	public void setServiceIntents(String serviceIntents) {
		this.serviceIntents = serviceIntents;
	}

	public String getServiceItemName() {
		return serviceItemName;
	}

	public void setServiceItemName(String serviceItemName) {
		this.serviceItemName = serviceItemName;
	}

	public String getServiceIntentName() {
		return serviceIntentName;
	}

	public void setServiceIntentName(String serviceIntentName) {
		this.serviceIntentName = serviceIntentName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * UserDAO.getUserListData stores the server's total record count here on the first element of
	 * a list, and the list task reads it back as the total for paging. pos is read as the ranking
	 * in the personal score text.
	 */
	public int index;
	public int pos;
	
	
	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public int getPos() {
		return pos;
	}
	
	public void setPos(int pos) {
		this.pos = pos;
	}
	
	public int getCurMark() {
		return curMark;
	}

	public void setCurMark(int curMark) {
		this.curMark = curMark;
	}

	/**
	 * Skips setVolInfoStr, but the field initializers already leave volInfoStr empty and
	 * volInfoMap as an empty map, so both constructors start in the same state.
	 */
	public UserBO(int userID) {
		super();
		this.userID = userID;
	}

	public UserBO() {
		super();
		// Routes through the setter so the string and the map start consistent (empty string,
		// empty map).
		setVolInfoStr("");
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
	

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getClientVer() {
		return clientVer;
	}

	public void setClientVer(String clientVer) {
		this.clientVer = clientVer;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getHeadImgPath() {
		return headImgPath;
	}

	public void setHeadImgPath(String headImgPath) {
		this.headImgPath = headImgPath;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public int getDistrictID() {
		return districtID;
	}

	public void setDistrictID(int districtID) {
		this.districtID = districtID;
	}
	
	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public int getStreetID() {
		return streetID;
	}

	public void setStreetID(int streetID) {
		this.streetID = streetID;
	}
	
	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}
	
	public int getCommunityID() {
		return communityID;
	}

	public void setCommunityID(int communityID) {
		this.communityID = communityID;
	}
	
	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	
	
	
	public String getVolTypes() {
		return volTypes;
	}

	public void setVolTypes(String volTypes) {
		this.volTypes = volTypes;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	
	/**
	 * The raw string and volInfoMap are only kept in step through setVolInfoStr.
	 */
	private String volInfoStr = "";
	/**
	 * A "key_value;..." string is parsed into this map by setVolInfoStr.
	 */
	private HashMap<String, String> volInfoMap = new HashMap<String, String>();
	
	// Parses "key_value;key_value;..." into the volunteer info map
	public void setVolInfoStr(String volInfoStr) {
		this.volInfoStr = volInfoStr;
		
		// Empties the map, or recreates it when it is null, so entries from an earlier string
		// never survive a new one.
		if( volInfoMap == null )
			volInfoMap = new HashMap<String, String>();
		else 
			volInfoMap.clear();
		
		// A null or empty input is still stored as given, leaving an empty map.
		if( volInfoStr == null || "".equals(volInfoStr) )
			return;

		volInfoMap.clear();
		
		String[] arrInfo = volInfoStr.split(";");
		String[] temp = null;
		
		for( int i = 0; i < arrInfo.length; i++ ) {
			if( arrInfo[i] == null || "".equals(arrInfo[i]) )
				continue;
			
			// Each entry needs exactly one underscore. "a_1;b_2;c" gives {a=1, b=2} and skips "c".
			// "x_y_z" splits into three parts and is skipped. "a_" loses its trailing empty part
			// and is skipped. "_1" stores key "". A repeated key keeps its last value.
			temp = arrInfo[i].split("_");
			if( temp.length != 2 )
				continue;
			
			volInfoMap.put(temp[0], temp[1]);
		}
	}

	public String getVolInfoStr() {
		return volInfoStr;
	}
	
	/**
	 * Returns the live map, not a copy; edits through it are not written back to volInfoStr.
	 */
	public HashMap<String, String> getVolInfoMap() {
		return volInfoMap;
	}
	
	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
	
	public String getPinYin() {
		return pinYin;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}

	@Override
	public ContentValues initContentValues(boolean isInsert) {
        ContentValues cv = new ContentValues();

        cv.put(UserBO.VOLUNTEER_COLUMNS[0], userID);
        cv.put(UserBO.VOLUNTEER_COLUMNS[1], userName);
        cv.put(UserBO.VOLUNTEER_COLUMNS[2], cellPhone);
        cv.put(UserBO.VOLUNTEER_COLUMNS[3], districtID);
        cv.put(UserBO.VOLUNTEER_COLUMNS[4], streetID);
        cv.put(UserBO.VOLUNTEER_COLUMNS[5], communityID);
        cv.put(UserBO.VOLUNTEER_COLUMNS[6],volTypes);
        cv.put(UserBO.VOLUNTEER_COLUMNS[7],headImgPath);
        cv.put(UserBO.VOLUNTEER_COLUMNS[8],pinYin);

        return cv;
	}


	@Override
	public String where() {
		// Without a saved filter, userID 42 gives "UserID=42".
		return saveWhere == null ? (VOLUNTEER_COLUMNS[0] + "=" + this.userID) : saveWhere;
	}

	public void setSaveWhere( String where ) {
		saveWhere = where;
	}

	@Override
	public String getTableName() {
		return TABLE_VOLUNTEER;
	}

	@Override
	public String[] getQueryColumns() {
		// Builds a new array on each call, so callers cannot alter the shared static column list
		// through the result.
		List<String> queryColumns = new ArrayList<String> ();
		for( int i = 0; i < VOLUNTEER_COLUMNS.length; i++ )
			queryColumns.add(VOLUNTEER_COLUMNS[i]);
		return queryColumns.toArray(new String[0]);
	}

	/**
	 * Synchronized on this instance, so two saves of the same object do not run at once. isUpdate
	 * is passed on unchanged.
	 */
	public synchronized boolean save(boolean isUpdate ) {
		return DBBOHandler.save(this, isUpdate );
	}

	public boolean delete( String where ) {
		return DBBOHandler.delete(this, where);
	}

	/**
	 * Goes through where(), so a filter set with setSaveWhere also decides which rows are deleted.
	 */
	public boolean delete() {
		return delete( this.where() );
	}

	public String getHumanname() {
		return humanname;
	}

	public void setHumanname(String humanname) {
		this.humanname = humanname;
	}
	/**
	 * Builds a UserBO from a JSON string through JsonUtil.getObject and casts the result.
	 */
	public static UserBO getUsreBO(String info){
		return (UserBO) JsonUtil.getObject(info, UserBO.class);
	}
}
