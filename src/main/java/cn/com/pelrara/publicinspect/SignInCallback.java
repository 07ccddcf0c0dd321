/*
 * Starts a new sign-in background task bound to the grid listener's activity each time doCallBack
 * runs; the task is executed with an empty argument array.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridItemClickListener;
import cn.com.pelrara.publicinspect.infopersonal.V2.SignInAysnTask;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class SignInCallback
	implements IDone
{

	public SignInCallback(XGridItemClickListener listener)
	{
		this.adapter = listener;
	}

	@Override
	public void doCallBack()
	{
		SignInAysnTask signIn = new SignInAysnTask(XGridViewAdapter.getActivity(this.adapter.adapter));
		signIn.execute(new Void[0]);		
	}

    final XGridItemClickListener adapter;
}
