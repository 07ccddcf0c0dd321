/*
 * Draws a grid of member cells, four per row, from a user list and reports clicks to a
 * GroupUserCallBack. A real user's cell opens that user's profile, the invite sentinel asks for
 * new members, and the delete sentinel switches into edit mode. In edit mode, clicking a user
 * requests that user's removal instead. toggleMode flips the mode over every cell built, and a
 * click on the table background leaves edit mode.
 */
package cn.com.pelrara.publicinspect.im.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.RoundImageView;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述:群用户列表</p>
 */
public class GroupUserLayout extends LinearLayout {

	private List<GroupUserViewHolder> holders = new ArrayList<GroupUserViewHolder>();
	Context context;
	private List<User> users;
	/**
	 * Cells per row, and also the divisor used to count rows.
	 */
	public static final int ROW_COUNT = 4;// 每行4个用户
	/**
	 * Read by the click listeners at click time, so one set of listeners serves both modes.
	 */
	boolean editMode = false;//编辑模式
	GroupUserCallBack callBack;

	/**
	 * @param context
	 * @param users
	 *            群用户列表
	 * @param callBack
	 *            回调函数
	 */
	public GroupUserLayout(Context context, List<User> users, GroupUserCallBack callBack) {
		super(context);
		this.context = context;
		this.users = users;
		this.callBack = callBack;
		holders.clear();
		TableLayout layout = null;
		layout = new TableLayout(this.context);
		addView(layout);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		//恢复非编辑模式
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(editMode)
					toggleMode();
			}
		});
		// Example: 6 entries give ceil(6/4) = 2 rows and 8 cells; the cells at indexes 6 and 7 are
		// inflated but get no content, holder or listener.
		int rowCnt = (int) Math.ceil(users.size() / (double) ROW_COUNT);
		for (int i = 0; i < rowCnt; i++) {
			TableRow row = new TableRow(this.context);
			layout.addView(row);
			for (int j = 0; j < ROW_COUNT; j++) {
				LinearLayout rl = (LinearLayout) LayoutInflater.from(this.context).inflate(
						R.layout.im_groupinfo_tablerow_item, null);
				row.addView(rl);
				TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				rl.setLayoutParams(params);
				int index = i * ROW_COUNT + j;

				if (index < this.users.size()) {
					final User u = this.users.get(index);
					rl.setVisibility(View.VISIBLE);

					GroupUserViewHolder h = new GroupUserViewHolder();
					h.rootLayout = rl;
					h.headView = (RoundImageView) rl.findViewById(R.id.iv_member);
					h.nameView = (TextView) rl.findViewById(R.id.tv_member);
					h.deleteView = (ImageView) rl.findViewById(R.id.del_member);
					// Only filled cells get holders, so toggleMode changes only those cells.
					holders.add(h);
					if (u.getID().equals(GroupInfoActivity.ADD_ID)) {

						h.headView.setImageResource(R.drawable.icon_add);
						h.nameView.setText("邀请");
						h.isAddDelItem = true;
						h.rootLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (callBack != null) {
									callBack.onAddNewMember();
								}
							}
						});

					} else if (u.getID().equals(GroupInfoActivity.DEL_ID)) {
						h.headView.setImageResource(R.drawable.icon_del);
						h.nameView.setText("删除");
						h.isAddDelItem = true;
						h.rootLayout.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if (!editMode)
									toggleMode();
							}
						});
					} else {
						h.nameView.setText(u.getName());
						h.rootLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// In edit mode the click asks to remove this user; otherwise it
								// opens the profile. Both need a non-null callback.
								if (editMode && callBack != null) {
									callBack.onDelMember(u);
								} else if (callBack != null)
									callBack.onOpenMemberDetail(u);
							}
						});

					}

				}

			}
		}

	}

	/**
	 * <p>
	 * 作用:切换编辑模式
	 * 
	 */
	public void toggleMode() {
		// In edit mode every holder's delete icon shows, and the invite and delete cells turn
		// INVISIBLE rather than GONE, so the grid keeps its spacing.
		editMode = !editMode;
		for (GroupUserViewHolder h : holders) {
			h.deleteView.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
			if (h.isAddDelItem)
				h.rootLayout.setVisibility((editMode ? View.INVISIBLE : View.VISIBLE));
		}
	}

	public void makeToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
