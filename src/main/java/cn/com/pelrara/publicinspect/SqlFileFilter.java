/*
 * File-name filter that accepts names ending in .sql in any letter case, such as UPDATE.SQL. The
 * directory argument is ignored.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawUpdateDAO;

import java.io.File;
import java.io.FilenameFilter;

public final class SqlFileFilter implements FilenameFilter {

	public SqlFileFilter(LawUpdateDAO lawupdatedao) {
		lawUpdateDAO = lawupdatedao;
	}
	@Override
	public final boolean accept(File file, String filename) {
		String file_name = filename.toLowerCase();
		if (file_name.endsWith(".sql")) {
			return true;
		} else {
			return false;
		}
	
	}

	final LawUpdateDAO lawUpdateDAO;
}
