/*
 * Runnable that switches the main screen to the current tab. It resets the tab and navbar visuals
 * and reads the FragmentTag on the tab's view. For fragment tabs it builds and shows the named
 * fragment, then it always calls tabLoadActivity and posts releaseIsBusyFragment one second later.
 */
package cn.com.pelrara.publicinspect;

import android.os.Bundle;
import android.view.ViewGroup;

final class FragmentShowTask implements Runnable {
	final MainActivity activity;
	final Bundle arguments;

	FragmentShowTask(MainActivity activity, Bundle arguments) {
		this.activity = activity;
		this.arguments = arguments;
	}

	public final void run() {
		activity.reApplyTabBackgroud(activity.currentTab);
		activity.switchNavbar(false);
		// The tag on the tab view must be a FragmentTag; any other tag throws ClassCastException
		// here, outside the try block.
		FragmentTag tag = (FragmentTag) ((ViewGroup) activity.tabViews.get(activity.currentTab)).getTag();
		if (tag.type == MainActivity.TYPE_FUN.FRAGMENT) {
			try {
				if (activity.suppressTabHighlight) {
					// Inside this branch the flag is true, so this passes true and reverses the
					// switchNavbar(false) above.
					activity.switchNavbar(activity.suppressTabHighlight);
					activity.reApplyTabBackgroud();
					activity.reApplyTabBackgroud(activity.tabViews.size() - 1);
				}
				// className is relative to this package and needs a public no-argument constructor
				// and a BaseFragment supertype. Any failure is printed and swallowed, and the code
				// after the if still runs.
				Class c = Class.forName("cn.com.pelrara.publicinspect." + tag.className);
				BaseFragment fragment = (BaseFragment) c.newInstance();
				// 如果有数据放到fragment里去
				if (arguments != null) {
					fragment.setArguments(arguments);
				}
				activity.showFullFragment(fragment, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tag.type == MainActivity.TYPE_FUN.FUNCTION) {
			// 功能类型不做处理
		}
		activity.tabLoadActivity();
		// 延迟释放忙碌标志
		activity.handler.postDelayed(activity.releaseIsBusyFragment, 1000);
	}
	}
