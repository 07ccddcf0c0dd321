/*
 * Parses a city configuration document into three results: the servers string and function version
 * from the cityConfig element's attributes, and a list of navigation buttons built from navi
 * elements, each collecting the func elements that follow it. After the base parse succeeds,
 * getBoList appends servers, funcVer and the button list in that fixed order, so callers read them
 * at positions 0, 1 and 2.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.constance.Constant;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 城市配置解析，得到3项：服务器地址串、功能版本、导航按钮列表
 */
public class CityConfigSAXHandler extends RowSAXHandler {
	private final List<MainFunctionBtnBO> navs = new ArrayList<MainFunctionBtnBO>();
	private String servers = "";
	private String funcVer = "";

	/**
	 * Replaces the base startElement without calling it, so the text buffer is never created and
	 * field, startRow and endRow are never reached; everything comes from attributes.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		Resources res = PublicInspectApp.getInstance().getResources();
		if (qName.equalsIgnoreCase("cityConfig")) {
			servers = a.getValue("servers");
			// Attributes.getValue returns null for an absent attribute, so a cityConfig without
			// servers or funcVer replaces the empty defaults with null.
			funcVer = a.getValue("funcVer");
		} else if (qName.equalsIgnoreCase("navi")) {
			MainFunctionBtnBO btn = new MainFunctionBtnBO();
			btn.setID(TypeConvert.parseInt(a.getValue("navid"), 0));
			btn.setName(a.getValue("navname"));
			btn.setClassName(a.getValue("classname"));
			btn.setDrawableName(a.getValue("drawablename"));
			btn.setDrawableID(res.getIdentifier(a.getValue("drawablename"), "drawable", Constant.PACKAGENAME));
			// Resources.getIdentifier returns 0 when no drawable of that name exists, so a missing
			// image or a missing _more variant leaves the id at 0.
			btn.setDrawableIDmore(res.getIdentifier(a.getValue("drawablename") + "_more", "drawable", Constant.PACKAGENAME));
			// Any navtype other than FUNCTION, including an absent one, becomes FRAGMENT.
			btn.setType_fun("FUNCTION".equalsIgnoreCase(a.getValue("navtype")) ? MainActivity.TYPE_FUN.FUNCTION : MainActivity.TYPE_FUN.FRAGMENT);
			btn.setFuncs(new ArrayList<FuncBo>());
			navs.add(btn);
		} else if (qName.equalsIgnoreCase("func") && navs.size() > 0) {
			// A func belongs to the most recently opened navi; func elements before any navi are
			// dropped by the size check.
			MainFunctionBtnBO btn = navs.get(navs.size() - 1);
			btn.getFuncs().add(new FuncBo(TypeConvert.parseInt(a.getValue("funcid"), 0), a.getValue("funcname"), btn.getID(),
					TypeConvert.parseInt(a.getValue("position"), 0), a.getValue("layoutName")));
		}
	}

	@Override
	protected void startRow() {
	}

	@Override
	protected void field(String tag, String text) {
	}

	@Override
	protected void endRow() {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getBoList(String xml) {
		List list = super.getBoList(xml);
		if (list != null) {
			results.add(servers);
			results.add(funcVer);
			results.add(navs);
		}
		return list;
	}
}
