/*
 * Drives a SwitchButton animation frame by frame: each run advances one step and asks for another
 * frame while the switch is animating.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.FrameAnimationController;
import cn.com.pelrara.publicinspect.widget.SwitchButton;

public final class SwitchAnimationRunnable implements Runnable {
    private SwitchAnimationRunnable(SwitchButton button) {
        this.button = button;
    }

    /**
     * The byte parameter is ignored.
     */
    public SwitchAnimationRunnable(SwitchButton button, byte unused) {
        this(button);
    }

    @Override
    public final void run() {
        // keeps requesting frames while the switch is still animating
        if (SwitchButton.isAnimating(this.button)) {
            SwitchButton.stepAnimation(this.button);
            // Re-queues itself, so the loop ends only when isAnimating returns false.
            FrameAnimationController.requestAnimationFrame(this);
        }
    }

    final SwitchButton button;
}
