/*
 * Feeds a list view of users, one row per UserBO. Each row shows a 1-based rank, a masked name, a
 * masked phone with the current mark, and a head image. Rows are recycled through a
 * UserListViewHolder stored as the view tag. The list is held by reference and can be swapped with
 * setmData.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.UserListViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.blankj.utilcode.utils.EmptyUtils;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    protected Context context;
    private List<UserBO> users;

    public UserListAdapter(Context context, List<UserBO> users) {
        this.context = context;
        this.users = users;
    }

    public int getCount() {
        return users.size();
    }

    public UserBO getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        UserListViewHolder holder = null;
        // Only a fresh row looks up its child views; a recycled row reuses the holder that setTag
        // stored on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_list_item, null);
            holder = new UserListViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.user_list_item_pos);
            holder.imageView = (ImageView) convertView.findViewById(R.id.user_list_item_img);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.user_list_item_name);
            holder.countView = (TextView) convertView.findViewById(R.id.user_list_item_tel);
            convertView.setTag(holder);
        } else
            holder = (UserListViewHolder) convertView.getTag();

        UserBO user = getItem(position);
        // Position is 0-based, so the first row shows 1.
        holder.titleView.setText((position + 1) + "");
        String userName = "";
        if (user.userName != null && !user.userName.equals("")) {
            userName = user.userName;
            // A name of three or more characters becomes its first character plus two asterisks,
            // and a shorter name its first character plus one; an empty or null name leaves the
            // label blank.
            userName = userName.length() >= 3 ? (userName.substring(0, 1) + "**") : (userName.substring(0, 1) + "*");
        }
        holder.subtitleView.setText(userName);
        String telno = user.cellPhone.trim();
        if (!RegularExpression.isTeleNo(telno)) {
            holder.countView.setText("电话号码有误");
        } else {
            // Keeps characters 0–2 and 7–10, so 13812345678 shows as 138****5678, followed by the
            // mark.
            holder.countView.setText(telno.substring(0, 3) + "****" + telno.substring(7, 11) + "    积分："
                    + user.getCurMark());
        }
        String headImgUrl = user.getHeadImgPath();
        // Without a head image path, a female gender (compared ignoring case) picks the female
        // default, and anything else, including no gender, picks the male one.
        if (headImgUrl == null || headImgUrl.equals("")) {
            if (EmptyUtils.isNotEmpty(user.getGender()) && user.getGender().equalsIgnoreCase("女"))
                Picasso.with(context).load(R.drawable.img_head_female).into(holder.imageView);
            else
                Picasso.with(context).load(R.drawable.img_head_male).into(holder.imageView);
        } else {
            Logger.debug("headImgUrl", SysConfig.getServerURL() + File.separator + headImgUrl);
            // The server URL and relative path are joined with File.separator. NO_CACHE skips
            // Picasso's disk cache, and the generic head drawable shows if loading fails.
            Picasso.with(context).load(SysConfig.getServerURL() + File.separator + headImgUrl).networkPolicy(NetworkPolicy.NO_CACHE).resize(400, 400)
                    .error(R.drawable.img_head).into(holder.imageView);
        }
        return convertView;
    }

    public List<UserBO> getmData() {
        return users;
    }

    public void setmData(List<UserBO> users) {
        this.users = users;
    }
}
