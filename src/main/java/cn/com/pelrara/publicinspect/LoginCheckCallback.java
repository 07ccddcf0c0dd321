/*
 * Runs once the user is known to be logged in: stores the current user's phone number on
 * VoteActivity, then starts loading the survey details.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.vote.VoteActivity;

/**
 * 已登录时取用户电话号码，再在后台加载问卷。
 */
public final class LoginCheckCallback implements IDone
{
    final VoteActivity activity;

    public LoginCheckCallback(VoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void doCallBack()
    {
        VoteActivity.setPhoneNumber(activity, InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
        VoteActivity.loadSurveyDetails(activity);
    }
}
