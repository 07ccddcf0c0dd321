/*
 * A topic bean that JsonUtil turns into JSON in toString and back into an object in getTopic.
 * Several flags are held as a null or an empty string: ims and df read as 0 when null and as 1
 * otherwise, while icm counts as "combined" when null. The creation time is stored as text and
 * read back as a long, with -1 passed as the fallback value.
 */
package cn.com.im.basetlibrary.bean;

import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.basetlibrary.json.NoJson;
import cn.com.im.basetlibrary.util.TypeConvert;

/**
 * @功能描述：一个话题类
 */
public class Topic {
	private String id;
	private int tp;
	private String nm;
	private String rd;
	private String rc;
	private String tt;
	private String ct;
	private String cst;
	private String ds;
	private String ilp;
	@NoJson
	private String imgLocalPath;
	/**
	 * Null means the menu is hidden (0) and an empty string means it is shown (1).
	 */
	protected String ims;
	private String cd;
	private String cn;
	private String ctm;
	private String utm;
	/**
	 * Null reads as 0 (not deleted) and an empty string reads as 1.
	 */
	private String df; //isDel	
	
	private String pkn;
	/**
	 * Null means the topic is combined, so the default is combined.
	 */
	private String icm = null; //合并话题
	
	public Topic(){
	}

	@Override
	public String toString() {
		// Calls toString on whatever JsonUtil.toJson returns to produce the text form.
		return JsonUtil.toJson(this).toString();
	}
	
	public static Topic getTopic(String json){
		return (Topic) JsonUtil.getObject(json, Topic.class);
	}
	
	public String getID() {
		return this.id;
	}

	public void setID(String id) {
		this.id = id;
	}
	
	public int getType() {
		return this.tp;
	}

	public void setType(int type) {
		this.tp=type;
	}
	
	public String getName() {
		return this.nm;
	}

	public void setName(String name) {
		this.nm=name;
	}
	
	public String getRelateID() {
		return this.rd;
	}

	public void setRelateID(String id) {
		this.rd=id;
	}
	
	public String getRelateContent() {
		return this.rc;
	}

	public void setRelateContent(String content) {
		this.rc=content;
	}
	
	public void setTitle(String title) {
		this.tt = title;
	}

	public String getTitle() {
		return this.tt;
	}
	
	public String getContent() {
		return this.ct;
	}

	public void setContent(String content) {
		this.ct=content;
	}
	
	public String getContentSub() {
		return this.cst;
	}

	public void setContentSub(String content) {
		this.cst=content;
	}
	
	public String getDesc() {
		return this.ds;
	}

	public void setDesc(String desc) {
		this.ds=desc;
	}
	
	public String getImgLoadPath() {
		return this.ilp;
	}

	public void setImgLoadPath(String path) {
		this.ilp=path;
	}
	
	public String getImgLocalPath() {
		return this.imgLocalPath;
	}

	public void setImgLocalPath(String path) {
		this.imgLocalPath=path;
	}
	
	public int getIsShowMenu() {
		// Turns the null/empty encoding into 0 or 1.
		return this.ims==null?0:1;
	}
	
	public void setIsShowMenu(boolean flag) {
		this.ims=flag?"":null;
	}

	public void setIsShowMenu(int flag) {
		// Every nonzero value counts as shown: passing 2 stores "", and getIsShowMenu then returns
		// 1.
		this.ims=flag==0?null:"";
	}

	public String getCreateID() {
		return this.cd;
	}

	public void setCreateID(String id) {
		this.cd=id;
	}
	
	public String getCreateName() {
		return this.cn;
	}

	public void setCreateName(String name) {
		this.cn=name;
	}
	
	public long getCreateTime() {
		// If ctm is null or not numeric, the -1 fallback is handed to TypeConvert.
		return TypeConvert.parseLong(ctm, -1L);
	}

	public void setCreateTime(long time) {
		// Stored as decimal text, so 1000L becomes "1000", the same form the String overload
		// accepts.
		this.ctm=String.valueOf(time);
	}

	public void setCreateTime(String time) {
		this.ctm=time;
	}
	
	public String getUpdateTime() {
		return this.utm;
	}

	public void setUpdateTime(String time) {
		this.utm=time;
	}
	
	public int getDelFlag() {
		return this.df==null?0:1;
	}

	public void setDelFlag(int id) {
		// Every nonzero argument marks the topic deleted: 5 stores "", and getDelFlag returns 1.
		this.df=id==0?null:"";
	}

	public void setPkgName(String pkgName) {
		this.pkn = pkgName;
	}

	public String getPkgName() {
		return this.pkn;
	}

	public boolean isCombine() {
		// True when icm is null, which is the reverse of the ims and df encodings.
		return icm==null;
	}
	
	public void setIsCombile(boolean flag) {
		// True restores null, the combined default; false stores an empty string.
		if(flag)
		this.icm = null;
		else this.icm = "";
	}
}
