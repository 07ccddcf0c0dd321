package cn.com.pelrara.publicinspect.generalsearch;

/**
 * 搜索异步操作
 */
public class NearBySearchAsyTask {
}
