/*
 * Carries a function name, parameters and paging bounds for getRequestXml.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import java.util.HashMap;
import java.util.Map;

public class RequestParam {
	public Map<String, Object> paramMap = new HashMap<String, Object>();
	public String functionName;
	public int startNum;
	public int endNum;
}
