/*
 * Progress listener for a break-point HTTP transfer that ignores every progress report; the two
 * long values given to doWhenOperating are dropped.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

public final class NoOpOperatingListener implements HttpTransByBreakPoint.OnOperating
{
    public NoOpOperatingListener(XGridViewAdapter xgridviewadapter)
    {
        this.adapter = xgridviewadapter;
    }

    @Override
    public void doWhenOperating(long l, long l1)
    {
    }

    final XGridViewAdapter adapter;
}
