/*
 * Turns each layout resize into a message with what 1 for LawActivity's soft-input handler,
 * carrying in arg1 whether the height shrank.
 */
package cn.com.pelrara.publicinspect;

import android.os.Message;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawResizeLayout;

public final class LawResizeListener implements LawResizeLayout.OnResizeListener
{
    final LawActivity activity;

    public LawResizeListener(LawActivity lawactivity)
    {
        activity = lawactivity;
    }

    @Override
    public final void OnResize(int w, int h, int oldw, int oldh)
    {
        // 高度变小时为2，否则为1
        int change = 1;
        if (h < oldh)
        {
            change = 2;
        }
        else
        {
            change = 1;
        }
        // Heights going from 1200 to 700 send arg1 2; from 700 back to 1200, or an unchanged
        // height, send 1.
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = change;
        
        LawActivity.getSoftInputHandler(activity).sendMessage(msg);
    }
}
