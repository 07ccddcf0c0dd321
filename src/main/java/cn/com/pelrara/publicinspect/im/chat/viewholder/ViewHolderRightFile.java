/*
 * Shows a file message sent by the current user by reusing the right text row. findViews switches
 * from the plain message container to the titled container. fillData takes the local path from the
 * MediaLocalPath arg, shows the file name under a fixed title, and makes the row open the file on
 * tap.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Context;
import android.view.View;

import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.io.File;

public class ViewHolderRightFile extends ViewHolderRightText {
    public static final String TAG = "ViewHolderRightFile";

    public ViewHolderRightFile(Context context) {
        super(context);
    }

    @Override
    public void findViews() {
        super.findViews();
        msgLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvSubContent.setVisibility(View.GONE);
    }

    @Override
    public void fillData(ImPacket msg) {
        // Runs ViewHolderRightText.fillData first, so tvMsg is still filled even though msgLayout
        // is hidden.
        super.fillData(msg);
        final String path = TypeConvert.parseString(msg.getArg("MediaLocalPath"), null);
        if (path != null) {
            // The name is the text after the last '/': "/sdcard/docs/a.pdf" gives "a.pdf". A path
            // with no slash gives lastIndexOf -1, so the whole path is kept.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            tvTitle.setText("文件");
            if (CommonUtil.isStrInvalidate(fileName)) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(fileName);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // Without a local path the click listener is cleared below, so a recycled view does
            // not keep its earlier listener.
            textLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    File cacheFile = new File(path);
                    // Existence is checked at tap time, so a file removed after binding is simply
                    // not opened.
                    if (cacheFile.exists()) {
                        FileUtil.openFile(context, cacheFile);
                    }
                }
            });
        } else {
            tvTitle.setText("");
            tvContent.setVisibility(View.GONE);
            textLayout.setOnClickListener(null);
        }
    }

}
