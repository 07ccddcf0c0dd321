// Stand-in for the old Sina Weibo Android SDK WeiboAuthListener.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onError(WeiboDialogError e);

    void onCancel();
}
