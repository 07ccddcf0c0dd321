/*
 * FilenameFilter for File.list or listFiles that picks out SQL script files. The UpdateBusiness
 * passed in is kept in a field, but the accept test never reads it.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 类SqlFileFilter2
 * 筛选文件类型
 */
public final class UpdateSqlFileFilter implements FilenameFilter
{
	/**
	 * Accepts only file names ending in .sql, in any letter case.
	 */
	public UpdateSqlFileFilter(UpdateBusiness business)
	{
		this.business = business;
	}

	/**
	 * dir is ignored, so only the name decides. Lowercasing uses the default locale, e.g.
	 * "Init.SQL" is accepted.
	 */
	public final boolean accept(File dir, String name)
	{
		// 只查找.sql文件
		return name.toLowerCase().endsWith(".sql");
	}

	final UpdateBusiness business;

}
