/*
 * Shows a received contact card in the left text row. findViews switches the row to the text
 * block. fillData first runs the shared rendering, then parses a UserBO from the AddContactInfo
 * arg and fills the title, content and sub-content from it.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * - ViewHolderLeftContact .收到的通信录.这里同上面的ViewHolderLeftText也是很像的.<br>
 */
public class ViewHolderLeftContact extends ViewHolderLeftText {

    public ViewHolderLeftContact(Context context) {
        super(context);
    }

    @Override
    public void findViews() {
        super.findViews();
        // 关闭.
        msgLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvSubContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void fillData(ImPacket msg) {
        super.fillData(msg);
        // The "" + concatenation turns a missing arg into the string "null" instead of passing
        // null to UserBO.getUsreBO.
        UserBO bo = UserBO.getUsreBO("" + msg.getArg("AddContactInfo"));
        tvTitle.setText(bo.getUnitName());
        // 显示单位名称
        if (CommonUtil.isStrInvalidate(bo.getUnitName())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(bo.getUnitName());
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // The phone is shown only when isStrInvalidate returns true for it; otherwise the view is
        // hidden, so a reused row drops the old number.
        if (CommonUtil.isStrInvalidate(bo.getCellPhone())) {
            tvSubContent.setVisibility(View.VISIBLE);
            tvSubContent.setText(bo.getCellPhone());
        } else {
            tvSubContent.setVisibility(View.GONE);
        }
        // The listener is rebuilt on each bind with the contact just parsed.
        textLayout.setOnClickListener(new ChatContactClickListener(this, bo));

    }

}
