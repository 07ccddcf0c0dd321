/*
 * IDone callback that opens VoteActivity for the detail screen's current survey with its ID as
 * surveyID, or shows a short toast when no survey is loaded.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.survey.MySurVeyDetailActivity;
import cn.com.pelrara.publicinspect.vote.VoteActivity;

public class SurveyVoteCallback implements IDone {

	MySurVeyDetailActivity hostCallback;
	public SurveyVoteCallback(MySurVeyDetailActivity hostcall){
		hostCallback = hostcall;
	}
	@Override
	public void doCallBack() {
		if (MySurVeyDetailActivity.getSurvey(hostCallback)!=null) {

			Intent intent = new Intent();
			intent.setClass(hostCallback, VoteActivity.class);
			intent.putExtra("surveyID", MySurVeyDetailActivity.getSurvey(hostCallback).getSurveyID());
			hostCallback.startActivity(intent);			
		} else{
			
			Toast.makeText(hostCallback, "数据为空", Toast.LENGTH_SHORT).show();
		}
	}
}
