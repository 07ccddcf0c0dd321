/*
 * Runs on the thread of its looper and turns each message's what code and its Message text into UI
 * actions on the helper's activity. It shows a long toast, then either finishes the activity or
 * refreshes the view through the helper's refresher.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.im.IMRequstHelper;

/**
 * 用于处理所有的UI线程与工作线程之间的消息传递
 * 
 * 
 */
public final class IMRequestHandler extends Handler
{
    final IMRequstHelper requestHelper;

    public IMRequestHandler(IMRequstHelper requestHelper)
    {
        this.requestHelper = requestHelper;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        boolean showToast = true;
        boolean finishActivity = false;
        // Code 1 shows no toast. Codes 2 and 3 finish the screen. Code 0 and any unknown code show
        // the text and refresh.
        String text = msg.getData().getString("Message");
        switch (msg.what)
        {
        case 0:// 显示提示并刷新界面
            break;
        case 1:// 不显示提示，只刷新界面
            showToast = false;
            break;
        case 2:// 显示提示并关闭界面
            finishActivity = true;
            break;
        case 3:// 操作已取消
            finishActivity = true;
            break;
        default:
            break;
        }
        if (showToast)
        {// 显示Toast
            Toast.makeText(IMRequstHelper.getActivity(requestHelper), text, Toast.LENGTH_LONG).show();
        }
        if (finishActivity)
        {// 关闭界面
            // setResult must run before finish for the result to reach the calling screen.
            if (IMRequstHelper.getExitIntent(requestHelper) != null)
            {// 退群或解散群的结果交给打开本界面的聊天界面
                IMRequstHelper.getActivity(requestHelper).setResult(Activity.RESULT_OK, IMRequstHelper.getExitIntent(requestHelper));
            }
            IMRequstHelper.getActivity(requestHelper).finish();
        }
        else
        {// 刷新界面
            IMRequstHelper.getRefresher(requestHelper).refresh();
        }
    }
}
