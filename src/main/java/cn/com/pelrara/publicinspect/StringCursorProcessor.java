/*
 * Turns the Cursor's current row into the string in column 0; the caller must already have moved
 * the cursor onto a row.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;

public final class StringCursorProcessor implements ICursorProcessor {
    public StringCursorProcessor() {
    }

    @Override
    public final Object convert(Object obj) {
        return ((Cursor) obj).getString(0);
    }
}
