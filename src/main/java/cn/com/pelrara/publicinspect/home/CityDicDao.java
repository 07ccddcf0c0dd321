/*
 * Reads city rows from the local ToDicCity table into CityBo objects, filtered by area grade and
 * by optional support and hot-city flags and sorted by city name; the JSON variant takes the same
 * parameters but always returns null.
 */
package cn.com.pelrara.publicinspect.home;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 城市对照表的操作方法
 */
public class CityDicDao {
    /**
     * A negative issupportpi or ishotcity leaves that filter out. For example (2, -1, 1) builds "
     * AeraGrade =2 and IsHotCity=1". The result is null if opening the database fails, and empty
     * or partly filled if the query or a row read fails, since errors are only logged.
     */
    public static List<ChooseCityActivity.CityBo> getAllcitybyType(int aeraGrade, int issupportpi, int ishotcity) {
        List<ChooseCityActivity.CityBo> cityboList = null;
        String selection = " AeraGrade =" + aeraGrade;

        if (issupportpi >= 0) {
            selection += " and issupportpi=" + issupportpi;
        }

        if (ishotcity >= 0) {
            selection += " and IsHotCity=" + ishotcity;
        }

        Cursor cursor = null;
        try {
            // 利用本地数据库查询
            SQLiteDatabase DB = DBOpenHelper.getWritableDatabase();
            cityboList = new ArrayList<ChooseCityActivity.CityBo>();
            // 按城市名排序查询城市表
            cursor = DB.query("ToDicCity", null, selection, null, null, null, "CITYNAME");
            while (cursor.moveToNext()) {
                ChooseCityActivity.CityBo bo = new ChooseCityActivity.CityBo();
                // Column 0 is read as the city code, column 1 as the name and column 4 as the hot
                // flag.
                bo.setCityCode(cursor.getString(0));
                bo.setCityName(cursor.getString(1));
                // Only a stored value of exactly 1 marks the city as hot; 0 or any other number
                // counts as not hot.
                bo.setHot(cursor.getInt(4) == 1);
                cityboList.add(bo);
            }
        } catch (Exception e) {
            Logger.error("[CityDicDao]", "[getLearViews]", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityboList;
    }

    public static List<ChooseCityActivity.CityBo> getAllCityFromJson(int aeraGrade, int issupportpi, int ishotcity) {
        List<ChooseCityActivity.CityBo> cityboList = null;
        // 不做查询，始终返回 null
        return cityboList;
    }
}
