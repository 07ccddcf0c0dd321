package cn.com.pelrara.publicinspect.itf;

import java.util.Map;

/**
 * Map处理器
 */
public interface IMapProcessor<T> extends IConvert<Map<String, String>, T> {

}
