package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter$1;
import cn.com.pelrara.publicinspect.infopersonal.V2.SignInAysnTask;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class SignInCallback
	implements IDone
{

	public SignInCallback(XGridViewAdapter$1 xgridviewadapter$1)
	{
		this.adapter = xgridviewadapter$1;
	}

	@Override
	public void doCallBack()
	{
		// A new task is built on every call, because an AsyncTask can run only once.
		SignInAysnTask signIn = new SignInAysnTask(XGridViewAdapter.getActivity(this.adapter.adapter));
		signIn.execute(new Void[0]);		
	}

    final XGridViewAdapter$1 adapter;
}
