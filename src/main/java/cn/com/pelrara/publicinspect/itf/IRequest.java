/*
 * Performs one request from a parameter object and project name, returning T.
 */
package cn.com.pelrara.publicinspect.itf;

import cn.com.pelrara.publicinspect.util.netaccess.RequestParam;

public interface IRequest<T> {

    T doRequest(RequestParam params, String projectName);
}
