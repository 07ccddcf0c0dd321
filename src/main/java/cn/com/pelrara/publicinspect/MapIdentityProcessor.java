/*
 * Row processor for ExecSqlDAO that returns each row map unchanged, as the same object.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;

import java.util.Map;

/**
 * Map类型处理器
 */
public final class MapIdentityProcessor implements ExecSqlDAO.MapProcessor {

	public Object process(Map row) {
		return row;
	}

}
