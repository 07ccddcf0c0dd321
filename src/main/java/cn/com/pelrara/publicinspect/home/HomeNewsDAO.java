/*
 * Reads and updates the local SQLite table toPublicNews, fetches news pages and sends news actions
 * to the server as XML requests, and keeps per-news zan and scan counts in memory. The list
 * readers return pinned rows (setTop 1) before unpinned rows (setTop 0), each newest first, packed
 * into a Hashtable under KEY_PASS, KEY_CODE and KEY_RESULT. totalNews is shared static state. The
 * local list readers set it to the number of rows with setTop 1 or 0, the server call sets it from
 * the reply, and getTotalNews returns whichever ran last. A successful server reply also sets
 * HomeNewsBO.SERVER_DATE, which getNeedTime treats as the current time, so relative labels need an
 * earlier successful getNewsFromServivce call. Like marks live in the newsSP preferences, while
 * counts passed to updateTimes go into newsTimesCache.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.NewsTimesCacheThread;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class HomeNewsDAO
{
	/**
	 * Every reader here fetches by position, from 0 for newsid to 7 for setTop, so adding or
	 * reordering names shifts every getInt and getString index below.
	 */
	public static final String[] COLS_NEWS = new String[] { "newsid", "title",
		"content", "createtime", "picpath", "goodCount", "readCount" ,"setTop"};
	/**
	 * Counts all stored or reported news, not just the rows returned.
	 */
	private static int totalNews = 0;

	/**
	 * Keys of the result Hashtables: KEY_PASS holds a Boolean, KEY_CODE an Integer code and
	 * KEY_RESULT the List of HomeNewsBO.
	 */
	public static final String KEY_CODE = "errorcode";
	public static final String KEY_RESULT = "result";
	public static final String KEY_PASS = "bPass";
	/**
	 * Reassigned from DBOpenHelper at the start of each method that queries, instead of being
	 * opened once.
	 */
	private static SQLiteDatabase database;
	private static String logTag = "[HomeNewsDAO]";
	private static String tableName = "toPublicNews";

	/**
	 * Query string for a media download; getNewsImageChuang appends the media name after the
	 * trailing equals sign.
	 */
	private static String imageUrlPrefix = "product=11&reqType=downloadMedia&mediaName=";
	/**
	 * Per-news-id zan and scan counts written by updateTimes; getNewsTimesCache and getNewsTimes
	 * hand out this same map, so holders see later updates.
	 */
	private static ConcurrentHashMap<Integer, NewsTimesPair> newsTimesCache = new ConcurrentHashMap<Integer, NewsTimesPair>();
	
	public static ConcurrentHashMap getNewsTimesCache(){
		return newsTimesCache;
	}
	
	public static String getLogTag(){
		return logTag;
	}

	/**
	 * Returns up to learNewsCount news from the local table, pinned ones first. Example: with 2
	 * pinned rows, 5 unpinned rows and learNewsCount 4, the result holds both pinned rows and the
	 * 2 newest unpinned ones, and totalNews becomes 7. A count of 0 or less gives an empty list.
	 * Errors are only logged, so the result still reports pass with code 0 and holds whatever rows
	 * were read before the failure.
	 */
	public static Hashtable<String, Object> getLearNews(int learNewsCount)
	{
		Cursor curInList = null;
		List<HomeNewsBO> views = new ArrayList<HomeNewsBO>();
		Hashtable<String, Object> result = new Hashtable<String, Object>();
		try
		{
			
			database = DBOpenHelper.getWritableDatabase();
			curInList = database.query(tableName, COLS_NEWS, "setTop=?",
				new String[] { "1" }, null, null, "createtime desc");
			// Reset here, then increased by the unpinned count further down.
			totalNews = curInList.getCount();

			// The remaining count carries into the unpinned loop, so unpinned rows only fill the
			// places that pinned rows left.
			while (curInList.moveToNext() && learNewsCount > 0)
			{
				HomeNewsBO view = new HomeNewsBO();
				view.setNewsId(curInList.getInt(0));
				view.setTitle(curInList.getString(1));
				view.setContent(curInList.getString(2));
				view.setCreateTime(curInList.getString(3));
				view.setImagePath(curInList.getString(4));
				view.setGoodCount(curInList.getInt(5));
				view.setReadCount(curInList.getInt(6));
				view.setNewsDing(curInList.getInt(7));
				views.add(view);
				learNewsCount--;
			}
			// Closed here because the variable is reassigned next, and the finally block only
			// closes the cursor it holds last.
			curInList.close();		
			curInList = database.query(tableName, COLS_NEWS, "setTop=?",
					new String[] { "0" }, null, null, "createtime desc");
			totalNews += curInList.getCount();
			while (curInList.moveToNext() && learNewsCount > 0)
			{
				HomeNewsBO view = new HomeNewsBO();
				view.setNewsId(curInList.getInt(0));
				view.setTitle(curInList.getString(1));
				view.setContent(curInList.getString(2));
				view.setCreateTime(curInList.getString(3));
				view.setImagePath(curInList.getString(4));
				view.setGoodCount(curInList.getInt(5));
				view.setReadCount(curInList.getInt(6));
				view.setNewsDing(curInList.getInt(7));
				views.add(view);
				learNewsCount--;
			}
			
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[getLearViews]", e);
		}
		finally
		{
			if (curInList != null)
			{
				curInList.close();
			}
		}

		result.put(KEY_PASS, true);
		result.put(KEY_CODE, 0);
		result.put(KEY_RESULT, views);
		return result;
	}

	/**
	 * Paged variant: it skips the first read rows of the combined pinned-then-unpinned order and
	 * returns up to learViewCount rows after them. Example: with 2 pinned rows, read 3 and
	 * learViewCount 2, both pinned rows and the newest unpinned row are skipped, and the 2nd and
	 * 3rd newest unpinned rows are returned.
	 */
	public static Hashtable<String, Object> getLearNews(int read, int learViewCount)
	{
		Cursor curInList = null;
		List<HomeNewsBO> views = new ArrayList<HomeNewsBO>();
		Hashtable<String, Object> result = new Hashtable<String, Object>();
		try
		{
			database = DBOpenHelper.getWritableDatabase();
			//从设置为置顶获取新闻
			curInList = database.query(tableName, COLS_NEWS, "setTop=?",
				new String[] { "1" }, null, null, "createtime desc");
			totalNews = curInList.getCount();
			// Shared by both loops, so pinned rows that are skipped already count toward read
			// before unpinned rows are considered.
			int i = 0;
			while (curInList.moveToNext() && learViewCount > 0)
			{
				if(i < read)
				{
					i++;
					continue;
				}
				
				HomeNewsBO view = new HomeNewsBO();
				view.setNewsId(curInList.getInt(0));
				view.setTitle(curInList.getString(1));
				view.setContent(curInList.getString(2));
				view.setCreateTime(curInList.getString(3));
				view.setImagePath(curInList.getString(4));
				view.setGoodCount(curInList.getInt(5));
				view.setReadCount(curInList.getInt(6));
				view.setNewsDing(curInList.getInt(7));
				views.add(view);
				learViewCount--;
			}
			curInList.close();
			
			//从未置顶获取新闻
			curInList = database.query(tableName, COLS_NEWS, "setTop=?",
					new String[] { "0" }, null, null, "createtime desc");
			totalNews += curInList.getCount();
			while (curInList.moveToNext() && learViewCount > 0)
			{
				if(i < read)
				{
					i++;
					continue;
				}
				
				HomeNewsBO view = new HomeNewsBO();
				view.setNewsId(curInList.getInt(0));
				view.setTitle(curInList.getString(1));
				view.setContent(curInList.getString(2));
				view.setCreateTime(curInList.getString(3));
				view.setImagePath(curInList.getString(4));
				view.setGoodCount(curInList.getInt(5));
				view.setReadCount(curInList.getInt(6));
				view.setNewsDing(curInList.getInt(7));
				views.add(view);
				learViewCount--;
			}
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[getLearViews]", e);
		}
		finally
		{
			if (curInList != null)
			{
				curInList.close();
			}
		}

		result.put(KEY_PASS, true);
		result.put(KEY_CODE, 0);
		result.put(KEY_RESULT, views);
		return result;
	}

	/**
	 * Never returns null. When no row has this id, or the query fails, the result is a freshly
	 * constructed HomeNewsBO with nothing filled in from the table.
	 */
	public static HomeNewsBO getNewsById(int newsID)
	{
		HomeNewsBO newsView = new HomeNewsBO();
		Cursor curInList = null;
		try
		{
			database = DBOpenHelper.getWritableDatabase();
			curInList = database.query(tableName, COLS_NEWS, "newsid=?",
				new String[] { String.valueOf(newsID) }, null, null, "newsid");
			while (curInList.moveToNext())
			{
				newsView.setNewsId(curInList.getInt(0));
				newsView.setTitle(curInList.getString(1));
				newsView.setContent(curInList.getString(2));

				newsView.setCreateTime(curInList.getString(3));
				newsView.setImagePath(curInList.getString(4));
				newsView.setGoodCount(curInList.getInt(5));
				newsView.setReadCount(curInList.getInt(6));
				newsView.setNewsDing(curInList.getInt(7));
				
			}
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[getViewsById]", e);
		}
		finally
		{
			if (curInList != null)
			{
				curInList.close();
			}
		}
		return newsView;
	}

	public static boolean saveNews(HomeNewsBO newsView)
	{
		return true;
	}

	/**
	 * Sets one column of an existing row; nothing is written when no row has newsID. goodCount,
	 * readCount and setTop are written as integers, and any other column name takes the text as a
	 * bound argument.
	 */
	public static boolean updateNews(int newsID, String values_sql_name,
		String value)
	{
		Cursor curInList = null;
		try
		{
			database = DBOpenHelper.getWritableDatabase();
			curInList = database.query(tableName, COLS_NEWS, "newsid=?",
				new String[] { String.valueOf(newsID) }, null, null, "newsid");
			// The query only checks that the row exists; its values are not read.
			if (curInList != null && curInList.moveToNext())
			{
				String sql = null;
				Object[] bindArgs = new Object[0];

				if (values_sql_name.equals("goodCount")
					|| values_sql_name.equals("readCount")
					|| values_sql_name.equals("setTop"))
				{
					// Only the int from TypeConvert.parseInt reaches the SQL text, through %d, so
					// the raw string is never embedded for these three columns.
					int intValue = TypeConvert.parseInt(value, 0);
					sql = String.format("update %s set %s=%d where newsid=%d",
						tableName, values_sql_name, intValue, newsID);
				}
				else
				{
					// the text value is bound as a parameter, not written into the SQL
					sql = String.format("update %s set %s=? where newsid=%d",
						tableName, values_sql_name, newsID);
					bindArgs = new Object[] { value };
				}
				database.execSQL(sql, bindArgs);
			}
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[updateNews]", e);
		}
		finally
		{
			if (curInList != null)
			{
				curInList.close();
			}

		}
		return false;
	}

	public Hashtable<String, Object> getNewsFromServivce(int pageIndex,
		int learViewCount)
	{
		// Sends type id 0 when no type is given.
		return getNewsFromServivce(pageIndex, learViewCount, 0);
	}

	/**
	 * Requests one page of news from the server, sending pageIndex, learViewCount as the page
	 * size, typeID and the current user's phone number, which is empty when none is stored. On
	 * code 0, KEY_RESULT holds the list from the reply, or an empty list when the reply has none.
	 * Any other code gives pass false, that code and an empty list.
	 */
	public Hashtable<String, Object> getNewsFromServivce(int pageIndex,
		int learViewCount, int typeID)
	{
		String userTel = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();

		if (userTel == null)
		{
			userTel = "";
		}

		StringBuilder builder = new StringBuilder();
		builder
			.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getPublicNews'/>");
		builder.append("<params><pageNo>").append(pageIndex).append(
			"</pageNo><pageRecCount>").append(learViewCount).append(
			"</pageRecCount><newsTypeID>").append(typeID)
			.append("</newsTypeID><extendIn>").append(userTel).append(
				"</extendIn></params></request>");
		CommonResult commonResult = DataAccessFacade.getInstance()
			.requestServer(builder.toString());

		Hashtable<String, Object> getViewResult = new Hashtable<String, Object>();
		List<HomeNewsBO> views = new ArrayList<HomeNewsBO>();
		if (commonResult.getErrorCode() == 0)
		{
			views = (List<HomeNewsBO>) commonResult.getBoList("HomeNewsBO");
			// On success the error description carries two comma-separated values, the total count
			// and the server's current time. For example, a first value of 35 sets totalNews to
			// 35. Any other number of parts leaves totalNews and SERVER_DATE unchanged.
			String totalResult = commonResult.getErrorDesc();
			String resultStrs[] = totalResult.split(",");
			if (resultStrs != null && resultStrs.length == 2)
			{
				totalNews = TypeConvert.parseInt(resultStrs[0], 0);
				// getNeedTime measures the age of each item against this value.
				HomeNewsBO.SERVER_DATE = resultStrs[1];

			}
			getViewResult.put(KEY_PASS, true);
			getViewResult.put(KEY_CODE, 0);
			getViewResult.put(KEY_RESULT, views == null ? new ArrayList<HomeNewsBO>()
				: views);
		}

		else if (commonResult.getErrorCode() == -999)
		{
			getViewResult.put(KEY_PASS, false);
			getViewResult.put(KEY_CODE, -999);
			getViewResult.put(KEY_RESULT, views);
		}
		else
		{
			getViewResult.put(KEY_PASS, false);
			getViewResult.put(KEY_CODE, commonResult.getErrorCode());
			getViewResult.put(KEY_RESULT, views);
		}
		return getViewResult;
	}

	/**
	 * Sends a news action and maps the reply. It returns the server's result string on code 0,
	 * "already" on -3, "empty" on -10, and null for any other code or for no reply. Only human and
	 * content go through escapeXml, because the int fields cannot hold markup.
	 */
	public static String setNewsInfoByService(int mainType, int newsID,
		int actionType, String human, String content)
	{
		StringBuilder builder = new StringBuilder();
		builder
			.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='newsAction'/>");
		builder.append("<params><mainType>").append(mainType).append(
			"</mainType><newsID>").append(newsID).append("</newsID><actionType>")
			.append(actionType).append("</actionType><human>").append(escapeXml(human))
			.append("</human><content>").append(escapeXml(content)).append(
				"</content></params></request>");
		CommonResult commonResult = DataAccessFacade.getInstance().requestServer(
			builder.toString());
		if (commonResult != null && commonResult.getErrorCode() == 0)
		{
			return commonResult.getResultStr();
		}
		else if (commonResult != null && commonResult.getErrorCode() == -3)
		{
			return "already";
		}
		else if (commonResult != null && commonResult.getErrorCode() == -10)
		{
			return "empty";
		}
		else
		{
			// This branch is also reached when commonResult is null.
			Logger.error(logTag, "setNewsInfoByService失败:"
				+ String.valueOf(commonResult));
			return null;
		}
		
	}

	/**
	 * Escapes text for use inside an XML element of a request.
	 */
	private static String escapeXml(String text)
	{
		// A null input stays null, and StringBuilder.append then writes it as the text null.
		if (text == null)
		{
			return null;
		}
		// & must be replaced first, or the & of entities made by the later replacements would be
		// escaped again, turning < into &amp;lt;. Example: a<b&c becomes a&lt;b&amp;c.
		return text.replace("&", "&amp;").replace("<", "&lt;")
			.replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	public static String getNewsImageChuang(String name)
	{
		return imageUrlPrefix + name;
	}

	public static int getTotalNews()
	{
		return totalNews;
	}

	/**
	 * Returns column 5, goodCount, of the row with this id. It returns on the first row found, and
	 * gives 0 when the row is missing or the query fails.
	 */
	public static int getNewsGoodCount(int newsId)
	{
		Cursor curInList = null;
		try
		{
			database = DBOpenHelper.getWritableDatabase();
			curInList = database.query(tableName, COLS_NEWS, "newsid=?",
				new String[] { String.valueOf(newsId) }, null, null, "newsid");
			while (curInList.moveToNext())
			{
				return curInList.getInt(5);
			}
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[getNewsGoodCount]", e);
		}
		finally
		{
			if (curInList != null)
			{
				curInList.close();
			}
		}
		return 0;
	}

	/**
	 * Same lookup as getNewsGoodCount, but reads column 6, readCount.
	 */
	public static int getNewsReadCount(int newsId)
	{
		Cursor curInList = null;
		try
		{
			database = DBOpenHelper.getWritableDatabase();
			curInList = database.query(tableName, COLS_NEWS, "newsid=?",
				new String[] { String.valueOf(newsId) }, null, null, "newsid");
			while (curInList.moveToNext())
			{
				return curInList.getInt(6);
			}
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[getNewsReadCount]", e);
		}
		finally
		{
			if (curInList != null)
			{
				curInList.close();
			}
		}
		return 0;
	}

	/**
	 * Records a like locally. It marks the id in the newsSP preferences, then writes the stored
	 * goodCount plus one back to the table; for example, a stored count of 4 becomes 5.
	 */
	public static void setNewsGood(int newsID)
	{
		SharedPreferences preferences = PublicInspectApp.getInstance()
			.getSharedPreferences("newsSP", Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// The key is the decimal id, the same form that isSetNewsGood reads back.
		String key = String.format("%d", newsID);
		editor.putBoolean(key, true);
		// commit writes synchronously, so isSetNewsGood sees the mark as soon as this returns.
		editor.commit();
		int goodCount = getNewsGoodCount(newsID);
		String goodCountStr = String.valueOf(goodCount + 1);
		updateNews(newsID, "goodCount", goodCountStr);
	}

	/**
	 * False for any id never passed to setNewsGood.
	 */
	public static boolean isSetNewsGood(int newsID)
	{
		SharedPreferences preferences = PublicInspectApp.getInstance()
			.getSharedPreferences("newsSP", Activity.MODE_PRIVATE);
		String key = String.valueOf(newsID);
		return preferences.getBoolean(key, false);
	}

	/**
	 * Turns a createTm of the form yyyy-MM-dd HH:mm:ss into a relative label when it falls on the
	 * same day as HomeNewsBO.SERVER_DATE. It returns createTm unchanged on any other day or when
	 * parsing fails. Only the first field that differs counts: created at 9:59:00 with a server
	 * time of 10:01:00 gives 1 hour, not 2 minutes.
	 */
	public static String getNeedTime(String createTm)
	{
		String destString = createTm;
		String formatString = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat formator = new SimpleDateFormat(formatString);

		try
		{
			// Fields are split by hand on -, space and :, so a string missing a separator makes
			// substring throw, and the catch returns the input.
			int index = createTm.indexOf("-");
			int year = TypeConvert.parseInt(createTm.substring(0, index), 0);

			createTm = createTm.substring(index + 1);

			index = createTm.indexOf("-");
			int month = TypeConvert.parseInt(createTm.substring(0, index), 0);
			createTm = createTm.substring(index + 1);

			index = createTm.indexOf(" ");
			int day = TypeConvert.parseInt(createTm.substring(0, index), 0);
			createTm = createTm.substring(index + 1);

			index = createTm.indexOf(":");
			int hour = TypeConvert.parseInt(createTm.substring(0, index), 0);
			createTm = createTm.substring(index + 1);

			index = createTm.indexOf(":");
			int minute = TypeConvert.parseInt(createTm.substring(0, index), 0);
			createTm = createTm.substring(index + 1);
			int second = TypeConvert.parseInt(createTm, 0);

			// The fields of the server time are read in GMT+8, while the fields of createTm are
			// compared as written.
			TimeZone gmtZone = TimeZone.getTimeZone("GMT+8:00");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeZone(gmtZone);
			// A SERVER_DATE that does not match the pattern makes parse throw, and the catch
			// returns createTm unchanged.
			Date sDate = formator.parse(HomeNewsBO.SERVER_DATE);
			if (null != sDate)
			{
				calendar.setTime(sDate);
			}

			int nowYear = calendar.get(Calendar.YEAR);
			// Calendar months start at 0, so one is added before comparing with the parsed month.
			int nowMonth = calendar.get(Calendar.MONTH) + 1;
			int nowDay = calendar.get(Calendar.DATE);
			int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
			int nowMinute = calendar.get(Calendar.MINUTE);
			int nowSecond = calendar.get(Calendar.SECOND);

			if (year == nowYear && month == nowMonth && day == nowDay)
			{
				if (hour == nowHour)
				{
					if (minute == nowMinute)
					{
						// Seconds are shown only when the server is more than 10 seconds ahead.
						// Second 5 with server second 20 gives 15; a gap of 10 or less, or a
						// server second that is behind, gives the just-now label.
						if (second != nowSecond && nowSecond - second > 10)
						{
							destString = Math.abs(nowSecond - second) + "秒前";
						}
						else
						{
							destString = "刚刚";
						}
					}
					else
					{
						// Math.abs keeps the number positive even when createTm is later than the
						// server time.
						destString = Math.abs(nowMinute - minute) + "分钟前";
					}
				}
				else
				{
					destString = Math.abs(nowHour - hour) + "个小时前";
				}
			}

			return destString;
		}
		catch (Exception e)
		{
			Logger.error(logTag, "getNeedTime", e);
			e.printStackTrace();
			return destString;
		}
	}
	
	/**
	 * 使用多线程同步将次数写入缓存
	 * @param newsList
	 */
	public static void writeTimesCache(List<HomeNewsBO> newsList){
		Runnable newsTimesCacheThread = new NewsTimesCacheThread
		(" update news scan and zan times",newsList);
		// Returns at once; the list is handed to NewsTimesCacheThread, which runs on the
		// application's executor.
		PublicInspectApp.getInstance().getExcutorService().execute(newsTimesCacheThread);
	}
	/**
	 * 
	 * @param originId news id, ignored unless positive
	 * @param zanOrScan : 0=zan, 1=scan
	 * @param times the new count
	 */
	public static void updateTimes(int originId,int zanOrScan,int times){
		// Ids of 0 or below are ignored. A pair is created on first use, so a zanOrScan other than
		// 0 or 1 still adds an entry for a new id, and both its counts stay 0.
		if(originId>0){
			NewsTimesPair pair = newsTimesCache.get(originId);
			if(pair==null)
			{
				pair=new NewsTimesPair();
				newsTimesCache.put(originId, pair);
			}
			if(zanOrScan==0){
				NewsTimesPair.assignZanTimes(pair, times);
			}
			else if(zanOrScan==1){
				NewsTimesPair.assignScanTimes(pair, times);
			}
		}
	}
	/**
	 * Same live map as getNewsTimesCache, with its key and value types declared.
	 */
	public static ConcurrentHashMap<Integer,NewsTimesPair> getNewsTimes(){
		return newsTimesCache;
	}
	
	
}
