/*
 * Dialog confirm handler that renames the group shown. It hides the keyboard and reads the edit
 * field. It sends an update request only when the name is non-empty and differs from the displayed
 * name.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;
import cn.com.pelrara.publicinspect.util.CommonUtil;

public final class RenameGroupClickListener implements DialogInterface.OnClickListener
{

    public RenameGroupClickListener(GroupInfoActivity groupinfoactivity)
    {
        activity = groupinfoactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CommonUtil.hideInputKeyboard(activity);
        String newName = GroupInfoActivity.getNameEdit(activity).getText().toString();

        // Rejects only the exact empty string; a name made of spaces passes this check.
        if (newName.equals(""))
        {
            Toast.makeText(activity, "群名称不能为空", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Compares with the displayed name view rather than the group object, so re-entering
            // the shown name sends no request.
            if (GroupInfoActivity.getViews(activity).nameView.getText().toString().equals(newName))
            {
                Toast.makeText(activity, "群名未修改", Toast.LENGTH_SHORT).show();
            }
            else
            {
                GroupInfoActivity.getRequestHelper(activity).updateGroupName(GroupInfoActivity.getGroup(activity).getID(), newName);
            }
        }
    }

    final GroupInfoActivity activity;
}
