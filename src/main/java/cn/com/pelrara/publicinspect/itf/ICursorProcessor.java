package cn.com.pelrara.publicinspect.itf;

import android.database.Cursor;

/**
 * Cursor处理器
 */
public interface ICursorProcessor<T> extends IConvert<Cursor, T> {

}
