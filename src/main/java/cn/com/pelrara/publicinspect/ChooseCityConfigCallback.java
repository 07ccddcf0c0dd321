/*
 * Handles the button list loaded for a chosen city and decides what the city screen does next. It
 * first clears SysConfig.isPelraraData and closes the progress dialog. A null or empty list starts
 * a retry through ChooseCityActivity$ServerAsyncTask when isFirstTime is false, or shows a short
 * toast when it is true. A non-empty list is stored in MainActivity.btnList. On first time the
 * city is saved and HomeActivity opens; otherwise the city is broadcast. In both cases the
 * activity then finishes.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity$ServerAsyncTask;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;

public final class ChooseCityConfigCallback
  implements MainFunctionDAO.IGetPelraraBtnList
{
  final ChooseCityActivity activity;
  final ChooseCityActivity.CityBo cityBo;

  public ChooseCityConfigCallback(ChooseCityActivity activity, ChooseCityActivity.CityBo cityBo)
  {
    this.activity = activity;
    this.cityBo = cityBo;
  }

  public void onFinish(List<MainFunctionBtnBO> btnlist)
  {
    SysConfig.isPelraraData=false;
    try
    {
      // Any exception from closing the dialog is swallowed, so the result handling below still
      // runs.
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
        this.activity.progressDialog.dismiss();
      }
    }
    catch (Exception localException) {
    }
    if ((btnlist == null) || (btnlist.size() == 0)) {
      if (!ChooseCityActivity.isFirstTime(this.activity))
      {
        new ChooseCityActivity$ServerAsyncTask(this.activity, this.cityBo).execute(new Void[0]);
      } else {
        Toast.makeText(this.activity, "获取城市配置信息失败，请稍候重试！", 0).show();
      }
    }
    else {
      MainActivity.btnList = (ArrayList)btnlist;
      if (ChooseCityActivity.isFirstTime(this.activity)) {
        SysConfig.setNowcitycode(this.cityBo.getCityCode());
        SysConfig.setNowcityName(this.cityBo.getCityName());
        SysConfig.setNowLocateCitycode(this.cityBo.getLocateCode());
        SysConfig.setNowLocateCityName(this.cityBo.getLocateName());
        // The key array and the value array pair up by position, so their orders must match.
        SharedPrefTool.setValueArray("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE", "CHOOSED_LOCATECITY_NAME" }, new String[] { this.cityBo.getCityCode(), this.cityBo.getCityName(), this.cityBo.getLocateCode(), this.cityBo.getLocateName() });

        SharedPrefTool.setValue("SP_APK", "APK_FIRST_TIME", "1");
        // Stage 2 is the stage that BasicDataServiceThread answers by calling
        // startRequestBasicData.
        ChooseCityActivity.getDataService(this.activity).setCurrentStage(2);

        // A search listener is installed and a search run in the located city only when its code
        // differs from the one saved under SP_LOCATE_CITY.
        if (!this.cityBo.getLocateCode().equals(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""))) {
          ChooseCityActivity.getLocateService(this.activity).getSearchListener().setGetSearchPointCaller(new MySearchListener.GetSearchPoinImpl());
          ChooseCityActivity.getLocateService(this.activity).getmMKSearch().poiSearchInCity(this.cityBo.getLocateName(), "市政府");
        }

        Intent intent = new Intent(this.activity, HomeActivity.class);
        this.activity.startActivity(intent);
      } else {
        // Not first time: the chosen CityBo is sent in a broadcast with the cityend action, under
        // the extra key city.
        Intent mintent = new Intent();
        mintent.setAction("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend");
        mintent.putExtra("city", this.cityBo);
        this.activity.sendBroadcast(mintent);
      }
      // Reached only with a non-empty list, so a failed load leaves the screen open for the retry
      // or the toast.
      this.activity.finish();
    }
  }
}
