/*
 * SAX callbacks that turn the weather XML into WeatherData and WeatherTips lists. startElement
 * opens a new WeatherData at each date element and a new WeatherTips at each title element.
 * characters writes the element's text into the matching field of the open object. endElement
 * appends that object to its list when temperature or des closes. Each weather record is therefore
 * expected to run from date to temperature, and each tip from title to des.
 */
package cn.com.pelrara.publicinspect.service;

import cn.com.pelrara.publicinspect.util.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherSAXHandler extends DefaultHandler {
	// 当前正在解析的元素名称
	private String currentElement = null;
	
	private List<WeatherData> weatherList = new ArrayList<WeatherData>(); 
	private List<WeatherTips> weatherTips = new ArrayList<WeatherTips>();
	// 当前天气对象
	private WeatherData currentWeather = null;
	// 当前温度小贴士
	private WeatherTips currentTip = null;
	// Text collected so far for the current element
	private StringBuilder currentText = new StringBuilder();
	
	@Override
	public void characters(char[] buffer, int start, int length) {
		// Text outside a named element is ignored, such as whitespace between tags after
		// endElement has cleared currentElement.
		if (currentElement == null)
			return;
		
		// The parser may split one text node over several calls; chunks are collected so the
		// field holds the whole text.
		currentText.append(buffer, start, length);
		// The whole text so far is decoded and stored again on every chunk, so the field ends with
		// the full text, e.g. chunks "Mon" and "day" set the date first to "Mon", then to
		// "Monday".
		String value = currentText.toString();
		value = XmlHelper.ParseEnityToChar(value);

		if ("date".equalsIgnoreCase(currentElement)) {
			currentWeather.setDate(value);
		} else if ("dayPictureUrl".equalsIgnoreCase(currentElement)) {
			currentWeather.setDayPictureUrl(value);
		} else if ("nightPictureUrl".equalsIgnoreCase(currentElement)) {
			currentWeather.setNightPictureUrl(value);
		} else if ("weather".equalsIgnoreCase(currentElement)) {
			currentWeather.setWeather(value);
		} else if ("wind".equalsIgnoreCase(currentElement)) {
			currentWeather.setWind(value);
		} else if ("temperature".equalsIgnoreCase(currentElement)) {
			currentWeather.setTemperature(value);
			
		} else if ("title".equalsIgnoreCase(currentElement)) {
			currentTip.setTitle(value);
		} else if ("zs".equalsIgnoreCase(currentElement)) {
			currentTip.setZs(value);
		} else if ("tipt".equalsIgnoreCase(currentElement)) {
			currentTip.setTipt(value);
		} else if ("des".equalsIgnoreCase(currentElement)) {
			currentTip.setDes(value);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// 解析完一条天气或一条小贴士
		if (qName.equalsIgnoreCase("temperature")) {
			weatherList.add(currentWeather);
		} else if (qName.equalsIgnoreCase("des")) {
			weatherTips.add(currentTip);
		}
		currentElement = null;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// 遇到开始标记，初始化对象
		if (qName.equalsIgnoreCase("date")) {
			currentWeather = new WeatherData();
		} else if (qName.equalsIgnoreCase("title")) {
			currentTip = new WeatherTips();
		}
		// Clearing the buffer here keeps one element's text from running into the next.
		currentText.setLength(0);
		currentElement = qName;
	}

	public List<WeatherData> getWeatherList() {
		return weatherList;
	}

	public List<WeatherTips> getWeatherTips() {
		return weatherTips;
	}
}
