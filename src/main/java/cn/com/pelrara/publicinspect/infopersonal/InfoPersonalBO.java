package cn.com.pelrara.publicinspect.infopersonal;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/** 个人信息实体类
 *
 */
public class InfoPersonalBO implements Serializable
{
	
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -492691485711287095L;
	
	/**
	 * 义工类型：城市协管员
	 */
	public static String VOLTYPE_CITYMANAGER="1";
	
	/**
	 * 义工类型：妇女联合会
	 */
	public static String VOLTYPE_WOMENFEDERATION="2";
	
	/**
	 * 义工类型："视频监控"
	 */
	public static String VOLTYPE_VIDEOMONITOR = "3";
	
	/**
	 * 状态：-1、未申请
	 */
	public static String STATUS_NOTAPPLY="-1";
	
	/**
	 * 状态：0、申请中
	 */
	public static String STATUS_APPLY="0";
	
	/**
	 * 状态：1、审核通过
	 */
	public static String STATUS_PASS="1";
	
	/**
	 * 状态：2、审核未通过
	 */
	public static String STATUS_NOPASS="2";
	
	/**
	 * 所属区ID
	 *
	 */
	private int districtID=0;
	
	/**
	 * 所属街道ID
	 *
	 */
	private int streetID=0;
	
	/**
	 * 主键
	 *
	 */
	private int id=-1;
	
	/**
	 * 所属社区ID
	 *
	 */
	private int communityID=0;
	
	/**
	 * 所属区名称
	 *
	 */
	private String districtName=null;
	
	/**
	 * 街道名称
	 *
	 */
	private String streetName=null;
	
	/**
	 * 社区名称
	 *
	 */
	private String communityName=null;
	
	/**
	 * 持续服务时间(天为单位)
	 *
	 */
	private int continueDate=0;
	
	/**
	 * 是否签约:如果不为0，则签约
	 *
	 */
	private int isSigned=0;
	
	/**
	 * 登入密码
	 *
	 */
	private String password;
	/**
	 * 常用电话
	 *
	 */
	private String commondPhone;
	/**
	 * 新浪微博账号
	 *
	 */
	private String weiBoSinaNum="";
	/**
	 * 微信账号
	 *
	 */
	private String weiXinNum="";
	/**
	 * 新浪微博验证码
	 *
	 */
	private String weiBoSinaCode="";
	/**
	 * 腾讯微博账号
	 *
	 */
	private String weiBoTencentNum="";
	/**
	 * 腾讯微博验证码
	 *
	 */
	private String weiBoTencentCode="";
	/**
	 * 搜狐微博账号
	 *
	 */
	private String weiBoSohuNum="";
	/**
	 * 搜狐微博验证码
	 *
	 */
	private String weiBoSohuCode="";
	/**
	 * 用户微信验证码
	 *
	 */
	private String weiXinCode="";
	/**
	 * 人员姓名
	 *
	 */
	private String name="";
	/**
	 * 用户手机号
	 *
	 */
	private String telPhone="";
	/**
	 * 用户性别(男，女)
	 *
	 */
	private String sex="";
	/**
	 * 用户年龄
	 *
	 */
	private String age="";
	/**
	 * 头像文件存放相对路径
	 *
	 */
	private String touXiangFilePath;
	/**
	 * 头像名称
	 *
	 */
	private String touXiangName;
	/**
	 * 用户积分
	 *
	 */
	private int mark;
	/**
	 * 用户全局排名
	 *
	 */
	private int ranking;
	/**
	 * 当月用户全局排名
	 *
	 */
	private int curMark;
	/**
	 * 兑换积分
	 *
	 */
	private int excMark;
	/**
	 * 身份证号码
	 *
	 */
	private String certificateNo;
	
	
	/**
     * 保留字段
     */
    private int reserved = 0;
    
    /**
     * 民警头像存放服务器路径
     *
     */
    public String headImgPath;
    
    /**
     * 出生年月日
     *
     */
    private String birthday;
    
    /**
     * 电子邮箱地址
     *
     */
    private String email;
    
    /**
     * 籍贯
     *
     */
    private String nativeID;
    
    /**
     * 政治面貌代码
     *
     */
    private String politycalID;
    
    /**
     * 职业类别ID
     *
     */
    private int jobTypeID;
    
    /**
     * 职业类别名称
     *
     */
    private String jobTypeName;
    
    /**
     * 联系地址
     *
     */
    private String postAddr;
    
    /**
     * 邮编
     *
     */
    private String postCode;
    
    /**
     * 工作单位
     *
     */
    private String unitName;
    
    /**
     * 用户登录名
     *
     */
    private String humanName;
    
    /**
     * 服务事项
     *
     */
    private String serviceItems;
    
    /**
     * 服务事项名称
     *
     */
    private String serviceItemName;

    /**
     * 服务意向
     *
     */
    private String serviceIntents;
    
    /**
     * 服务意向名称
     *
     */
    private String serviceIntentName;
    
    /**
     * 志愿服务级别
     *
     */
    private int level;
    
    /**
     * 义工类型：1、城市协管员 2、妇女联合会 逗号分隔
     *
     */
    private String voltype;
    
    /**
     * 义工类型名称： 逗号分隔
     *
     */
    private String volTypeName;
    
    
    /**
     * 所有申请的类型
     */
    private String volTypes=""; //逗号分割
    
    /**
     * 申请的类型与其状态的MAP
     */
    private HashMap<String,String> volInfoMap=new HashMap<String,String>();
    
    /**
     * 申请的类型与其状态
     * 格式：{志愿者类型ID}_{申请状态}，多项之间以分号分隔
     */
    private String volInfoStr="";
    
    public InfoPersonalBO()
    {
    	// The id is set to 1 here, overriding the field initializer of -1, so a new object never
    	// carries the -1 default.
    	id=1;
    	mark=0;
    	ranking=0;
    	curMark=0;
    	excMark=0;
    	certificateNo="";
    	// Going through the setter ensures the map exists and is empty, and leaves volTypes as "".
    	setVolInfoStr("");
    }
    
    
    /**
     * 取所属区id
    *
     * @return districtID
     */
    public int getDistrictID()
    {
        return districtID;
    }

    /**
     * 设置所属区id
    *
     * @param districtID 被赋的值
     */
    public void setDistrictID(int districtID)
    {
        this.districtID = districtID;
    }

    /**
     * 取所属区名称
    *
     * @return districtName
     */
    public String getDistrictName()
    {
        return districtName;
    }

    /**
     * 设置所属区名称
    *
     * @param districtName 被赋的值
     */
    public void setDistrictName(String districtName)
    {
        this.districtName = districtName;
    }

    /**
     * 取所属街道id
    *
     * @return streetID
     */
    public int getStreetID()
    {
        return streetID;
    }

    /**
     * 设置所属街道id
    *
     * @param streetID 被赋的值
     */
    public void setStreetID(int streetID)
    {
        this.streetID = streetID;
    }
    
    /**
     * 取所属街道的名称
    *
     * @return streetName
     */
    public String getStreetName()
    {
        return streetName;
    }

    /**
     * 设置所属街道名称
    *
     * @param streetName 被赋的值
     */
    public void setStreetName(String streetName)
    {
        this.streetName = streetName;
    }
    
    /**
     * 取所属社区ID
    *
     * @return communityID
     */
    public int getCommunityID()
    {
        return communityID;
    }

    /**
     * 设置所属社区ID
    *
     * @param communityID 被赋的值
     */
    public void setCommunityID(int communityID)
    {
        this.communityID = communityID;
    }

    /**
     * 取社区名称
    *
     * @return communityName
     */
    public String getCommunityName()
    {
        return communityName;
    }

    /**
     * 设置社区名称
    *
     * @param communityName 被赋的值
     */
    public void setCommunityName(String communityName)
    {
        this.communityName = communityName;
    }
    
    /**
     * 取登入密码
    *
     * @return password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * 设置登入密码
    *
     * @param password 被赋的值
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    
    /**
     * 取常用电话
    *
     * @return commondPhone
     */
    public String getCommondPhone()
    {
        return commondPhone;
    }

    /**
     * 设置常用电话
    *
     * @param commondPhone 被赋的值
     */
    public void setCommondPhone(String commondPhone)
    {
        // This is stored as given, with no format check.
        this.commondPhone = commondPhone;
    }
    
    /**
     * 设置新浪微博账号（传入的值不保存）
    *
     * @param weiBoSinaNum 被忽略的值
     */
    public void setWeiBoSinaNum(String weiBoSinaNum)
    {
    }

    /**
     * 取新浪微博账号
    *
     * @return weiBoSinaNum
     */
    public String getWeiBoSinaNum()
    {
        // This always returns "", because setWeiBoSinaNum does not store its argument.
        return weiBoSinaNum;
    }
    
    /**
     * 设置腾讯微博账号（传入的值不保存）
    *
     * @param weiBoTencentNum 被忽略的值
     */
    public void setWeiBoTencentNum(String weiBoTencentNum)
    {
    }

    /**
     * 取腾讯微博账号
    *
     * @return weiBoTencentNum
     */
    public String getWeiBoTencentNum()
    {
        // This always returns "", because setWeiBoTencentNum does not store its argument.
        return weiBoTencentNum;
    }
    
    /**
     * 设置搜狐微博账号
    *
     * @param weiBoSohuNum 被赋的值
     */
    public void setWeiBoSohuNum(String weiBoSohuNum)
    {
        // Unlike the Sina and Tencent account setters, this one does store its value.
        this.weiBoSohuNum = weiBoSohuNum;
    }

    /**
     * 取搜狐微博账号
    *
     * @return weiBoSohuNum
    *
     */
    public String getWeiBoSohuNum()
    {
        return weiBoSohuNum;
    }
    
    /**
     * 设置微信账号（传入的值不保存）
    *
     * @param weiXinNum 被忽略的值
     */
    public void setWeiXinNum(String weiXinNum)
    {
    }

    /**
     * 取微信账号
    *
     * @return weiXinNum
     */
    public String getWeiXinNum()
    {
        // This always returns "", because setWeiXinNum does not store its argument.
        return weiXinNum;
    }
    
    /**
     * 设置新浪微博的验证码
    *
     * @param weiBoSinaCode 被赋的值
     */
    public void setWeiBoSinaCode(String weiBoSinaCode)
    {
        this.weiBoSinaCode = weiBoSinaCode;
    }

    /**
     * 取新浪微博的验证码
    *
     * @return weiBoSinaCode
     */
    public String getWeiBoSinaCode()
    {
        return weiBoSinaCode;
    }
    
    /**
     * 设置腾讯微博验证码
    *
     * @param weiBoTencentCode 被赋的值
     */
    public void setWeiBoTencentCode(String weiBoTencentCode)
    {
        this.weiBoTencentCode = weiBoTencentCode;
    }

    /**
     * 取腾讯微博验证码
     *
     * @return weiBoTencentCode
     */
    public String getWeiBoTencentCode()
    {
        return weiBoTencentCode;
    }
    
    /**
     * 设置搜狐微博验证码
    *
     * @param weiBoSohuCode 被赋的值
     */
    public void setWeiBoSohuCode(String weiBoSohuCode)
    {
        this.weiBoSohuCode = weiBoSohuCode;
    }

    /**
     * 取搜狐微博验证码
     *
     * @return weiBoSohuCode
     */
    public String getWeiBoSohuCode()
    {
        return weiBoSohuCode;
    }
    
    /**
     * 设置微信验证码
    *
     * @param weiXinCode 被赋的值
     */
    public void setWeiXinCode(String weiXinCode)
    {
        this.weiXinCode = weiXinCode;
    }

    /**
     * 取微信验证码
     *
     * @return weiXinCode
     */
    public String getWeiXinCode()
    {
        return weiXinCode;
    }
    
    /**
     * 设置人员姓名
    *
     * @param name 被赋的值
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * 取人员姓名
     *
     * @return name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * 设置用户手机号
    *
     * @param telPhone 被赋的值
     */
    public void setTelPhone(String telPhone)
    {
        this.telPhone = telPhone;
    }

    /**
     * 取用户手机号
     *
     * @return telPhone
     */
    public String getTelPhone()
    {
        return telPhone;
    }
    
    
    /**
     * 设置用户性别
    *
     * @param sex 被赋的值
     */
    public void setSex(String sex)
    {
        this.sex = sex;
    }

    /**
     * 取用户性别
     *
     * @return sex
     */
    public String getSex()
    {
        return sex;
    }
    
    /**
     * 设置用户年龄
    *
     * @param age 被赋的值
     */
    public void setAge(String age)
    {
        this.age = age;
    }

    /**
     * 取用户年龄
     *
     * @return age
     */
    public String getAge()
    {
        return age;
    }
    
    /**
     * 设置主键
    *
     * @param id 被赋的值
     */
    public void setId(int id)
    {
        // This overrides the constructor default of 1.
        this.id = id;
    }

    /**
     * 取主键
     *
     * @return id
     */
    public int getId()
    {
        return id;
    }
    
    /**
     * 设置头像文件存放地址
    *
     * @param touXiangFilePath 被赋的值
     */
    public void setTouXiangFilePath(String touXiangFilePath)
    {
        this.touXiangFilePath = touXiangFilePath;
    }

    /**
     * 取用户头像文件存放地址
     *
     * @return touXiangFilePath
     */
    public String getTouXiangFilePath()
    {
        return touXiangFilePath;
    }
    
    /**
     * 设置用户头像名称
    *
     * @param touXiangName 被赋的值
     */
    public void setTouXiangName(String touXiangName)
    {
        this.touXiangName = touXiangName;
    }

    /**
     * 取用户头像名称
     *
     * @return touXiangName
     */
    public String getTouXiangName()
    {
        return touXiangName;
    }
    
    /**
     * 取用户积分
    *
     * @return mark
     */
    public int getMark()
    {
        return mark;
    }

    /**
     * 设置用户积分
     *
     * @param mark 被赋的值
     */
    public void setMark(int mark)
    {
        // Points are not checked here, so negative values are stored as is.
        this.mark = mark;
    }
    
    /**
     * 取用户全局排名
    *
     * @return ranking
     */
    public int getRanking()
    {
        return ranking;
    }

    /**
     * 设置用户全局排名
     *
     * @param ranking 被赋的值
     */
    public void setRanking(int ranking)
    {
        this.ranking = ranking;
    }
    
    /**
     * 设置用户每月全局排名
    *
     * @param curMark 被赋的值
     */
    public void setCurMark(int curMark)
    {
        // Despite the name, this holds the monthly global ranking.
        this.curMark = curMark;
    }

    /**
     * 取用户每月全局排名
     *
     * @return curMark
     */
    public int getCurMark()
    {
        return curMark;
    }
    
    /**
     * 设置用户兑换积分
    *
     * @param excMark 被赋的值
     */
    public void setExcMark(int excMark)
    {
        this.excMark = excMark;
    }

    /**
     * 取用户兑换积分
     *
     * @return excMark
     */
    public int getExcMark()
    {
        return excMark;
    }
    
    /**
     * 取身份证号码
    *
     * @return certificateNo
     */
    public String getCertificateNo()
    {
        return certificateNo;
    }

    /**
     * 设置身份证号码
     *
     * @param certificateNo 被赋的值
     */
    public void setCertificateNo(String certificateNo)
    {
        // The constructor sets this to "" rather than null, but this setter accepts null.
        this.certificateNo = certificateNo;
    }
    
    /**
     * 民警头像存放服务器路径
     *
    *
     * @return headImgPath
     */
    public String getHeadImgPath()
    {
        return headImgPath;
    }

    /**
     * 民警头像存放服务器路径
     *
     * @param headImgPath 被赋的值
     */
    public void setHeadImgPath(String headImgPath)
    {
        this.headImgPath = headImgPath;
    }

    /**
     * 出生年月日
     *
    *
     * @return birthday
     */
    public String getBirthday()
    {
        return birthday;
    }

	/**
     * 电子邮箱地址
     *
    *
     * @return email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * 籍贯
     *
    *
     * @return nativeID
     */
    public String getNativeID()
    {
        return nativeID;
    }

    /**
     * 政治面貌代码
     *
    *
     * @return politycalID
     */
    public String getPolitycalID()
    {
        return politycalID;
    }

    /**
     * 职业类别ID
     *
    *
     * @return jobTypeID
     */
    public int getJobTypeID()
    {
        return jobTypeID;
    }

    /**
     * 职业类别名称
     *
    *
     * @return jobTypeName
     */
    public String getJobTypeName()
    {
        return jobTypeName;
    }

    /**
     * 联系地址
     *
    *
     * @return postAddr
     */
    public String getPostAddr()
    {
        return postAddr;
    }

    /**
     * 邮编
     *
    *
     * @return postCode
     */
    public String getPostCode()
    {
        return postCode;
    }

    /**
     * 工作单位
     *
    *
     * @return unitName
     */
    public String getUnitName()
    {
        return unitName;
    }

    
  

    /**
     * 服务意向
     *
    *
     * @return serviceIntents
     */
    public String getServiceIntents()
    {
        return serviceIntents;
    }

    /**
     * 服务事项
     *
    *
     * @return serviceItems
     */
    public String getServiceItems()
    {
        return serviceItems;
    }

    /**
     * 义工类型
     *
    *
     * @return voltype
     */
    public String getVoltype()
    {
        return voltype;
    }

    /**
     * 出生年月日
     *
     * @param birthday 被赋的值
     */
    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    /**
     * 电子邮箱地址
     *
     * @param email 被赋的值
     */
    public void setEmail(String email)
    {
        this.email = email;
    }




    /**
     * 职业类别ID
     *
     * @param jobTypeID 被赋的值
     */
    public void setJobTypeID(int jobTypeID)
    {
        this.jobTypeID = jobTypeID;
    }

    /**
     * 职业类别名称
     *
     * @param jobTypeName 被赋的值
     */
    public void setJobTypeName(String jobTypeName)
    {
        this.jobTypeName = jobTypeName;
    }

    /**
     * 籍贯
     *
     * @param nativeID 被赋的值
     */
    public void setNativeID(String nativeID)
    {
        this.nativeID = nativeID;
    }

    /**
     * 政治面貌代码
     *
     * @param politycalID 被赋的值
     */
    public void setPolitycalID(String politycalID)
    {
        this.politycalID = politycalID;
    }

    /**
     * 联系地址
     *
     * @param postAddr 被赋的值
     */
    public void setPostAddr(String postAddr)
    {
        this.postAddr = postAddr;
    }

    /**
     * 邮编
     *
     * @param postCode 被赋的值
     */
    public void setPostCode(String postCode)
    {
        this.postCode = postCode;
    }

    /**
     * 服务意向
     *
     * @param serviceIntents 被赋的值
     */
    public void setServiceIntents(String serviceIntents)
    {
        this.serviceIntents = serviceIntents;
    }

    /**
     * 工作单位
     *
     * @param unitName 被赋的值
     */
    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }

    /**
     * 服务事项
     *
     * @param serviceItems 被赋的值
     */
    public void setServiceItems(String serviceItems)
    {
        this.serviceItems = serviceItems;
    }

    /**
     * 义工类型
     *
     * @param voltype 被赋的值
     */
    public void setVoltype(String voltype)
    {
        // This is independent of the info string and map, so the isXxx checks do not read it.
        this.voltype = voltype;
    }

    /**
     * 义工类型名称
     *
     * @param volTypeName 被赋的值
     */
    public void setVolTypeName(String volTypeName)
    {
        // This is stored as given and is not kept in step with voltype.
        this.volTypeName = volTypeName;
    }

    /**
     * 义工类型名称
     *
    *
     * @return volTypeName
     */
    public String getVolTypeName()
    {
        return volTypeName;
    }

    /**
     * 服务意向名称
     *
    *
     * @return serviceIntentName
     */
    public String getServiceIntentName()
    {
        return serviceIntentName;
    }

    /**
     * 服务事项名称
     *
    *
     * @return serviceItemName
     */
    public String getServiceItemName()
    {
        return serviceItemName;
    }

    /**
     * 服务意向名称
     *
     * @param serviceIntentName 被赋的值
     */
    public void setServiceIntentName(String serviceIntentName)
    {
        this.serviceIntentName = serviceIntentName;
    }

    /**
     * 服务事项名称
     *
     * @param serviceItemName 被赋的值
     */
    public void setServiceItemName(String serviceItemName)
    {
        this.serviceItemName = serviceItemName;
    }

    /**
     * 取志愿服务级别
    *
     * @return level
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * 设置志愿服务级别
    *
     * @param level 被赋的值
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * 判断是否是城市协管员
    *
     * @return boolean
     */
    public boolean isCityManagerVol()
    {
    	// This is true only when type "1" has status "1" in the info string.
    	return this.isVolTypePassed(VOLTYPE_CITYMANAGER);
    }
    
    /**
     * 判断是否是妇女联合会
    *
     * @return boolean
     */
    public boolean isWomenFederationVol()
    {
    	// This is true only when type "2" has status "1" in the info string.
    	return this.isVolTypePassed(VOLTYPE_WOMENFEDERATION);
    }

    /**
     * 判断是否监控
    *
     * @return boolean
     */
    public boolean isVideoMonitor()
    {
    	// This is true only when type "3" has status "1" in the info string.
    	return this.isVolTypePassed(VOLTYPE_VIDEOMONITOR);
    }
    
    /**
     * 判断是否是义工
    *
     * @return boolean
     */
    public boolean isVolunter()
    {
    	// Video monitoring (type "3") is not counted here. Only city manager or women's federation
    	// approval makes the user a volunteer.
    	return this.isCityManagerVol()||this.isWomenFederationVol();
    }

    /**
     * 取持续服务时间(天为单位)
    *
     * @return continueDate
     */
    public int getContinueDate()
    {
        return continueDate;
    }

    /**
     * 设置持续服务时间(天为单位)
    *
     * @param continueDate 被赋的值
     */
    public void setContinueDate(int continueDate)
    {
        // The value is a count in days, and it is not range checked.
        this.continueDate = continueDate;
    }
    
    /**
     * 设置是否签约:如果不为0，则签约
    *
     * @param isSigned 被赋的值
     */
    public void setIsSigned(int isSigned)
    {
        // Any nonzero value means signed, including negative values.
        this.isSigned = isSigned;
    }
    
    /**
     * 获取是否签约:如果不为0，则签约
    *
     * @return isSigned
     */
    public int getIsSigned()
    {
        return isSigned;
    }

    /**
     * 判断是否义工账号已审核通过
    *
     * @return boolean
     */
    private boolean isVolTypePassed(String volType)
    {
    	boolean result=false;
    	// When volInfoStr is null or empty, the map is never consulted. Only a status exactly
    	// equal to STATUS_PASS ("1") counts as passed; applying, rejected, or missing types all
    	// return false.
    	if(volInfoStr==null||"".equals(volInfoStr))
    	{
    		return false;
    	}
    	
    	// A type with no entry gives null here, so the result stays false.
    	String statusTmp=volInfoMap.get(volType);
    	if(statusTmp!=null&&STATUS_PASS.equals(statusTmp))
    	{
    		result=true;
    	}
    	
    	return result;
    }
    
    /**
     * 获取指定义工类型的申请状态
    *
     * @return String
     */
    public String getVolStatus(String volType)
    {
    	// This returns null both when no info string is set and when the type has no entry.
    	// Callers cannot tell these cases apart from "not applied" (STATUS_NOTAPPLY), since that
    	// constant is never stored by this class.
    	if(volInfoStr==null||"".equals(volInfoStr))
    	{
    		return null;
    	}
    	
    	// The value is the raw status text from the info string, and it may be outside the STATUS_
    	// constants.
    	return volInfoMap.get(volType);
    }
    
    /**
     * 获取志愿者类型
    *
     * @return String
     */
	public String getVolTypes() {
		return volTypes;
	}

	
	/**
     * 设置志愿者类型
    *
     * @param volTypes 被赋的值
     */
	public void setVolTypes(String volTypes) {
		// This is overwritten by setVolInfoStr whenever that call finds at least one well-formed
		// entry. Set it after the info string if both are needed.
		this.volTypes = volTypes;
	}
	
	/**
	 * 设置志愿者类型与其状态
	* @param volInfoStr 被赋的值
	 */
	public void setVolInfoStr(String volInfoStr) {
		// Builds the comma-joined list of type IDs while parsing. Example: "1_1;2_0" gives
		// volTypes "1,2" and a map of 1→"1", 2→"0".
		String volTypeAll="";
		// The raw string is stored before any parsing, so getVolInfoStr returns exactly what was
		// passed, including entries that were skipped as malformed.
		this.volInfoStr = volInfoStr;
		// The field can be null here because the constructor calls this setter. The map is cleared
		// rather than replaced, so a map reference taken earlier from getVolInfoMap sees the new
		// contents.
		if(volInfoMap==null)
		{
			volInfoMap=new HashMap<String,String>();
		}
		else
		{
			volInfoMap.clear();
		}
		
		// On null or empty input the map is left empty and volTypes keeps its previous value,
		// because volTypes is only reassigned further down.
		if(volInfoStr==null||"".equals(volInfoStr))
		{
			return;
		}
		
		// Entries are separated by semicolons, and empty entries such as the one between ";;" are
		// skipped by the check below.
		String[] strArray =volInfoStr.split(";"); 
		
		for (int i = 0; i < strArray.length; i++)
		{
			if(strArray[i]==null||"".equals(strArray[i]))
				continue;
			
			// An entry is kept only when it splits into exactly two parts. "1_1_x", "1", and "_1"
			// (which gives an empty type ID) are handled as follows: the first two are dropped,
			// while "_1" is kept under an empty key.
			String[] strArrayTemp=strArray[i].split("_"); 
			if(strArrayTemp.length==2)
			{
				// A type ID that repeats is appended again, so volTypes can list it twice. The
				// map, by contrast, keeps only the last status for that ID.
				volTypeAll=volTypeAll+strArrayTemp[0]+",";
				// The status is stored as text, such as "1", and is later compared against the
				// STATUS_ constants.
				volInfoMap.put(strArrayTemp[0], strArrayTemp[1]);
			}
		}
		
		// If no entry was well formed, volTypes is not touched and keeps whatever value it had
		// before.
		if(volTypeAll!=null&&!volTypeAll.equals(""))
		{
			// This strips the trailing comma added by the loop, so "1,2," becomes "1,2".
			volTypes=volTypeAll.substring(0,volTypeAll.length()-1);
		}
		

		
	}

	/**
	 * 获取志愿者类型与其状态
	* @return String
	 */
	public String getVolInfoStr() {
		return volInfoStr;
	}
	
	/**
	 * 获取志愿者类型与其状态
	* @return HashMap<String,String> Key:{志愿者类型ID},Value:{志愿者状态}
	 */
	public HashMap<String,String> getVolInfoMap() {
		// This returns the live internal map, so callers that modify it change the results of
		// isVolTypePassed and getVolStatus. Those changes are lost on the next setVolInfoStr call.
		return volInfoMap;
	}

	/**
	 * 获取志愿者登录名
	* @return String
	 */
	public String getHumanName()
	{
		return humanName;
	}
	
	/**
	 * 设置志愿者登录名
	* @param humanName 被赋的值
	 */
	public void setHumanName(String humanName)
	{
		this.humanName = humanName;
	}
	
	/**
     * 获取民警头像（完整路径，包括服务器地址）
     *
    *
     * @return String
     */
  public String getHeadImgServerUrl()
  {
      // This joins with the platform file separator and not "/", so on Windows the URL would
      // contain a backslash. If headImgPath is null, the result ends in "null".
      return SysConfig.getServerURL() + File.separator + this.headImgPath;
  }
}
