package cn.com.pelrara.publicinspect.itf;

import android.content.ContentValues;

/**
 * ContentValues转换器
 */
public interface IContentValuesConverter<F> extends IConvert<F, ContentValues> {

}
