/*
 * Base PopupWindow for list popups. The constructor stores the content view, its Context and the
 * data list, then passes any extra params to beforeInitWeNeedSomeParams. It then sets a
 * transparent background, enables outside touches and runs the three init hooks. These hooks run
 * from the superclass constructor, so subclass fields with initializers are not yet assigned;
 * hooks must rely on the params and the fields set here.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Focusable popup around contentView that closes on an outside touch. The subclass builds its
 * list in initViews, wires it in initEvents and finishes in init, all during construction.
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow
{
    protected View contentView;
    protected Context context;
    protected List<T> datas;

    public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable, List<T> datas, Object... params)
    {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.context = contentView.getContext();
        this.datas = datas;
        // With no extra params the hook is skipped, so subclasses cannot count on it running.
        if (params != null && params.length > 0)
        {
            beforeInitWeNeedSomeParams(params);
        }
        // ColorDrawable(0) is fully transparent; on older Android versions a PopupWindow closes on
        // an outside touch only when it has a background.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        initViews();
        initEvents();
        init();
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    /**
     * Looks up views inside the popup's content view, not in an Activity.
     */
    public View findViewById(int id)
    {
        return contentView.findViewById(id);
    }
}
