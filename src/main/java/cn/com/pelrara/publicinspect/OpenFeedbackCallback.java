/*
 * IDone callback that, when invoked, starts FeedbackActivity from the personal-info screen with an
 * explicit intent and leaves the calling screen open.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class OpenFeedbackCallback
	implements IDone
{

	final InfoPersonActivity activity;

	public OpenFeedbackCallback(InfoPersonActivity outer)
	{
		activity = outer;
	}

	public void doCallBack()
	{
		Intent intent = new Intent();
		intent.setClass(activity, FeedbackActivity.class);
		activity.startActivity(intent);
	}
}
