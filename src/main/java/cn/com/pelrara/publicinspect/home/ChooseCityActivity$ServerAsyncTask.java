/*
 * Runs a server self-test off the UI thread and reacts to its status entry. When the status reads
 * normal, it falls back to the cached function-button configuration for the chosen city,
 * broadcasts the city and closes the activity. In every other outcome it restores the server URL
 * from its cached value and asks the user to retry. Every path reports that fetching the city
 * configuration failed; the self-test only decides whether the cache is tried.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.MainFunctionDAO;
import cn.com.pelrara.publicinspect.selftest.ServiceTestor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityActivity$ServerAsyncTask extends AsyncTask<Object, Void, HashMap<String, String>> {
  /**
   * The city whose cached configuration is looked up and then sent out in the broadcast.
   */
  ChooseCityActivity.CityBo city;

  final ChooseCityActivity activity;


  public ChooseCityActivity$ServerAsyncTask(ChooseCityActivity activity, ChooseCityActivity.CityBo city) {
    this.activity = activity;
    this.city = city;
  }

  @Override
  protected HashMap<String, String> doInBackground(Object... params) {
    // Starting with an empty map means a self-test that throws still hands onPostExecute a map,
    // and a missing status key there reads as null.
    HashMap<String, String> result = new HashMap<String, String>();
    try {
      ServiceTestor testor = new ServiceTestor(false);
      result = testor.doTest();
    } catch (Exception e) {
      Logger.error(activity.logTag, "SelfTestingAsyncTask", e);
    }
    return result;
  }

  @Override
  protected void onPostExecute(HashMap<String, String> result) {
    // 自检失败时结果中可能没有状态项
    if ("正常".equalsIgnoreCase(result.get("状态"))) {
      List<MainFunctionBtnBO> cacheCityBtns = MainFunctionDAO.getCachedCityConfig(city
          .getCityCode());
      // A null or empty cache counts as unusable and leads to the retry message instead.
      if (cacheCityBtns != null && cacheCityBtns.size() != 0) {
        Toast.makeText(activity,
            "获取城市配置信息失败，使用缓存配置！", Toast.LENGTH_SHORT)
            .show();
        Logger.info(activity.logTag, "获取城市配置信息失败，使用缓存配置！");
        // The cached buttons replace the shared static list on MainActivity before the broadcast
        // goes out.
        MainActivity.btnList = (ArrayList) cacheCityBtns;
        Intent ii = new Intent();
        ii.setAction(ChooseCityActivity.GET_CITY_END);
        ii.putExtra("city", city);
        // The city travels as a serializable extra under GET_CITY_END, and the activity is closed
        // after that.
        activity.sendBroadcast(ii);
        activity.finish();
      } else {
        SysConfig.serverURL = SysConfig.serverCache;
        Toast.makeText(activity,
            "获取城市配置信息失败，请稍候重试！", Toast.LENGTH_SHORT).show();
        Logger.error(activity.logTag, "获取城市配置信息失败，请稍候重试！");
      }
    } else {
      SysConfig.serverURL = SysConfig.serverCache;
      Toast.makeText(activity,
          "获取城市配置信息失败，请稍候重试！", Toast.LENGTH_SHORT).show();
      Logger.error(activity.logTag, "获取城市配置信息失败，请稍候重试！");
    }

  }
}
