/*
 * Maps the two image compression quality settings to the string keys that toString returns.
 */
package cn.com.pelrara.publicinspect.util.constance;

public enum FuncVar
{

	//压缩图片质量
	COMPRESSQUALITY4RESIZE("CompressQuality4Resize"),
	COMPRESSQUALITY4WATERMARK("CompressQuality4WaterMark");

	private String value = "";

	FuncVar(String constance)
	{
		this.value = constance;
	}

	@Override
	public final String toString()
	{
		return this.value;
	}
	
}
