/*
 * Maps the current cursor row to a new User, taking its id from the memberID column and its name
 * from memberName. The argument must be a Cursor placed on a valid row.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.im.socketlibrary.bean.User;

public final class UserCursorProcessor implements ICursorProcessor
{

    @Override
    public final Object convert(Object object)
    {
        Cursor cursor = (Cursor) object;
        User user = new User();
        user.setID(cursor.getString(cursor.getColumnIndex("memberID")));
        user.setName(cursor.getString(cursor.getColumnIndex("memberName")));
        return user;
    }

}
