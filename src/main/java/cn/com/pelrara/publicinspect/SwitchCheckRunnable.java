/*
 * When run, sets a SwitchButton's checked state to the value captured at construction.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.SwitchButton;

public final class SwitchCheckRunnable implements Runnable {
    public SwitchCheckRunnable(SwitchButton button, boolean flag) {
        this.button = button;
        this.checked = flag;
    }

    @Override
    public final void run() {
        this.button.setChecked(this.checked);
    }

    final SwitchButton button;
    final boolean checked;
}
