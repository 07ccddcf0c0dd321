/*
 * Runnable tied to a MenuListAdapter. Its run method is empty and changes nothing.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.MenuListAdapter;

public final class MenuListRunnable implements Runnable {
    public MenuListRunnable(MenuListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
    }

    final MenuListAdapter adapter;
}
