/*
 * Groups the views of the extension block in a chat row, with one set of fields for the left side
 * and one for the right. IMAddViewUtil.initViews points an AddView at one side's views, so the
 * binding code after it fills either side through the same fields. Because AddView is an inner
 * class, each instance belongs to one holder and is made with holder.new AddView().
 */
package cn.com.pelrara.publicinspect.im.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 扩展展示项的视图结构
 */
public class IMAddViewHolder {
    public View addRowLeft;
    public IMAddViewHolder.AddView addView;
    public View addRowRight;

    public TextView titleLeft;
    public ImageView imgLeft;
    public View imgRowLeft;
    public TextView imgTipLeft;
    public TextView contentLeft;
    public TextView contentSubLeft;
    public TextView contentDescLeft;

    public TextView titleRight;
    public ImageView imgRight;
    public View imgRowRight;
    public TextView imgTipRight;
    public TextView contentRight;
    public TextView contentSubRight;
    public TextView contentDescRight;



    public class AddView {
        public View addRow;
        public TextView title;
        public TextView content;
        public TextView contentSub;
        public TextView contentDesc;
        public View imgRow;
        public TextView imgTip;
        public ImageView img;


        public AddView() {
        }
    }
}
