package cn.com.pelrara.publicinspect.itf;

import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

/**
 * 返回结果处理器
 */
public interface IResultProcessor extends IConvert<CharSequence, CommonResult> {

}
