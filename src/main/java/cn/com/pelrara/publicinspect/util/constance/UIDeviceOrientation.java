package cn.com.pelrara.publicinspect.util.constance;

/**
 * 设备方向
 */
public enum UIDeviceOrientation
{

	/**
	 * The order matters if ordinal() is used, so append new orientations rather than inserting
	 * them.
	 */
	UIDeviceOrientationUnknown,//未知方向
	UIDeviceOrientationPortrait,//设备直立
	UIDeviceOrientationPortraitUpsideDown,//设备直立倒转
	UIDeviceOrientationLandscapeLeft,//设备横向左转
	UIDeviceOrientationLandscapeRight,//设备横向右转
	UIDeviceOrientationFaceUp,//设备面朝上
	UIDeviceOrientationFaceDown//设备面朝下

}
