package cn.com.pelrara.publicinspect.im.group;

import cn.com.im.socketlibrary.bean.User;

/**
 * Receives the tile actions from GroupUserLayout; the layout null-checks the callback before every
 * call.
 */
public interface GroupUserCallBack {
	/**
	 * 新增群成员
	 */
	public void onAddNewMember();
	/**
	 * 删除群成员
	 */
	public void onDelMember(User u);
	/**
	 * 个人信息界面
	 * @param u 个人信息
	 */
	public void onOpenMemberDetail(User u);

}
