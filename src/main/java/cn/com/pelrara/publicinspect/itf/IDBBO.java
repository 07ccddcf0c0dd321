package cn.com.pelrara.publicinspect.itf;

import android.content.ContentValues;

/**
 * 访问数据库的业务对象
 */
public interface IDBBO {

    /**
     * @return 数据表名
     */
    String getTableName();

    /**
     * @return 表字段数组
     */
    String[] getQueryColumns();

    /**
     * SQL where子句
     */
    String where();

    /**
     * 初始化更新数据集合
     *
     * @param ignoreNull 是否忽略空值 true：忽略 false：不忽略
     */
    ContentValues initContentValues(boolean ignoreNull);

}
