/*
 * Callback that receives the EmotionBO tapped in an emoticon grid, the delete key included.
 */
package cn.com.pelrara.publicinspect.emotion;

public interface OnSelectEmotion{
	public void onSelect(EmotionBO emotion);
}
