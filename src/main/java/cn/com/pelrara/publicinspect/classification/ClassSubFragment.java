/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.pelrara.publicinspect.classification;

public class ClassSubFragment {
}
