package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.view.View;

import java.util.List;

/**
 * - IM聊天消息的ViewHolder接口.<br>
 */
public interface IViewHolder<T> {

	/**
	 * - 获得界面元素的view,这个view既是 convertview.<br>
	 * - 使用LayoutInflate.inflate()方法获得这个converView.<br>
	 */
	public View getConvertView();

	/**
	 * - 查找界面的元素view.<br>
	 * - 子类可以实现这个自己的界面自己的元素内容<br>
	 */
	public void findViews();

	/**
	 * 将数据装载是到view.<br>
	 */
	public void fillData(T msg);

	/**
	 * - 设置是否是群聊天<br>
	 */
	public void setGroupChat(boolean boo);

	/**
	 * - 设置聊天消息列表.(在列表被重置的情况下需要设置)<br>
	 */
	public void setMsgList(List<T> msgList);
}
