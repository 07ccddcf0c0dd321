/*
 * Stores group membership as GroupMember rows, one per group, member and owning user. It reuses
 * the User id and name for the member and adds a groupID, which must be set before save, delete or
 * deleteAll. As with groups, every insert and filter carries the current user's id from
 * InfoPersonalDAO. delete removes one membership, while deleteAll removes every member row of the
 * group for this user.
 */
package cn.com.pelrara.publicinspect.im.bo;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cn.com.pelrara.publicinspect.UserCursorProcessor;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.itf.IDBBO;
import cn.com.pelrara.publicinspect.util.dbaccess.DBBOHandler;
import cn.com.im.socketlibrary.bean.User;

public class DBMemberBO extends User  implements IDBBO{

    public static final String TABLE_GROUP_MEMBER = "GroupMember";
    private static final long serialVersionUID = 5414203268671808670L;
    /**
     * These are the columns read back by queries; userID is only written and filtered on.
     */
    public static final String[] COLUMN_GROUP_MEMBER = {"groupID", "memberID", "memberName"};
    /**
     * Null until setGroupID is called; quote turns a null into the quoted text 'null' in the
     * delete filters.
     */
    private String groupID = null;

    public DBMemberBO() {
    }

    /**
     * Copies only the id, name and type of the member; groupID stays null.
     */
    public DBMemberBO(User member) {
        this();
        this.setID(member.getID());
        this.setName(member.getName());
        this.setType(member.getType());
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public boolean save() {
        return DBBOHandler.save(this, true);
    }
    public boolean deleteAll(){
    	// Unlike delete, this filter leaves out memberID, so it matches every member of the group
    	// stored for this user.
    	return DBBOHandler.delete(this, "GroupID="+quote(groupID)+" AND UserID="+quote(InfoPersonalDAO.getIDStr()));
    }

    public boolean delete() {
        return DBBOHandler.delete(this, where());
    }

    @Override
    public ContentValues initContentValues(boolean isUpdate) {
        ContentValues initialValues = new ContentValues();
        // groupID, memberID and userID identify the row and are only sent on insert; an update
        // changes just the member name.
        if (!isUpdate) {
            initialValues.put("groupID", this.groupID);
            initialValues.put("memberID", this.getID());
            initialValues.put("userID", InfoPersonalDAO.getIDStr());
        }
        initialValues.put("memberName", this.getName());
        return initialValues;
    }

    @Override
    public String where() {
        return "GroupID=" + quote(groupID) + " AND memberID=" + quote(getID()) + " AND UserID=" + quote(InfoPersonalDAO.getIDStr());
    }

    /**
     * String.valueOf makes any value, including null, into text before it is quoted and escaped
     * for SQL.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public String getTableName() {
        return TABLE_GROUP_MEMBER;
    }

    @Override
    public String[] getQueryColumns() {
        return COLUMN_GROUP_MEMBER;
    }

    public static ICursorProcessor<User> getCursorProcessor(){
        return new UserCursorProcessor();
    }
}
