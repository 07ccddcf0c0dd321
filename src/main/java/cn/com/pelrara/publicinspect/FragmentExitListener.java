/*
 * Exit confirmation handler: it saves the exit time for monitoring, sets MainActivity.isExit, has
 * the fragment shut the system down, then clears the stored personal information.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.ConfigFragment;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

public final class FragmentExitListener implements DialogInterface.OnClickListener {
    final ConfigFragment parent;

    public FragmentExitListener(ConfigFragment configFragment$1) {
        this.parent = configFragment$1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Does nothing at all when the fragment is detached, because the exit time is saved
        // against the host activity.
        if (this.parent.getActivity() != null) {
            MonitorStatUtil.saveActiveExitTime(this.parent.getActivity());
            MainActivity.isExit = true;
            ConfigFragment.exitSystem(this.parent);
            InfoPersonalDAO.clearInfoPerson();
        }
    }
}
