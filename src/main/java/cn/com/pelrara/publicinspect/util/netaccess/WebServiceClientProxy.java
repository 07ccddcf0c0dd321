/*
 * Wraps a WebServiceClient in a dynamic IRequest proxy whose handler can answer doRequest from a
 * local offlineReq table instead of the network. getProxy must run first, since it stores the
 * client that invoke forwards every call to. A cache lookup happens only when offlineEnabled is
 * true and the method is doRequest, and it is keyed by the request XML.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.itf.IRequest;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 *网络请求的离线代理类
 */
public class WebServiceClientProxy implements InvocationHandler
{

	/**
	 * Only index 1 is read: the map key under which a queried row holds the cached response.
	 */
	private static String columnNames[] = { "reqKey", "reqRes" };
	private final String selectSql = "select reqRes from offlineReq where reqKey =?";
	private final String insertSql = "insert into  offlineReq(reqKey,reqRes) values (?,?)";
	private boolean offlineEnabled = false;
	private WebServiceClient client;

	public WebServiceClientProxy()
	{
		offlineEnabled = false;
	}

	public IRequest<String> getProxy(WebServiceClient requestObj)
	{
		client = requestObj;
		IRequest<String> request = (IRequest<String>) Proxy.newProxyInstance(requestObj.getClass().getClassLoader(),
																			 new Class[] { IRequest.class },
																			 this);
		return request;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException,
			InvocationTargetException
	{

		Object result = null;
		if (!offlineEnabled || (!method.getName().equals("doRequest")))
		{
			result = method.invoke(client, args);

		} else
		{
			// args[0] must be a RequestParam; its XML string is the key for both the lookup and
			// the insert.
			String reqXml = client.getRequestXml((RequestParam) args[0]);
			List list = DBHelper.query(selectSql, new String[] { reqXml }, DBHelper.MAPROWPROCESSOR);
			if (list != null && list.size() > 0)
			{
				result = (String) ((Map) list.get(0)).get(columnNames[1]);
			}
			if (result == null)
			{
				result = method.invoke(client, args);
				// Null responses are never stored, so the next identical request goes to the
				// client again.
				if (result != null)
				{
					Logger.debug("[WebServiceClientProxy]", "--------保存离线数据---------------");
					DBHelper.update(insertSql, new String[] { reqXml, result.toString() });
				}
			} else
			{
				Logger.debug("[WebServiceClientProxy]", "--------------使用离线数据----------------");
			}
		}
		return result;
	}
}
