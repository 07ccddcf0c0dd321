/*
 * Lets the row-based XML handlers and the JSON parsers be called the same way.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import java.util.List;

/**
 * 把服务端返回的结果串解析为 BO 列表。
 */
public interface IBoListAssemler {
	@SuppressWarnings("rawtypes")
	List getBoList(String result);
}
