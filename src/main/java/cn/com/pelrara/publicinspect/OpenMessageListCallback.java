package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageListActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

/**
 * Callback that opens the message centre from the activity held by owner.
 */
public final class OpenMessageListCallback implements IDone
{
	/** 内部宿主Owner实例 */
	final HomeActivity owner;

	/**
	 * 构造函数
	 * @param owner 宿主Owner实例
	 */
	public OpenMessageListCallback(HomeActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public final void doCallBack()
	{
		// 跳转到消息中心
		Intent intent = new Intent(owner, MessageListActivity.class);
		// owner is both the intent's context and the starter, so the new screen opens on
		// top of it.
		owner.startActivity(intent);
	}
}
