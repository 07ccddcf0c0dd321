/*
 * Turns a tap on a general-search item into opening NearBySearchActivity for that item.
 * Public-report items and items whose name carries the marker in the name check are ignored. The
 * listener needs a Context to start the activity, and only the one-argument constructor sets it.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;

/**
 * 周边搜索点击监听器实现
 */
public class NearBySearchListener implements GeneralSearchFragment.ISeachClick {
    Context context;
    /**
     * Only this key is checked here; the NEAR_* keys are not read in this class.
     */
    public final static String PUBLIC_REPORT = "PUBLIC_REPORT";
    public final static String NEAR_ALL = "ALL";
    public final static String NEAR_ANJIAN = "CG_ANJIAN";
    public final static String NEAR_CESUO = "CG_CESUO";
    public final static String NEAR_JIGUAN = "CG_JIGUAN";
    public final static String NEAR_TINGCHE = "CG_TINGCHE";

    public NearBySearchListener(Context context) {
        this.context = context;
    }

    public NearBySearchListener() {
    }

    @Override
    public void onSearch(GeneralSearchFragment.SearchItem item) {
        // 公众上报项和数量为0的项不打开周边页面
        if (!item.getSkey().equals(PUBLIC_REPORT)) {
            if (!item.getName().contains("\uff080\uff09")) {
                Intent intent = new Intent(context, NearBySearchActivity.class);
                // The item goes as a Serializable or Parcelable extra under "key"; the activity
                // must read the same key name.
                intent.putExtra("key", item);
                // The extra name is spelled "titieName", and the reader must use that exact
                // spelling.
                intent.putExtra("titieName", "\u6211\u7684\u5468\u8fb9");
                context.startActivity(intent);
            }
        }
    }
}
