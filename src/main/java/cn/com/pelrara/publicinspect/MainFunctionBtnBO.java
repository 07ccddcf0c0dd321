/*
 * A mutable holder describing one main-screen function button. It keeps the button's id, display
 * name and icon resource ids, the target class name with its MainActivity.TYPE_FUN kind, a list of
 * FuncBo entries, and flags for visibility, back and updated. The constructors fill the identity
 * and target fields. visibility, updated and drawableName start at their defaults and change only
 * through setters.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import java.util.List;

public class MainFunctionBtnBO {
	public static final String TYPE_FRAGMENT="FRAGMENT";
	public static final String TYPE_FUNCTION="FUNCTION";
	/**
	 * Public non-final int values used as button ids for the id field. GENGDUO stands apart at
	 * 9999.
	 */
	public static int SHOUYE=0;
	public static int FENLEI=1;
	public static int MYCASE=2;
	public static int GERENXINXI=3;
	public static int QUICKDIAL=4;
	public static int WEIBO=5;
	public static int XITONGSHEZHI=6;
	public static int CLASSIFICATION=7;
	public static int FENXIANG=8;
	public static int GENGDUO=9999;
	public static String SHOUYE_CLASSNAME="home.HomeFragment";

	/**
	 * -1 means no id has been assigned; the no-argument constructor keeps it.
	 */
	private int id=-1;
	/**
	 * Holds one of the View visibility constants and starts as View.VISIBLE.
	 */
	private int visibility=View.VISIBLE;//use to be controlled for showing or hiding;
	private String className;
	private MainActivity.TYPE_FUN typeFun;
	private int drawableID;
	private int drawableIDmore;
	private String name;
	private boolean back=false;
	private List<FuncBo> funcs;
	private boolean updated=false;
	private String drawableName;
	public MainFunctionBtnBO() {
		super();
	}
	/**
	 * back is a Boolean that is unboxed into the boolean field, so passing null throws
	 * NullPointerException.
	 */
	public MainFunctionBtnBO(int id, String name, int drawableID,int drawableIDmore,
							 MainActivity.TYPE_FUN type_fun, String className,List<FuncBo> funcs,Boolean back) {
		super();
		this.id=id;
		this.className = className;
		this.typeFun = type_fun;
		this.drawableID = drawableID;
		this.back=back;
		this.funcs=funcs;
		this.name=name;
		this.drawableIDmore=drawableIDmore;
	}
	/**
	 * Same as the constructor above but without drawableIDmore, which stays 0.
	 */
	public MainFunctionBtnBO(int id, String name, int drawableID,
							 MainActivity.TYPE_FUN type_fun, String className,List<FuncBo> funcs,Boolean back) {
		super();
		this.id=id;
		this.className = className;
		this.typeFun = type_fun;
		this.drawableID = drawableID;
		this.back=back;
		this.funcs=funcs;
		this.name=name;
	}
	public int getID() {
		return id;
	}
	public void setID(int id) {
		this.id = id;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * The accessor names use type_fun, while the field is named typeFun.
	 */
	public MainActivity.TYPE_FUN getType_fun() {
		return typeFun;
	}
	public void setType_fun(MainActivity.TYPE_FUN type_fun) {
		this.typeFun = type_fun;
	}
	public int getDrawableID() {
		return drawableID;
	}
	public void setDrawableID(int drawableID) {
		this.drawableID = drawableID;
	}
	public int getVisibility() {
		return visibility;
	}
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}
	public int getDrawableIDmore() {
		return drawableIDmore;
	}
	public void setDrawableIDmore(int drawableIDmore) {
		this.drawableIDmore = drawableIDmore;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isBack() {
		return back;
	}
	public void setBack(boolean back) {
		this.back = back;
	}
	public List<FuncBo> getFuncs() {
		return funcs;
	}
	public void setFuncs(List<FuncBo> funcs) {
		this.funcs = funcs;
	}
	public boolean isUpdated() {
		return updated;
	}
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}
	public String getDrawableName() {
		return drawableName;
	}
	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
	}
	/**
	 * back, updated and drawableName are left out; funcs prints through the List's own toString.
	 */
	@Override
	public String toString() {
		return "MainFunctionBtnBO [ID=" + id + ", className=" + className
				+ ", type_fun=" + typeFun + ", drawableID=" + drawableID
				+ ", drawableIDmore=" + drawableIDmore + ", visibility="
				+ visibility + ", name="+name+", funcs="+funcs+"]";
	}
}
