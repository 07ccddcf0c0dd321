/*
 * Provides paged-loading callbacks for a step-loading list of the current user's public surveys.
 * LoadAction fetches one page from SurveyDAO using the stored phone number and the current city
 * code. DealLoadResult merges that page into the activity's survey list. Its boolean result tells
 * whether the page held data.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspect.survey.SurveyBO;
import cn.com.pelrara.publicinspect.survey.SurveyDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListView.StepLoadEvents;

import java.util.ArrayList;
import java.util.List;

public class MySurveyLoadEvents implements StepLoadEvents {

	MySurVeyActivity activity;
	public MySurveyLoadEvents(MySurVeyActivity act){
		activity = act;
	}
	
	@Override
	public Object LoadAction(int offset, int pagesize) {
		
		List<SurveyBO> surveyList = null;
		
		InfoPersonalDAO personalDAO = new InfoPersonalDAO();
		// The phone number of the stored personal record identifies whose surveys are fetched.
		String telephone = personalDAO.queryCurinfoPersonal().getTelPhone();

		try {
			
			// The city code is parsed with -1 as the fallback, rows are ordered by createTime
			// descending, and the offset and page size are passed through unchanged; an exception
			// is logged and null is returned.
			surveyList = SurveyDAO.getPublicSurveyList(telephone 
					,""
					,TypeConvert.parseInt(SysConfig.getNowcitycode(), -1)
					,""
					,""
					,0
					," createTime desc"
					,offset
					,pagesize,"");
			
		} catch (Exception e) {

			Logger.error("mysurvey", "[LoadAction]" + e.getMessage(), e);
		}
		
		return surveyList;
	}

	@Override
	public boolean DealLoadResult(Object result) {
	
		boolean MoreFlag = false;
		
		try {
					
			if (result != null) {
				
				ArrayList<Object> dataList = (ArrayList) result;
				
				if (dataList.size() > 0) {
					
					// Any non-empty page sets the flag, even when every item is already in the
					// list; a null result or an empty page returns false.
					MoreFlag = true;
					
					if (dataList != null){
						
						for (int i = 0; i < dataList.size(); i++) {
							// 跳过已在列表中的调查
							if (!(MySurVeyActivity.getSurveyList(activity)).contains(dataList.get(i))) {
								(MySurVeyActivity.getSurveyList(activity)).add((SurveyBO) dataList.get(i));
							}
						}
					}
				}
			}
		} catch (Exception e) {

			Logger.error("mysurvey", "[DealLoadResult]" + e.getMessage(), e);
			// 出错时仍按有数据处理
			MoreFlag = true;
		}

		return MoreFlag;
	}	
}
