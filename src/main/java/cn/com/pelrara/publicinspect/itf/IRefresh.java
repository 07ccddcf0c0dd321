/*
 * One-method contract, with no arguments and no result, that callers invoke.
 */
package cn.com.pelrara.publicinspect.itf;

public interface IRefresh {
    /**
     * 刷新数据
     */
    public void refresh();
}
