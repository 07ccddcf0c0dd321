/*
 * Fills the extension block of a chat message row from the arguments of an ImPacket. findViews
 * must run first: it puts a new IMAddViewHolder on the row's IMChatListViewHolder and looks up the
 * views of both sides. initViews then points the holder's AddView at the side chosen by
 * isRightSide, hides every sub-view, and shows only what the AddType argument needs: an image or
 * video preview, a contact card that opens VolunteerDetailActivity, or a map picture with its
 * address. setInVisible hides the block containers of both sides.
 */
package cn.com.pelrara.publicinspect.im.add;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.IMChatListViewHolder;
import cn.com.pelrara.publicinspect.im.IMChatUtil;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.img.UImageloader;
import cn.com.pelrara.publicinspect.volunteer.VolunteerDetailActivity;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.Map;

/**
 * 扩展内容展现处理工具
 */
public class IMAddViewUtil {
    /**
     * Makes a new holder on each call and attaches it to holderMain before the lookups.
     * isRightSide is not read here: both sides are looked up so that initViews can use either one.
     */
    public static void findViews(View parentView, IMChatListViewHolder holderMain, boolean isRightSide) {
        IMAddViewHolder addViewHolder = new IMAddViewHolder();
        holderMain.addViewHolder = addViewHolder;

        addViewHolder.addRowLeft = parentView.findViewById(R.id.im_chat_add_row_left);
        addViewHolder.titleLeft = parentView.findViewById(R.id.im_add_title_left);
        addViewHolder.imgLeft = parentView.findViewById(R.id.im_add_img_left);
        addViewHolder.imgRowLeft = parentView.findViewById(R.id.im_add_img_row_left);
        addViewHolder.imgTipLeft = parentView.findViewById(R.id.im_add_img_tip_left);
        addViewHolder.contentLeft = parentView.findViewById(R.id.im_add_content_left);
        addViewHolder.contentSubLeft = parentView.findViewById(R.id.im_add_content_sub_left);
        addViewHolder.contentDescLeft = parentView.findViewById(R.id.im_add_desc_left);

        addViewHolder.addRowRight = parentView.findViewById(R.id.im_chat_add_row_right);
        addViewHolder.titleRight = parentView.findViewById(R.id.im_add_title_right);
        addViewHolder.imgRight = parentView.findViewById(R.id.im_add_img_right);
        addViewHolder.imgRowRight = parentView.findViewById(R.id.im_add_img_row_right);
        addViewHolder.imgTipRight = parentView.findViewById(R.id.im_add_img_tip_right);
        addViewHolder.contentRight = parentView.findViewById(R.id.im_add_content_right);
        addViewHolder.contentSubRight = parentView.findViewById(R.id.im_add_content_sub_right);
        addViewHolder.contentDescRight = parentView.findViewById(R.id.im_add_desc_right);
    }

    /**
     * Needs findViews to have run on holderMain, since it reads addViewHolder. Only the two
     * containers are hidden; their sub-views are reset by initViews.
     */
    public static void setInVisible(IMChatListViewHolder holderMain) {
        holderMain.addViewHolder.addRowLeft.setVisibility(View.GONE);
        holderMain.addViewHolder.addRowRight.setVisibility(View.GONE);
    }

    /**
     * Needs findViews to have run on holderMain. Only the chosen side's container is made visible;
     * the other side's container keeps whatever visibility it had.
     */
    public static void initViews(final Activity activity, IMChatListViewHolder holderMain, ImPacket packet, boolean isRightSide) {
        IMAddViewHolder addViewHolder = holderMain.addViewHolder;
        // A new AddView is made on every call, so a reused row can switch sides when it is bound
        // again.
        addViewHolder.addView = addViewHolder.new AddView();

        if (!isRightSide) {
            addViewHolder.addView.addRow = addViewHolder.addRowLeft;
            addViewHolder.addView.title = addViewHolder.titleLeft;
            addViewHolder.addView.img = addViewHolder.imgLeft;
            addViewHolder.addView.imgRow = addViewHolder.imgRowLeft;
            addViewHolder.addView.imgTip = addViewHolder.imgTipLeft;
            addViewHolder.addView.content = addViewHolder.contentLeft;
            addViewHolder.addView.contentSub = addViewHolder.contentSubLeft;
            addViewHolder.addView.contentDesc = addViewHolder.contentDescLeft;
        } else {
            addViewHolder.addView.addRow = addViewHolder.addRowRight;
            addViewHolder.addView.title = addViewHolder.titleRight;
            addViewHolder.addView.img = addViewHolder.imgRight;
            addViewHolder.addView.imgRow = addViewHolder.imgRowRight;
            addViewHolder.addView.imgTip = addViewHolder.imgTipRight;
            addViewHolder.addView.content = addViewHolder.contentRight;
            addViewHolder.addView.contentSub = addViewHolder.contentSubRight;
            addViewHolder.addView.contentDesc = addViewHolder.contentDescRight;
        }

        // Set to false when no image source is usable, which stops the loader call. Only one
        // switch branch runs per call, so it never needs a reset.
        boolean isVisible = true;

        final IMAddViewHolder.AddView addView = holderMain.addViewHolder.addView;
        // Every sub-view starts hidden so a reused row never shows fields from a different
        // AddType. Each case below turns on only the views it fills.
        addView.addRow.setVisibility(View.VISIBLE);
        addView.title.setVisibility(View.GONE);
        addView.content.setVisibility(View.GONE);
        addView.contentSub.setVisibility(View.GONE);
        addView.contentDesc.setVisibility(View.GONE);
        addView.imgRow.setVisibility(View.GONE);
        addView.imgTip.setVisibility(View.GONE);
        addView.img.setVisibility(View.GONE);

        // An upload path that does not contain this text anywhere is treated as relative to the
        // server and gets SysConfig.getServerURL() put in front. For example, /upload/a.jpg
        // becomes the server URL followed by /upload/a.jpg, while a path already holding http is
        // kept as it is.
        final String PATH_IMAGE_HEAD = "http";
        // The second argument, -1, is the fallback value, and it matches no case, so the call goes
        // to default.
        final int addType = TypeConvert.parseInt(packet.getArg("AddType"), -1);//类型，含图片、名片、地图
        switch (addType) {
            case 0://图片
            case 1://视频
            {
                final String localPath = TypeConvert.parseString(packet.getArg("MediaLocalPath"), null);
                String uploadPath = TypeConvert.parseString(packet.getArg("MediaUploadPath"), null);
                if (uploadPath != null && uploadPath.indexOf(PATH_IMAGE_HEAD) == -1) {
                    uploadPath = SysConfig.getServerURL() + uploadPath;
                }

                //图片预览
                addView.imgRow.setVisibility(View.VISIBLE);
                addView.img.setVisibility(View.VISIBLE);
                String filePathNetRelative = null;
                boolean isLocalPathFileExist = false;
                isLocalPathFileExist = isRightSide && FileUtil.isLocalFileExist(localPath);
                if (isLocalPathFileExist) {
                    filePathNetRelative = "file://" + localPath;
                }
                if (!isLocalPathFileExist) {
                    // When CommonUtil.isStrInvalidate returns true for the upload path, the
                    // thumbnail path that IMChatUtil.getIMMediaThumbnailPath builds from it is
                    // loaded. Otherwise isVisible becomes false and nothing is loaded, though the
                    // image view stays VISIBLE in this case.
                    if (CommonUtil.isStrInvalidate(uploadPath)) {
                        filePathNetRelative = uploadPath;
                        IMChatUtil.getIMMediaLocalPath(filePathNetRelative);
                        filePathNetRelative = IMChatUtil.getIMMediaThumbnailPath(filePathNetRelative);
                        IMChatUtil.getIMMediaLocalThumbnailPath(localPath);
                    } else {
                        isVisible = false;
                    }
                }
                if (isVisible) {
                    // Loader exceptions are logged and caught so that one failed image does not
                    // stop the binding of the row.
                    try {
                        UImageloader.load(filePathNetRelative,addView.img);
                    } catch (Exception e) {
                        Logger.error("[TAG]","下载图片异常!",e);
                    }
                }
                //点击事件
                addView.addRow.setOnClickListener(new View.OnClickListener() {
                    // This listener replaces any card-opening listener left on a reused row, so
                    // tapping a media row does nothing.
                    @Override
                    public void onClick(View v) {
                    }
                });

                break;
            }
            case 3: //名片
                // Adding an empty string turns a missing argument into the text "null" rather than
                // a null reference before UserBO.getUsreBO parses it. When that returns null, the
                // card fields stay hidden.
                final String addContactInfo = packet.getArg("AddContactInfo") + "";
                final UserBO usreBO = UserBO.getUsreBO(addContactInfo);
                // The card shows the user name, unit name and cell phone. A tap starts
                // VolunteerDetailActivity from the activity parameter, with usreBO as the "bo"
                // extra.
                if (usreBO != null) {
                    final View addRow = addView.addRow;
                    final TextView title = addView.title;
                    final TextView content = addView.content;
                    final TextView contentSub = addView.contentSub;

                    title.setVisibility(View.VISIBLE);
                    content.setVisibility(View.VISIBLE);
                    contentSub.setVisibility(View.VISIBLE);

                    title.setText(usreBO.getUserName());
                    content.setText(usreBO.getUnitName());
                    contentSub.setText(usreBO.getCellPhone());

                    addRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(activity, VolunteerDetailActivity.class);
                            intent.putExtra("bo", usreBO);
                            activity.startActivity(intent);
                        }

                    });
                }
                break;
            case 4: //地图Map
            {
                Map<String, ?> paramArgs = packet.getArgs();
                double mapX = TypeConvert.parseDouble(paramArgs.get("AddMapx"), 0);
                double mapy = TypeConvert.parseDouble(paramArgs.get("AddMapY"), 0);
                double mapLevel = TypeConvert.parseDouble(paramArgs.get("AddMapY"), 0);
                // When AddMapAddr is missing, a fixed placeholder text is shown as the address.
                String mapAddress = TypeConvert.parseString(paramArgs.get("AddMapAddr"), "[无地址描述]");

                String uploadPath = TypeConvert.parseString(paramArgs.get("MediaUploadPath"), null);
                if (uploadPath != null && uploadPath.indexOf(PATH_IMAGE_HEAD) == -1) {
                    uploadPath = SysConfig.getServerURL() + uploadPath;
                }
                String localPath = TypeConvert.parseString(paramArgs.get("MediaLocalPath"), null);

                int mapLevelInt = TypeConvert.parseInt(paramArgs.get("AddMapLevel"), -1);

                addView.imgRow.setVisibility(View.VISIBLE);
                final TextView imgTip = addView.imgTip;
                final ImageView img = addView.img;
                final View addRow = addView.addRow;
                imgTip.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                String filePathNetRelative = null;
                // As in the media case, a local file only counts on the right side. Here, though,
                // the loader is always given the upload path with the server URL added, whichever
                // branch is taken.
                boolean isLocalPathFileExist = isRightSide && FileUtil.isLocalFileExist(localPath);;//查看本地路径的图片文件是否存在
                if (!isLocalPathFileExist) {
                    // When isStrInvalidate returns false and no local file was found, isVisible
                    // becomes false and the picture is hidden below.
                    if (CommonUtil.isStrInvalidate(uploadPath)) {
                        filePathNetRelative = IMChatUtil.getIMMediaLocalPath(uploadPath);
                    } else {
                        isVisible = false;
                    }
                }
                // Unlike the media case, the image view is hidden when no source is usable, while
                // the address text stays shown.
                img.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isVisible) {
                    try {
                        UImageloader.load(uploadPath,img);
                    } catch (Exception e) {
                        Logger.error("[TAG]","下载地图异常!",e);
                    }
                }
                imgTip.setText(mapAddress);

                addRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            }
            // Any other AddType, including 2 and the -1 fallback, shows only the empty row
            // container that was made visible above.
            default:
                break;
        }
    }

}
