// Stand-in for the Baidu map SDK 2.x (not served by any registry): the engine; an empty key is refused (300).
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        if ((key == null || key.isEmpty()) && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetPermissionState(300));
        }
        return true;
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public void destroy() {
    }
}
