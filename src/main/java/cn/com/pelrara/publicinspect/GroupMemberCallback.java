/*
 * Routes member actions from the group member list to the group info activity. These actions open
 * a member's detail page by user ID, remove a member through the request helper, or start contact
 * selection with the current members.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;
import cn.com.pelrara.publicinspect.im.group.GroupUserCallBack;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;

public final class GroupMemberCallback implements GroupUserCallBack
{

    public GroupMemberCallback(GroupInfoActivity groupinfoactivity)
    {
        activity = groupinfoactivity;
    }

    @Override
	public void onOpenMemberDetail(User user)
    {
        activity.openHumanDetail(user.getID());
    }

    @Override
	public void onDelMember(User user)
    {
        GroupInfoActivity.getRequestHelper(activity).removeGroupMember(GroupInfoActivity.getGroupId(activity), user);
    }

    @Override
	public void onAddNewMember()
    {
        // The raw cast requires getMembers to return an ArrayList at runtime; otherwise a
        // ClassCastException is thrown.
        GroupInfoActivity.chooseContacts(activity, (ArrayList) GroupInfoActivity.getMembers(activity));
    }

    final GroupInfoActivity activity;
}
