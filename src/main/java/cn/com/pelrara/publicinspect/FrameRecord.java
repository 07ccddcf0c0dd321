/*
 * Immutable back-stack entry for MainActivity, recording which frame to return to and whether the
 * right frame had been removed.
 */
package cn.com.pelrara.publicinspect;

/**
 * 主界面fragment回退堆栈的一项：之前显示的窗口位置，以及显示时是否移除了右侧窗口
 */
final class FrameRecord {
	final MainActivity activity;
	final int frameIndex;
	final boolean removeRightFrame;

	FrameRecord(MainActivity activity, int frameIndex, boolean removeRightFrame) {
		this.activity = activity;
		this.frameIndex = frameIndex;
		this.removeRightFrame = removeRightFrame;
	}
}
