/*
 * Shows the volunteer service-station registration layout; onCreate only sets the content view and
 * adds no behaviour.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.os.Bundle;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 *  志愿者服务站Activity
 *
 */

public class VolunteerRegisterActivity extends BaseActivity
{
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		
		setContentView(R.layout.volunteer_register);
	}
}
