/*
 * After the function-button list request finishes, clears SysConfig.isPelraraData and publishes a
 * non-null list as MainActivity.btnList. A null list broadcasts a city-info error instead. In both
 * cases the service moves to stage 2.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

final class PelraraBtnListCallback
	implements MainFunctionDAO.IGetPelraraBtnList
{

	PelraraBtnListCallback(BasicDataService basicdataservice)
	{
		this.service = basicdataservice;
	}

	@Override
	public void onFinish(List<MainFunctionBtnBO> list)
	{
		SysConfig.isPelraraData = false;
		if(list != null)
			MainActivity.btnList = (ArrayList<MainFunctionBtnBO>)list;
		else
		{
			Intent intent = new Intent("cn.com.pelrara.publicinspect.BasicDataService.BC_CITYINFO_ERROR");
			this.service.sendBroadcast(intent);
		}
		this.service.setCurrentStage(2);
	}

	final BasicDataService service;
}
