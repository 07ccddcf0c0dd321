/*
 * Holder for one index tip that WeatherSAXHandler reads from the feed: a title, a zs value, a
 * short tipt label and a longer des text, all plain strings.
 */
package cn.com.pelrara.publicinspect.service;

public class WeatherTips {
	// 指数类型（空气污染扩散，穿衣）
	private String title;
	// 指数名称（较不利于，冷）
	private String zs;
	// 指数简介（穿衣指数：）
	private String tipt;
	// 指数描述（天气较冷，建议着厚外套加毛衣等服装。年老体弱者应适当添加衣物，当心感冒。）
	private String des;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getZs() {
		return zs;
	}
	public void setZs(String zs) {
		this.zs = zs;
	}
	public String getTipt() {
		return tipt;
	}
	public void setTipt(String tipt) {
		this.tipt = tipt;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
}
