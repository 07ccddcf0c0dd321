/*
 * Maps the current row of a database cursor to a new Group, reading id, name, type, relateID,
 * createID, updateTime and delFlag by column name.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.im.socketlibrary.bean.Group;

public final class GroupCursorProcessor implements ICursorProcessor
{

    @Override
    public final Object convert(Object object)
    {
        // The argument must be a Cursor already placed on a row, and every named column must
        // exist. For a missing column getColumnIndex returns -1, which is not a valid index to
        // read.
        Cursor cursor = (Cursor) object;
        Group group = new Group();
        group.setID(cursor.getString(cursor.getColumnIndex("id")));
        group.setName(cursor.getString(cursor.getColumnIndex("name")));
        group.setType(cursor.getInt(cursor.getColumnIndex("type")));
        group.setRelateID(cursor.getString(cursor.getColumnIndex("relateID")));
        group.setCreateID(cursor.getString(cursor.getColumnIndex("createID")));
        group.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
        group.setDelFlag(cursor.getInt(cursor.getColumnIndex("delFlag")));
        return group;
    }

}
