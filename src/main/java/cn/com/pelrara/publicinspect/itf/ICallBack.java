package cn.com.pelrara.publicinspect.itf;

/**
 * Generic result callback. what tells the caller which result is being delivered.
 */
public interface ICallBack<T> {

    /**
     * 回调
     *
     * @param what 回调标识
     * @param t    回调数据
     */
    void onResult(int what, T t);

}
