/*
 * Immutable tag attached to a MainActivity tab button, tying the tab's index and function type to
 * the fragment class to show.
 */
package cn.com.pelrara.publicinspect;

/**
 * 主界面tab按钮的标记：tab序号、功能类型和要显示的fragment类名
 */
final class FragmentTag {
	final MainActivity activity;
	final int id;
	final MainActivity.TYPE_FUN type;
	final String className;

	FragmentTag(MainActivity activity, int id, MainActivity.TYPE_FUN type, String className) {
		this.activity = activity;
		this.id = id;
		this.type = type;
		this.className = className;
	}
}
