/*
 * A serializable description of one app function: name, owning navigation tab, position, layout,
 * icon, handler name, optional sub-functions and enabled flag. The string constants are function
 * codes other code compares against. The constructor taking layoutName, and setLayoutName, turn
 * the name into a layout resource id through the application's resources. equals and hashCode
 * compare layoutName alone.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import cn.com.pelrara.publicinspect.util.constance.Constant;

import java.io.Serializable;
import java.util.ArrayList;

public class FuncBo implements Serializable {
	/**
	 * Fixed so serialized instances stay readable while fields keep compatible types.
	 */
	private static final long serialVersionUID = 3558509828177308881L;
	public static final String FUN_FENLEI_SERVER_LIST = "show_server_list";// 求助服务
	public static final String FUN_FENLEI_TEL_LIST = "show_tel_list";// 联系方式
	public static final String FUN_FENLEI_CONDUCTPROCESS_LIST = "show_conductprocess_list";// 诉求程序
	public static final String FUN_FENLEI_WORKGUIDE_LIST = "show_workguide_list";// 案件办理流程

	public static final String FUN_ANJIAN_MYCASE = "mycase";// 我的案件
	public static final String FUN_GERENXINXI_JIFEN = "markconvert";// 积分兑换

	// 首页各功能调
	public static final String FUN_SHOUYE_SHANGBAO = "home_report";
	/**
	 * An int id for the report function, kept next to its string code FUN_SHOUYE_SHANGBAO.
	 */
	public static final int FUN_SHOUYE_SHANGBAO_ID = 0x1;
	public static final String FUN_SHOUYE_HUIFU = "home_replycase";
	public static final String FUN_SHOUYE_XINWEN = "home_news";
	public static final String FUN_SHOUYE_TONGJI = "home_chart";
	public static final String FUN_SHOUYE_BOARD = "home_board";
	public static final String FUN_SHOUYE_GRID = "home_grid";

	// 分类中的功能调
	public static final String FUN_FENLEI_XINWEN = "show_news";
	public static final String FUN_FENLEI_FAGUI = "show_law";
	public static final String FUN_FENLEI_LIST = "show_list";
	public static final String FUN_FENLEI_CANYU = "show_report";
	public static final String FUN_FENLEI_ZHOUBIAN = "show_nearby";
	public static final String FUN_SHOUYE_NEARBY = "home_nearby";

	private int id = -1;// 功能id
	private String funcName; // 功能名称
	private int naviBelongto = -1; // 导航栏归属
	private String funcRemark; // 功能备注
	private String funcUrl;
	private int position; // 显示位置
	private String layoutName; // 布局
	/**
	 * Stays -1 until resolveLayoutId runs. After lookup it is 0 when no layout with that name
	 * exists, since getIdentifier returns 0 for a miss.
	 */
	private int layoutID = -1; // 布局ID
	private String desc; // 功能描述信息
	/**
	 * Null unless set by the six-argument constructor or setSubFuncList; the getter returns this
	 * same list object.
	 */
	private ArrayList<FuncBo> subFuncList; // 子功能列表
	private int drawableID; // 对应图片id
	private String responseName; // 响应方法
	private boolean enabled = true;// 是否可用


	

	/**
	 * Does not resolve a layout; layoutID stays -1 until setLayoutName or setLayoutID is called.
	 */
	public FuncBo() {
		this.id = -1;
	}

	public FuncBo(int id, String funcName, int naviBelongto, int position,
			String layoutName) {
		super();
		this.id = id;
		this.funcName = funcName;
		this.naviBelongto = naviBelongto;
		this.position = position;
		this.layoutName = layoutName;

		resolveLayoutId();
	}

	/**
	 * Leaves layoutName null and layoutID -1, so all instances built this way compare equal to
	 * each other.
	 */
	public FuncBo(int id, String funcName, String desc, int drawableID,
			String responseName) {
		super();
		this.id = id;
		this.funcName = funcName;
		this.desc = desc;
		this.drawableID = drawableID;
		this.responseName = responseName;
	}

	public FuncBo(int id, String funcName, String desc, int drawableID,
			String responseName, ArrayList<FuncBo> subFuncList) {
		super();
		this.id = id;
		this.funcName = funcName;
		this.desc = desc;
		this.drawableID = drawableID;
		this.responseName = responseName;
		this.subFuncList = subFuncList;
	}

	/**
	 * 解析布局
	 */
	private void resolveLayoutId() {
		// Requires the PublicInspectApp instance to exist. The lookup uses Constant.PACKAGENAME
		// rather than the context's own package name.
		final Context context = PublicInspectApp.getInstance();
		layoutID = context.getResources().getIdentifier(layoutName, "layout",
				Constant.PACKAGENAME);
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public String getFuncRemark() {
		return funcRemark;
	}

	public void setFuncRemark(String funcRemark) {
		this.funcRemark = funcRemark;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getNaviBelongto() {
		return naviBelongto;
	}

	public void setNaviBelongto(int naviBelongto) {
		this.naviBelongto = naviBelongto;
	}

	public int getLayoutID() {
		return layoutID;
	}

	/**
	 * Overrides the resolved id directly without changing layoutName; a later setLayoutName
	 * resolves it again.
	 */
	public void setLayoutID(int layoutID) {
		this.layoutID = layoutID;
	}

	public String getLayoutName() {
		return layoutName;
	}

	public void setLayoutName(String layoutName) {
		this.layoutName = layoutName;

		// Keeps layoutID in step with the new name.
		resolveLayoutId();
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ArrayList<FuncBo> getSubFuncList() {
		return subFuncList;
	}

	public void setSubFuncList(ArrayList<FuncBo> subFuncList) {
		this.subFuncList = subFuncList;
	}

	public int getDrawableID() {
		return drawableID;
	}

	public void setDrawableID(int drawableID) {
		this.drawableID = drawableID;
	}

	public String getResponseName() {
		return responseName;
	}

	public void setResponseName(String responseName) {
		this.responseName = responseName;
	}

	public void setFuncUrl(String funcUrl) {
		this.funcUrl = funcUrl;
	}

	public String getFuncUrl() {
		return funcUrl;
	}

	@Override
	public String toString() {
		return "FuncBo [id=" + id + ", funcName=" + funcName + ", position="
				+ position + ", naviBelongto=" + naviBelongto + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((layoutName == null) ? 0 : layoutName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FuncBo other = (FuncBo) obj;
		if (layoutName == null) {
			if (other.layoutName != null)
				return false;
		} else if (!layoutName.equals(other.layoutName))
			return false;
		return true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
