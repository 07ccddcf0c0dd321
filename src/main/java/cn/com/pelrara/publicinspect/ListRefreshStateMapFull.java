/*
 * Declares an empty final class with no fields or methods.
 */
package cn.com.pelrara.publicinspect;

public final class ListRefreshStateMapFull {
}
