// Stand-in for the Tencent Weibo Android SDK Util (config and shared-preference helpers).
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Util {
    /** The SDK settings, read from the class-path resource config.properties when present. */
    public static Properties getConfig() {
        Properties props = new Properties();
        InputStream in = Util.class.getResourceAsStream("/config.properties");
        if (in != null) {
            try {
                props.load(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
