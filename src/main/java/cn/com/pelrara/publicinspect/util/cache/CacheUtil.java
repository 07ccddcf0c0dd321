/*
 * Holds process-wide static state: a refresh flag, a draft map keyed by integer, a current type
 * ID, and a map from volunteer ID to head image path that getHeadUrl fills from the database on a
 * miss.
 */
package cn.com.pelrara.publicinspect.util.cache;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.volunteer.VolunteerDAO;

import java.util.HashMap;

/**
 * Cache 工具类。
 * 
 */
public class CacheUtil {
	
	/**
	 * 是否需要刷新activity commision
	 */
	public static boolean isNeedRefreshActComm = false;
		/**
	 * 草稿的实体集合，
	 */
	public static HashMap<Integer, String> volCommDraftCache = new HashMap<Integer, String>();

	
	public static String currentVolunteerTypeID;

	private static HashMap<String, String> headUrlCache = new HashMap<String, String>();

	public static void put(String volunteerId, String headUrl) {
		headUrlCache.put(volunteerId, headUrl);
	}

	/**
	 * On a miss the path is read through VolunteerDAO and stored. If no volunteer is found nothing
	 * is stored, so null is returned and the database is queried again on the next call.
	 */
	public static String getHeadUrl(String volunteerId) {
		if (!headUrlCache.containsKey(volunteerId)) {
			UserBO volunteer = VolunteerDAO.getVolunteerFromDB(volunteerId);
			if (volunteer != null) {
				headUrlCache.put(volunteerId, volunteer.getHeadImgPath());
				return volunteer.getHeadImgPath();
			}
		}
		return headUrlCache.get(volunteerId);
	}

	public static void clearHeadUrlCache() {
		headUrlCache.clear();
	}
}
