/*
 * Runnable whose only effect is setting the activity's switching field back to false.
 */
package cn.com.pelrara.publicinspect;

/**
 * tab 切换完成后延迟执行：释放 MainActivity 的切换忙碌标志，允许下一次切换
 */
final class ReleaseIsBusyFragmentTask implements Runnable {
	final MainActivity activity;

	ReleaseIsBusyFragmentTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.switching = false;
	}
}
