/*
 * Issues one LocateService search per keyword, in order, all with the same point and search type,
 * pausing three seconds after each one, including the last.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class SearchRequestTask implements Runnable {

	final LocateService service;
	final String[] keywords;
	final GeoPoint point;
	final int searchType;

	public SearchRequestTask(LocateService service, String[] keywords, GeoPoint point, int searchType) {
		super();
		this.service = service;
		this.keywords = keywords;
		this.point = point;
		this.searchType = searchType;
	}

	@Override
	public void run() {
		// run blocks its thread for about 3 s per keyword, so 9 s for three keywords. An interrupt
		// is printed and the loop goes on to the next keyword.
		for(int i = 0;i < keywords.length;i++) {
			System.out.println("这里来了么");
			service.requestSearch(keywords[i],point, searchType);
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
