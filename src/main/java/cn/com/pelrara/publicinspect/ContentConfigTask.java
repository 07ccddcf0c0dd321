/*
 * Fetches one city's content configuration on its own thread and stores it in MainActivity's
 * static field.
 */
package cn.com.pelrara.publicinspect;

/**
 * 后台获取城市内容配置，结果放入 MainActivity.ContentConfig
 */
final class ContentConfigTask extends Thread {
	final String cityNo;

	ContentConfigTask(String name, String cityNo) {
		super(name);
		this.cityNo = cityNo;
	}

	@Override
	public void run() {
		MainActivity.ContentConfig = ContentDAO.getContentConfig(cityNo);
	}
}
