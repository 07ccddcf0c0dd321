package cn.com.pelrara.publicinspect.widget;

/**
 * 可观察滚动的视图（只被 ScrollViewListener 作为参数类型引用）
 */
public class ObservableScrollView {
}
