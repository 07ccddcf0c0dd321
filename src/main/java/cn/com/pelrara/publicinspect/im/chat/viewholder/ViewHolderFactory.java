/*
 * Picks the row holder class for a message from the int returned by
 * ViewHolderType.getViewHolderType and builds a new instance with the context. Values without a
 * branch, such as 9 to 11 or 13, fall back to the left text holder, so the method never returns
 * null. The holder comes back unbound: the caller still has to call findViews before fillData.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;

import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * - ViewHolder的工厂类 .<br>
 */
public class ViewHolderFactory {
	/***
	 * *
	 * - 生成一个ViewHolder.<br>
	 * 
	 * @param context
	 *            界面上下文
	 * @param msg
	 *            消息.
	 * @return
	 */
	public static IViewHolder getViewHolder(Context context, ImPacket msg) {
		IViewHolder holder = null;
		int viewType = ViewHolderType.getViewHolderType(msg);

		if (viewType == 0) {
			holder = new ViewHolderLeftText(context);
		} else if (viewType == 1) {
			holder = new ViewHolderRightText(context);
		} else if (viewType == 2) { // 这里只是为了 区分,先这样赋值
			holder = new ViewHolderLeftPhoto(context);
		} else if (viewType == 2) { // 这里只是为了 区分,先这样赋值
			holder = new ViewHolderLeftPhoto(context);
		} else if (viewType == 3) { // 这里只是为了 区分,先这样赋值
			holder = new ViewHolderRightPhoto(context);
		} else if (viewType == 4) {
			// 左侧，语音。
			holder = new ViewHolderLeftVoice(context);
		} else if (viewType == 5) {
			// 右侧，发送语音
			holder = new ViewHolderRightVoice(context);
		} else if (viewType == 6) {
			// 收到的地址信息
			holder = new ViewHolderLeftMap(context);
		} else if (viewType == 7) {
			// 发送的地址信息
			holder = new ViewHolderRightMap(context);
		} else if (viewType == 8) { // 通信录
			holder = new ViewHolderLeftContact(context);
		} else if (viewType == 12) {
			holder = new ViewHolderLeftCollect(context);
		} else if (viewType == 14) {
			holder = new ViewHolderTip(context);
		} else if (viewType == 15) {
			holder = new ViewHolderLeftFile(context);
		} else if (viewType == 16) {
			holder = new ViewHolderRightFile(context);
		} else {
			// This is the fallback for every type value not matched above.
			holder = new ViewHolderLeftText(context);
		}
		return holder;
	}

}
