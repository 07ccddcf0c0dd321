/*
 * Shows a chat group's member grid, member count, name and creator, and lets the current user
 * rename, dismiss, leave or invite members. onCreate reads the group id from the intent.
 * loadGroupData then rebuilds the members list from GroupDAO, adding sentinel invite and delete
 * entries, and refreshView redraws the screen from that list; refresh() runs both again. When no
 * owner is resolved locally, the group is requested through IMRequstHelper instead of being drawn.
 * The listener, callback and receiver classes are given this activity and reach its private state
 * through the static accessors at the bottom.
 */
package cn.com.pelrara.publicinspect.im.group;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CancelClickListener;
import cn.com.pelrara.publicinspect.DismissGroupClickListener;
import cn.com.pelrara.publicinspect.ExitGroupClickListener;
import cn.com.pelrara.publicinspect.GroupInfoChangeReceiver;
import cn.com.pelrara.publicinspect.GroupInfoViewHolder;
import cn.com.pelrara.publicinspect.GroupMemberCallback;
import cn.com.pelrara.publicinspect.GroupNameWatcher;
import cn.com.pelrara.publicinspect.RenameGroupClickListener;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.IMChatUtil;
import cn.com.pelrara.publicinspect.im.IMRequstHelper;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.IRefresh;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.volunteer.VolunteerDetailActivity;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 作用:群组信息
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener, IRefresh {


    /**
     * Sentinel user IDs appended to members so the grid shows invite and delete cells;
     * countMembers and GroupUserLayout recognise these cells by these values.
     */
    public static final String ADD_ID = "-1";
    public static final String DEL_ID = "-2";
    private String groupId = null;
    private Group group;
    /**
     * The group member whose ID equals the group's creator ID; null until loadGroupData finds one.
     */
    private User owner;
    /**
     * Display list for the grid: the group's users, then addMemberItem, then delMemberItem only
     * for the owner. Other classes also read it through getMembers.
     */
    private List<User> members = new ArrayList<>();
    private User addMemberItem = new User(ADD_ID, null);
    private User delMemberItem = new User(DEL_ID, null);
    private GroupInfoViewHolder views = null;
    private IMRequstHelper requestHelper = null;
    private final int rowLimit = 12;
    private EditText nameEdit;
    /**
     * One shared watcher, attached to the edit field of each rename dialog.
     */
    private TextWatcher nameWatcher = new GroupNameWatcher(this);
    private Button backButton;
    /**
     * At most one receiver is registered at a time: refreshView replaces it and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver groupInfoReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chatinfo_activity);
        views = new GroupInfoViewHolder(this);
        // Going by what refreshView writes, nameView shows the member count, numberView the group
        // name or the count, and typeView the creator's name.
        views.nameView = (TextView) findViewById(R.id.tv_groupNum);
        views.numberView = (TextView) findViewById(R.id.tv_groupName);
        views.typeView = (TextView) findViewById(R.id.tv_owner);
        views.firstLayout = findViewById(R.id.groupname_par);
        views.secondLayout = findViewById(R.id.tv_owner_par);
        views.thirdLayout = findViewById(R.id.im_exit);
        views.descView = (TextView) findViewById(R.id.im_exit_tv);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity is passed both as the context and as the IRefresh it implements.
        requestHelper = new IMRequstHelper(this, this);

        groupId = getIntent().getStringExtra("GroupID");

        loadGroupData();

        boolean needRefresh = false;

        // owner stays null when the group is not in the local store or its creator ID matches no
        // user. In that case the group is requested from the server and the screen is not drawn
        // here, because refreshView reads group fields.
        if (owner == null) {
            requestHelper.loadGroupInfo(groupId);
            needRefresh = false;
        } else
            needRefresh = true;
        if (needRefresh) {
            refreshView();
        }
    }

    /**
     * Order matters: the invite entry follows the real users and the delete entry comes last.
     * isOwner is checked only after owner is resolved, so the delete entry appears only for the
     * creator. Example: users A (creator and current user) and B give [A, B, add, del].
     */
    private void loadGroupData() {
        group = GroupDAO.getGroup(groupId);
        if (group != null) {

            // Clearing first lets refresh call this repeatedly without duplicating entries.
            members.clear();
            members.addAll(group.getUsers());
            members.add(addMemberItem);
            String ownerID = group.getCreateID();
            for (User u : members) {
                if (u.getID().equals(ownerID)) {
                    this.owner = u;
                    break;
                }
            }
            if (isOwner()) {
                members.add(delMemberItem);
            }
        } else {
            // Leaves the screen when the group is unknown locally; owner and members keep their
            // previous values.
            this.finish();
        }
    }

    /**
     * IRefresh entry point: reloads from the local store, then redraws.
     */
    @Override
    public void refresh() {
        loadGroupData();
        refreshView();
    }

    @Override
    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void refreshView() {
        views.secondLayout.setOnClickListener(this);
        views.thirdLayout.setOnClickListener(this);
        views.firstLayout.setOnClickListener(this);

        // For the owner, group type 1 hides the exit row entirely and other types relabel it as
        // dismiss. Non-owners keep the layout's default text.
        if (isOwner()) {
            if (group.getType() == 1) {
                views.thirdLayout.setVisibility(View.GONE);

            } else {
                //是群主显示解散该群，否则显示退出该群
                views.descView.setText("解散该群");
            }
        }
        // The member grid is rebuilt from scratch on every refresh, so the old GroupUserLayout and
        // its edit mode are discarded.
        LinearLayout layout = (LinearLayout) findViewById(R.id.llt_groupMember);
        layout.removeAllViews();
        GroupUserLayout groupUserLayout = new GroupUserLayout(this, members, new GroupMemberCallback(this));
        layout.addView(groupUserLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        groupUserLayout.setLayoutParams(params);
        // Example: 3 users plus the add and delete entries give 5 items, memberCount 3 and the
        // text "3人"; with no group name, the name field shows the same text.
        int memberCount = countMembers();
        views.nameView.setText(memberCount + "人");
        String gname = group.getName();
        views.numberView.setText(gname == null ? (memberCount + "人") : gname);
        if (owner != null)
            views.typeView.setText(owner.getName());

        /*注册广播*/
        if (groupInfoReceiver != null) {
            // Unregistering before registering again keeps repeated refreshes from stacking
            // receivers.
            GroupInfoActivity.this.unregisterReceiver(groupInfoReceiver);
        }
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE");
        groupInfoReceiver = new GroupInfoChangeReceiver(this);
        GroupInfoActivity.this.registerReceiver(groupInfoReceiver, filter1);

    }

    /**
     * <p>
     * 作用:统计成员信息(因为有增减操作)
     *
     */
    private int countMembers() {
        // Counts only real users by skipping both sentinel IDs; a null list, or one holding only
        // sentinels, gives 0.
        int count;
        if (members != null) {
            count = 0;
            for (User u : members)
                if (!u.getID().equals(DEL_ID) && !u.getID().equals(ADD_ID))
                    count++;
        } else
            count = 0;
        return count;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the owner gets the rename dialog. nameEdit is kept in a field so other classes
            // can read it through getNameEdit. The field starts with the displayed name, which may
            // be the "N人" fallback.
            case R.id.groupname_par: {
                if (isOwner()) {
                    View view = LayoutInflater.from(this).inflate(R.layout.userinfo_update_item, null);
                    TextView textView = (TextView) view.findViewById(R.id.userinfo_update_name);
                    nameEdit = (EditText) view.findViewById(R.id.userinfo_update_content);
                    textView.setText("群名称:");
                    nameEdit.setText(views.numberView.getText());
                    nameEdit.addTextChangedListener(nameWatcher);
                    new AlertDialog.Builder(this)
                            .setTitle("修改群名称:")
                            .setView(view)
                            .setPositiveButton(R.string.button_positive, new RenameGroupClickListener(this))
                            .setNegativeButton(R.string.button_negative, new CancelClickListener(this))
                            .show();
                }
            }

            break;

            // Opens the creator's profile; does nothing while owner is unresolved.
            case R.id.tv_owner_par:
                if (owner != null)
                    openHumanDetail(owner.getID());
                break;
            case R.id.im_exit:
                // The same row means dismiss for the owner and exit for everyone else, each behind
                // a confirmation.
                if (isOwner())
                    MessageBox.showMessage(GroupInfoActivity.this, "确定解散该群？", new DismissGroupClickListener(this));
                else
                    MessageBox.showMessage(GroupInfoActivity.this, "确定退出该群？", new ExitGroupClickListener(this));
                break;
        }
    }

    /**
     * <p>
     * 作用:跳转到个人详细信息界面
     */
    public void openHumanDetail(String humanId) {
        // The target screen receives the ID in the "humanid" extra.
        Intent i = new Intent(this, VolunteerDetailActivity.class);
        i.putExtra("humanid", humanId);
        startActivity(i);
    }

    /**
     * 添加群组成员
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and 100 is the request code that chooseContacts uses.
        if (resultCode == -1 && requestCode == 100) {

            @SuppressWarnings("unchecked")
            ArrayList<UserBO> people = (ArrayList<UserBO>) data.getSerializableExtra("ContactChooseResultPersonList");
            if (people == null || people.size() == 0) {
                return;
            }
            // Removing the invite entry keeps the sentinel out of the duplicate filter; the next
            // loadGroupData rebuilds the whole list.
            members.remove(addMemberItem);
            List<User> newPeople = requestHelper.getFilterList(members, people);
            // An empty filter result means nobody new remains among the chosen people, so a toast
            // is shown and no request is sent.
            if(newPeople.size() == 0) {
                Toast.makeText(this, "重复人员", Toast.LENGTH_SHORT).show();
                return;
            }
            requestHelper.addGroupMembers(group.getID(), newPeople);

        }

    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the activity goes away; after this, getRequestHelper
        // returns null.
        requestHelper.cancel();
        requestHelper = null;
        if (groupInfoReceiver != null) {
            this.unregisterReceiver(groupInfoReceiver);
        }
        super.onDestroy();
    }

    private boolean isOwner() {
        // True only when a creator was resolved and its ID equals the logged-in user's ID string.
        return owner != null && InfoPersonalDAO.getIDStr().equals(owner.getID());
    }

    /**
     * Static accessors that expose private state to the listener, callback and receiver classes,
     * which take this activity as an argument.
     */
    public static Group getGroup(GroupInfoActivity ia){
        return ia.group;
    }

    public static EditText getNameEdit(GroupInfoActivity ia){
        return ia.nameEdit;
    }

    public static void chooseContacts(GroupInfoActivity activity,ArrayList<User> select){
        // Each selected user is converted to a UserBO by numeric ID, and the list is passed to the
        // contact chooser; a null selection passes an empty list.
        ArrayList<UserBO> unSelect = new ArrayList<>();
        if(select!=null) {
            for (User u : select)
                unSelect.add(new UserBO(TypeConvert.parseInt(u.getID(), 0)));
        }
        IMChatUtil.startChooseContact(activity, 100, unSelect);
    }

    public static GroupInfoViewHolder getViews(GroupInfoActivity ia){
        return ia.views;
    }
    public static List getMembers(GroupInfoActivity ia){
        return ia.members;
    }
    public static IMRequstHelper getRequestHelper(GroupInfoActivity ia){
        return ia.requestHelper;
    }
    public static String getGroupId(GroupInfoActivity ia){
        return ia.groupId;
    }
}
