/*
 * Fragment counterpart of the activity's async listener: the background step reports monitor
 * statistics, and the post-execute step then finishes the fragment's host activity.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.util.config.ConfigFragment;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

public final class FragmentAsyncListener implements BaseAsyn.OnAysnListener {
    final ConfigFragment fragment;

    public FragmentAsyncListener(ConfigFragment configFragment) {
        this.fragment = configFragment;
    }

    @Override
    public final Object doInBackground() {
        return MonitorStatUtil.reportMonitorStatData();
    }

    @Override
    public final void onPostExecute(Object obj) {
        // The fragment may be detached when the report returns; getActivity() is then null and
        // nothing is finished.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
