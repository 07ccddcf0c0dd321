/*
 * Parses a login response with three sections, updates, cities and sysconfig, routing each row by
 * the section last opened. Update rows are passed to an inner UpdateItemSAXHandler through its row
 * callbacks, city rows become CityBo objects and sysconfig rows key/value pairs. getBoList then
 * appends the update list, city list and config map at positions 0, 1 and 2.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * loginPelrara结果解析，得到3项：升级列表、城市列表、系统参数
 */
public class LoginPelraraSAXHandler extends RowSAXHandler {
	private final UpdateItemSAXHandler updates = new UpdateItemSAXHandler();
	private final List<CityBo> cities = new ArrayList<CityBo>();
	private final HashMap<String, String> sysconfig = new HashMap<String, String>();
	private String section = "";
	private CityBo city;
	private String key;
	private String value;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// section stays set until another section element opens, so each row belongs to the
		// nearest preceding section tag.
		if (qName.equalsIgnoreCase("updates") || qName.equalsIgnoreCase("cities") || qName.equalsIgnoreCase("sysconfig"))
			section = qName.toLowerCase();
		// The base call still detects row starts and resets the text buffer.
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	protected void startRow() {
		if (section.equals("updates"))
			updates.startRow();
		// A fresh CityBo is made for every row whatever the section, but only rows under cities
		// are kept.
		city = new CityBo();
		key = null;
		value = "";
	}

	@Override
	protected void field(String tag, String text) {
		if (section.equals("updates")) {
			updates.field(tag, text);
		} else if (section.equals("sysconfig")) {
			if (tag.equalsIgnoreCase("K"))
				key = text;
			else if (tag.equalsIgnoreCase("V"))
				value = text;
		} else if (section.equals("cities") && city != null) {
			if (tag.equalsIgnoreCase("code"))
				city.setCityCode(text);
			else if (tag.equalsIgnoreCase("name"))
				city.setCityName(text);
			else if (tag.equalsIgnoreCase("hot"))
				city.setHot("true".equalsIgnoreCase(text) || "1".equals(text));
			else if (tag.equalsIgnoreCase("senior"))
				city.setSeniorCode(text);
			else if (tag.equalsIgnoreCase("grade"))
				city.setAreaGrade(text);
			else if (tag.equalsIgnoreCase("lname"))
				city.setLocateName(text);
			else if (tag.equalsIgnoreCase("server"))
				city.setServerAddr(text);
		}
	}

	@Override
	protected void endRow() {
		// A sysconfig row without K is dropped; one with K but no V stores the empty string set in
		// startRow.
		if (section.equals("updates"))
			updates.endRow();
		else if (section.equals("cities"))
			cities.add(city);
		else if (section.equals("sysconfig") && key != null)
			sysconfig.put(key, value);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getBoList(String xml) {
		List list = super.getBoList(xml);
		if (list != null) {
			results.add(updates.results);
			results.add(cities);
			results.add(sysconfig);
		}
		return list;
	}
}
