package cn.com.pelrara.publicinspect.itf;

/**
 * 完成接口
 */
public interface IDone {
    /**
     * 回调方法
     */
    public void doCallBack();
}
