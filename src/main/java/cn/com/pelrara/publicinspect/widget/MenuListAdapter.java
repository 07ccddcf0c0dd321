package cn.com.pelrara.publicinspect.widget;

/**
 * 菜单列表适配器（只被 MenuListRunnable、MenuListAdapterRunnable 作为类型引用）
 */
public class MenuListAdapter {
}
