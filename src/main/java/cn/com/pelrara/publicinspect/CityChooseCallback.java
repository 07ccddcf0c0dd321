/*
 * Finishes login once the chosen city's function buttons have loaded. A non-empty list is stored,
 * and the person info is loaded. The chosen and located city go into SysConfig and shared
 * preferences, a POI search may be started, and the home screen replaces login. A null or empty
 * list only shows a failure toast, and the user stays on login.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;

/** 登录后选择城市回调函数 */
final class CityChooseCallback implements MainFunctionDAO.IGetPelraraBtnList {
    CityChooseCallback(LoginActivity activity, ChooseCityActivity.CityBo bo) {
        this.loginActivity = activity;
        this.cityBo = bo;
    }

    final LoginActivity loginActivity;
    final ChooseCityActivity.CityBo cityBo;

    @Override
    public void onFinish(List<MainFunctionBtnBO> mainFunctionBtnBOs) {
        SysConfig.isPelraraData = false;
        try {
            // Any exception while dismissing is swallowed, so a dismiss failure never blocks the
            // rest of the flow.
            if (loginActivity.progressDialog != null
                    && loginActivity.progressDialog.isShowing()) {
                loginActivity.progressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
        if (mainFunctionBtnBOs != null && mainFunctionBtnBOs.size() != 0) {
            // The cast requires the caller to pass an ArrayList; any other List type throws
            // ClassCastException here.
            MainActivity.btnList = (ArrayList<MainFunctionBtnBO>) mainFunctionBtnBOs;
            loginActivity.initPersonInfo(loginActivity.ssoValue);

			// 设置当前城市
            SysConfig.setNowcitycode(cityBo.getCityCode());
            SysConfig.setNowcityName(cityBo.getCityName());

			// 设置定位城市
			SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
			SysConfig.setNowLocateCityName(cityBo.getLocateName());


			// 保存设置项
			SharedPrefTool.setValueArray("SP_CHOOSED_CITY",
					new String[] { "CHOOSED_CITY_CODE",
							"CHOOSED_CITY_NAME",
							"CHOOSED_LOCATECITY_CODE",
							"CHOOSED_LOCATECITY_NAME" },
					new String[] { cityBo.getCityCode(),
							cityBo.getCityName(), cityBo.getLocateCode(),
							cityBo.getLocateName() });

            SharedPrefTool.setValue("SP_APK",
                    "APK_FIRST_TIME", "1");
            loginActivity.basicDataService.setCurrentStage(2);

            if (LoginActivity.locateService.isBaiduSDKValid()) // 如果百度地图SDK能使用
            {
                // The search runs only when the located city code differs from the one stored
                // under SP_LOCATE_CITY. A missing stored value reads as empty, so any non-empty
                // code counts as changed.
                if (!cityBo.getLocateCode().equals(
                        SharedPrefTool.getValue(
                                "SP_LOCATE_CITY",
                                "LOCATE_CITY_CODE", ""))) {

                    // The result listener is set before the search starts, so results reach
                    // GetSearchPoinImpl.
                    LoginActivity.locateService.getSearchListener()
                            .setGetSearchPointCaller(
                                    new MySearchListener.GetSearchPoinImpl());
                    LoginActivity.locateService.getmMKSearch().poiSearchInCity(
                            cityBo.getLocateName(), "市政府");

                }

            }
			Intent intent = new Intent(loginActivity, HomeActivity.class);
			// REORDER_TO_FRONT brings an already running home activity forward instead of stacking
			// a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			loginActivity.deleteMultiMediaFilePath();
			loginActivity.navigatingHome = true;
			loginActivity.startActivity(intent);
            loginActivity.finish();
        } else {
            Toast.makeText(loginActivity, "获取城市配置信息失败，请稍候重试！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
