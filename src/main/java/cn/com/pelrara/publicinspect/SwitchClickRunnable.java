/*
 * Performs a click on a SwitchButton when run, so the button's click handling fires as if it were
 * tapped.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.SwitchButton;

public final class SwitchClickRunnable implements Runnable {
    private SwitchClickRunnable(SwitchButton button) {
        this.button = button;
    }

    /**
     * The byte parameter is not used.
     */
    public SwitchClickRunnable(SwitchButton button, byte unused) {
        this(button);
    }

    @Override
    public final void run() {
        this.button.performClick();
    }

    final SwitchButton button;
}
