/*
 * Fetches the string configuration for one city number on its own thread, stores it in the static
 * StringConfigDAO.StringConfig, then rebuilds the home-page strings from it.
 */
package cn.com.pelrara.publicinspect;

/**
 * 后台获取城市字符串配置，结果放入 StringConfigDAO.StringConfig 并刷新首页常量
 */
final class StringConfigTask extends Thread {
	final String cityNo;

	StringConfigTask(String name, String cityNo) {
		super(name);
		this.cityNo = cityNo;
	}

	@Override
	public void run() {
		StringConfigDAO.StringConfig = StringConfigDAO.getStringConfig(cityNo);
		// Runs after the assignment, so the home-page strings are built from the configuration
		// just fetched.
		StringConfigDAO.initShouyeStr();
	}
}
