/*
 * Holds the data of one camera shot as plain mutable fields set and read through accessors, with
 * no checks or logic of its own.
 */
package cn.com.pelrara.publicinspect.multimedia;

/**
 * One shot of CameraActivity waiting for PhotoSaveRunnable to save it.
 */
public class CameraPhotoBO
{
	/**
	 * The setter keeps the caller's array itself, so later changes to that array show up here too.
	 */
	private byte[] photoData;
	private String picPath;
	private int indexPhotoSize;
	private float rotate;
	private boolean isLowVersion;
	/**
	 * Starts true, so a new shot counts as valid until setEffective(false) is called.
	 */
	private boolean effective = true;

	public byte[] getPhotData() { return photoData; }
	public void setPhotoData(byte[] photoData) { this.photoData = photoData; }
	public String getPicPath() { return picPath; }
	public void setPicPath(String picPath) { this.picPath = picPath; }
	public int getIndexPhotoSize() { return indexPhotoSize; }
	public void setIndexPhotoSize(int indexPhotoSize) { this.indexPhotoSize = indexPhotoSize; }
	public float getRotate() { return rotate; }
	public void setRotate(float rotate) { this.rotate = rotate; }
	public void setIsLowVersion(boolean isLowVersion) { this.isLowVersion = isLowVersion; }
	public boolean getEffective() { return effective; }
	public void setEffective(boolean effective) { this.effective = effective; }
}
