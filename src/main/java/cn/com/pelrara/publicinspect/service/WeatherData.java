/*
 * Plain holder for one day's weather as WeatherSAXHandler reads it from the feed: date, weather,
 * wind, temperature and two picture URLs, all kept as unparsed strings with no checks in the
 * setters.
 */
package cn.com.pelrara.publicinspect.service;

public class WeatherData {
	// 白天图片 URL
	private String dayPictureUrl;
	// 夜间图片 URL
	private String nightPictureUrl;
	// 天气（阴，晴，雨）
	private String weather;
	// 日期
	private String date;
	// 温度
	private String temperature;
	// 风向
	private String wind;
	
	public String getDayPictureUrl() {
		return dayPictureUrl;
	}
	public void setDayPictureUrl(String dayPictureUrl) {
		this.dayPictureUrl = dayPictureUrl;
	}
	public String getNightPictureUrl() {
		return nightPictureUrl;
	}
	public void setNightPictureUrl(String nightPictureUrl) {
		this.nightPictureUrl = nightPictureUrl;
	}
	public String getWeather() {
		return weather;
	}
	public void setWeather(String weather) {
		this.weather = weather;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * Temperature stays a string, so any range or unit is kept exactly as the feed wrote it.
	 */
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getWind() {
		return wind;
	}
	public void setWind(String wind) {
		this.wind = wind;
	}
}
