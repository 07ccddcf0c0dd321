/*
 * A serializable message bean whose short-named fields are the keys of its JSON form: toString
 * writes it through JsonUtil and getBasePelraraMsg parses such text back into a new instance. Both
 * constructors stamp an id from the current time plus a random four-digit suffix. Most members are
 * plain get/set pairs. A few flags are stored as null or an empty string rather than as booleans,
 * and the icon id is kept as text and parsed back on read.
 */
package cn.com.im.basetlibrary.bean;

import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.basetlibrary.util.TypeConvert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * @功能描述：消息基本类
 */
public class BasePelraraMsg implements Serializable {
	/**
	 * Field names are short because they are the keys of the JSON form made by toString and read
	 * back by getBasePelraraMsg.
	 */
	private static final long serialVersionUID = -1682429306616594850L;
    
    /**
     * Defaults to 1, so a message whose type is never set reports main type 1.
     */
    protected int tp = 1; //消息大类
    protected int stp; //消息子类
    protected String id;
    protected String t; //标题
    protected String c; //消息内容
    protected int at; //动作类型
    protected HashMap<String, Object> args;
    protected String icd; //消息标题前图标id
    protected String iui; //消息标题前图标地址 
    /**
     * Starts at 1, so a message counts as one entry in its block until setNum changes it.
     */
    protected int n = 1; //消息块中显示的消息数量
    protected String st; //消息发送时间
    protected String sd; //发送消息方
    protected String sn; //发送方名称
    protected String rd; // 接受消息方 
    protected String rn; //接受方名称 
    /**
     * Starts at 0 until setReadFlag is called.
     */
    protected int rf = 0;
    /**
     * Starts at 1; getIsCombine returns this raw number.
     */
    protected int isc = 1; //是否合并消息显示 
    protected int mo; //消息显示顺序
    protected String mtt;
    protected String mtc;
    protected String mtk;
    
    /**
     * Null means "do not save"; setIsSaveToHistory stores an empty string for "save", and
     * isSaveToHistory tests only for non-null.
     */
    protected String ish= null; //是否插入数据库 
    protected String pkn;
	/**
	 * The sense is the reverse of ish: null means visible and an empty string means hidden, as
	 * setIsShow and isShow encode it.
	 */
	protected String iss; //是否可见
    
    public BasePelraraMsg(){
    	// yyMMddHHmmss gives 12 digits, and %04d pads the random 0–9999 suffix, so 7 becomes
    	// "0007". The id is always 16 characters.
    	this.id=new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", new Random().nextInt(10000));
    }
    
    public BasePelraraMsg(String title, String content) {
    	this();
		this.t = title;
		this.c = content;
	}
    
    public static BasePelraraMsg getBasePelraraMsg(String str) {
    	// The cast assumes JsonUtil.getObject returns an instance of the requested class.
    	return (BasePelraraMsg) JsonUtil.getObject(str, BasePelraraMsg.class);
	}
    
    public void setUniqueID(String id) {
		this.id = id;
	}

	public String getUniqueID() {
		return this.id;
	}
	
	public void setTitle(String title) {
		this.t = title;
	}

	public String getTitle() {
		return this.t;
	}

	public void setContent(String content) {
		this.c = content;
	}

	public String getContent() {
		return this.c;
	}
	
	public void setSubMsgType(int subMsgType) {
		this.stp = subMsgType;
	}

	public int getSubMsgType() {
		return this.stp;
	}
	
	public void setMsgType(int msgType) {
		this.tp = msgType;
	}

	public int getMsgType() {
		return this.tp;
	}
	
	public void setActionType(int actionType) {
		this.at = actionType;
	}

	public int getActionType() {
		return this.at;
	}
	
	public void setArgs(HashMap<String, Object> args) {
		this.args = args;
	}

	public HashMap<String, Object> getArgs() {
		return this.args;
	}
	
	/**
	 * Creates the map on first use, so callers need not call setArgs before adding entries.
	 */
	public void putArg(String key,Object value){
		if(args==null){
			args = new HashMap<String, Object>();
		}
		args.put(key, value);
	}
	
	/**
	 * Returns null both when no map exists yet and when the key is absent, so callers cannot tell
	 * these two cases apart.
	 */
	public Object getArg(String key){
		if(args==null){
			return null;
		}else{
			return args.get(key);
		}
	}
	
	public void setIconID(int id) {
		// The id is kept as a string, so it is written to JSON as text.
		icd = String.valueOf(id);
	}

	public int getIconID() {
		// Reads the stored text back as an int and passes -1 to TypeConvert as the fallback value.
		return TypeConvert.parseInt(icd, -1);
	}
	
	public void setIconUri(String iconUri) {
		this.iui = iconUri;
	}
	
	public String getIconUri() {
		return iui;
	}
	
	public void setNum(int num) {
		this.n = num;
	}

	public int getNum() {
		return n;
	}
	
	public void setSendTime(String time) {
		this.st = time;
	}

	public void setSendTime(Date date) {
		// The Date is turned into text by TypeConvert.DateToString, so st always holds a string
		// whichever overload is used.
		this.st = TypeConvert.DateToString(date);
	}

	public void setSendTime(long time) {
		this.st = TypeConvert.DateToString(time);
	}
	
	public String getSendTime() {
		return this.st;
	}

	public void setSendID(String id) {
		this.sd = id;
	}

	public String getSendID() {
		return this.sd;
	}
	
	public void setSendName(String name) {
		this.sn = name;
	}

	public String getSendName() {
		return this.sn;
	}

	public void setReceiveID(String id) {
		this.rd = id;
	}

	public String getReceiveID() {
		return this.rd;
	}
	
	public void setReceiveName(String name) {
		this.rn = name;
	}

	public String getReceiveName() {
		return this.rn;
	}

	public void setReadFlag(int flag) {
		this.rf = flag;
	}

	public int getReadFlag() {
		return this.rf;
	}

	public void setIsCombine(int flag) {
		this.isc = flag;
	}

	public int getIsCombine() {
		return this.isc;
	}
	
	public void setMsgOrder(int order) {
		this.mo = order;
	}

	public int getMsgOrder() {
		return this.mo;
	}
	
	public void setMsgTipTitle(String title) {
		this.mtt = title;
	}

	public String getMsgTipTitle() {
		return this.mtt;
	}
	
	public void setMsgTipContent(String content) {
		this.mtc = content;
	}

	public String getMsgTipContent() {
		return this.mtc;
	}
	
	public void setMsgTipTicker(String content) {
		this.mtk = content;
	}

	public String getMsgTipTicker() {
		return this.mtk;
	}
	
	public void setIsSaveToHistory(int flag){
		// Only 1 counts as true; 0, 2 or -1 all clear the flag, so isSaveToHistory returns false
		// for them.
		this.ish = flag==1?"":null;
	}
	
	public void setIsSaveToHistory(boolean flag){
		this.ish = flag?"":null;
	}
	
	public boolean isSaveToHistory() {
		return ish!=null;
	}
	
	public void setPkgName(String pkgName) {
		this.pkn = pkgName;
	}

	public String getPkgName() {
		return this.pkn;
	}
	
	public void setIsShow(boolean flag) {
		// Storing null for true keeps the field's default of null meaning "shown".
		if(flag)this.iss=null;
		else this.iss="";
	}

	public boolean isShow() {
		return this.iss==null;
	}
	
	@Override
	public String toString(){
		// Because toString returns the JSON form, string concatenation and logging print the full
		// message as JSON.
		return JsonUtil.toJson(this);
	}
}
