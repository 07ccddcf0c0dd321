/*
 * Contract for objects that expose a readable and settable integer index.
 */
package cn.com.pelrara.publicinspect.itf;

public interface IIndex {

    int getIndex();

    void setIndex(int index);
}
