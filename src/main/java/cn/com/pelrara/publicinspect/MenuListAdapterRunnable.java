/*
 * Runnable bound to a MenuListAdapter whose run body is empty, so running it has no effect.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.MenuListAdapter;

public final class MenuListAdapterRunnable implements Runnable {
    public MenuListAdapterRunnable(MenuListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    }

    final MenuListAdapter owner;
}
