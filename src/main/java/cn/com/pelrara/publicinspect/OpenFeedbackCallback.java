package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity$1;
import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * Callback that opens the feedback screen from the personal info activity.
 */
public final class OpenFeedbackCallback
	implements IDone
{

	final InfoPersonActivity$1 this$1;

	public OpenFeedbackCallback(InfoPersonActivity$1 outer)
	{
		this$1 = outer;
	}

	public void doCallBack()
	{
		Intent intent = new Intent();
		// The intent is explicit, so FeedbackActivity is always the target.
		intent.setClass(this$1.this$0, FeedbackActivity.class);
		this$1.this$0.startActivity(intent);
	}
}
