/*
 * Filters directory listings for SQL scripts by lower-casing the name and checking the suffix, so
 * "INIT.SQL" and "init.sql" both pass.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names ending in ".sql" in any letter case; the directory is not checked.
 */
public final class DBOpenHelperSqlFileFilter implements FilenameFilter {
    final DBOpenHelper helper;

    private DBOpenHelperSqlFileFilter(DBOpenHelper dBOpenHelper) {
        this.helper = dBOpenHelper;
    }

    /**
     * The byte argument is unused; it only gives this public constructor a different signature.
     */
    public DBOpenHelperSqlFileFilter(DBOpenHelper dBOpenHelper, byte b) {
        this(dBOpenHelper);
    }

    @Override
    public final boolean accept(File file, String str) {
        // Names with another ending, such as "init.sql.bak", are rejected.
        return str.toLowerCase().endsWith(".sql");
    }
}
