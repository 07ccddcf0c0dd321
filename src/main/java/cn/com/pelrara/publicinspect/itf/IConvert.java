/*
 * Generic one-way conversion from a source of type F into a T.
 */
package cn.com.pelrara.publicinspect.itf;

public interface IConvert<F, T> {

    /**
     * 按照规则转换，返回T
     */
    public T convert(F object);
}
