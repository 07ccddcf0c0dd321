/*
 * Maps a Group onto rows of the GroupInfo table that belong to the current user, through the IDBBO
 * contract that DBBOHandler uses for save and delete. Both initContentValues and where read
 * InfoPersonalDAO.getIDStr(), so each inserted row carries the owning user's id and deletes only
 * match that user's rows.
 */
package cn.com.pelrara.publicinspect.im.bo;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cn.com.pelrara.publicinspect.GroupCursorProcessor;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.itf.IDBBO;
import cn.com.pelrara.publicinspect.util.dbaccess.DBBOHandler;
import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.socketlibrary.bean.Group;

public class DBGroupBO extends Group implements IDBBO{
	
	public static final String TABLE_GROUP = "GroupInfo";
	private static final long serialVersionUID = 1769843738789243322L;
	public static final String[] COLUMN_GROUP = {"*"};
	/** 转JSON Obj.	 */
	public static DBGroupBO getGroupBO(String json){
		// The cast relies on JsonUtil returning an instance of the class it was asked for.
		return (DBGroupBO) JsonUtil.getObject(json, DBGroupBO.class);
	}
	public static ICursorProcessor<Group> getCursorProcessor(){
		return new GroupCursorProcessor();
	}
	public boolean save(){
		return DBBOHandler.save(this, true);
	}
	public boolean delete(){
		return DBBOHandler.delete(this, where());
	}
	@Override
	public ContentValues initContentValues(boolean isUpdate) {
		ContentValues initialValues = new ContentValues();
		// On insert the key columns id, type and relateID, plus the owning userID, are written; on
		// update only the fields below are sent, so an update leaves a row's keys and owner as
		// they were.
		if(!isUpdate){
			initialValues.put("id", this.getID());
			initialValues.put("type", this.getType());
			initialValues.put("relateID", this.getRelateID());
			initialValues.put("userID", InfoPersonalDAO.getIDStr());
		}
		initialValues.put("createID", this.getCreateID());
		initialValues.put("name", this.getName());
		initialValues.put("delFlag", this.getDelFlag());
		initialValues.put("updateTime", this.getUpdateTime());
		return initialValues;
	}
	@Override
	public String where() {
		// Each value goes through sqlEscapeString, which wraps it in single quotes and doubles any
		// embedded quote. SQLite column names ignore case, so UserID here matches the userID
		// column written on insert.
		return "id="+DatabaseUtils.sqlEscapeString(String.valueOf(getID()))+" AND UserID="+DatabaseUtils.sqlEscapeString(String.valueOf(InfoPersonalDAO.getIDStr()));
	}
	@Override
	public String getTableName() {
		return TABLE_GROUP;
	}
	@Override
	public String[] getQueryColumns() {
		return COLUMN_GROUP;
	}
}
