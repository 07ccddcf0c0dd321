package cn.com.pelrara.publicinspect;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.survey.MySurVeyDetailActivity;
import cn.com.pelrara.publicinspect.survey.MySurVeyDetailActivity$1;
import cn.com.pelrara.publicinspect.vote.VoteActivity;

/**
 * Opens the vote screen for the survey currently shown in the detail activity once the host's
 * action finishes.
 */
public class SurveyVoteCallback implements IDone {

	MySurVeyDetailActivity$1 hostCallback;
	public SurveyVoteCallback(MySurVeyDetailActivity$1 hostcall){
		hostCallback = hostcall;
	}
	@Override
	public void doCallBack() {
		// Without a loaded survey there is no ID to pass, so only a toast is shown.
		if (MySurVeyDetailActivity.getSurvey(hostCallback.activity)!=null) {

			Intent intent = new Intent();
			intent.setClass(hostCallback.activity, VoteActivity.class);
			intent.putExtra("surveyID", MySurVeyDetailActivity.getSurvey(hostCallback.activity).getSurveyID());
			hostCallback.activity.startActivity(intent);			
		} else{
			
			Toast.makeText(hostCallback.activity, "数据为空", Toast.LENGTH_SHORT).show();
		}
	}
}
