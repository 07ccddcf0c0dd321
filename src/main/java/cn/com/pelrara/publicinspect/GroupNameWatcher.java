/*
 * Checks the group name field as it is edited and removes a character when the name breaks a rule.
 * beforeTextChanged captures the text, and afterTextChanged tests that text for allowed characters
 * and a 12-character limit. When a rule fails, it shows the reason as a toast.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.RegularExpression;

public final class GroupNameWatcher implements TextWatcher
{
    public GroupNameWatcher(GroupInfoActivity groupinfoactivity)
    {
        activity = groupinfoactivity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        selectionStart = GroupInfoActivity.getNameEdit(activity).getSelectionStart();
        selectionEnd = GroupInfoActivity.getNameEdit(activity).getSelectionEnd();
        String msg = null;
        if (RegularExpression.isNormalText(lastText.toString()) == false)
        {
            msg = "名称只能由汉字、数字、字母、下划线组成，且不能为空";
        }
        else if (lastText.length() > 12)
        {
            msg = "最大字数不能超过12";
        }

        // drop the last typed character when the name is rejected
        if (msg != null && selectionStart > 0)
        {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            // Deletes from one position before the cursor to the selection end; for example, a
            // cursor at 13 with no selection removes index 12.
            s.delete(selectionStart - 1, selectionEnd);
            // setText runs this watcher again, so the shortened text is checked once more.
            GroupInfoActivity.getNameEdit(activity).setText(s);
            CommonUtil.moveToRightEdge(GroupInfoActivity.getNameEdit(activity));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    private int selectionStart;
    private int selectionEnd;
    /**
     * Set in beforeTextChanged, which the TextWatcher contract calls before afterTextChanged.
     */
    private CharSequence lastText;
    final GroupInfoActivity activity;
}
