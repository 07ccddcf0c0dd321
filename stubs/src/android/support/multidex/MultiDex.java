// Stand-in for com.android.support:multidex MultiDex: a no-op, since the real install() fails under Robolectric.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    /** All classes are on one class path here, so there are no secondary dex files to install. */
    public static void install(Context context) {
    }
}
