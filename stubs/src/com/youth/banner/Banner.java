// Stand-in for the youth banner library's Banner (a modified copy with setImageSource): an image pager.
package com.youth.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;

import java.util.List;

/** One page per image: a Drawable, a Bitmap or an ImageSource (anything else: an empty page); only the current one shows. */
public class Banner extends FrameLayout {
    /** An element that puts its image into the page itself (for example one loaded from a URL). */
    public interface ImageSource {
        void showIn(ImageView page);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable advance = new Runnable() {
        public void run() {
            showPage((current + 1) % getChildCount());
            schedule();
        }
    };
    private int bannerStyle;
    private int delayTime = 2000;
    private boolean autoPlay;
    private int current;
    private OnBannerClickListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    public Banner setDelayTime(int delay) {
        delayTime = delay;
        schedule();
        return this;
    }

    public Banner isAutoPlay(boolean auto) {
        autoPlay = auto;
        schedule();
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener l) {
        listener = l;
        return this;
    }

    public Banner setImageSource(List<?> images) {
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            Object image = images.get(i);
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (image instanceof Drawable) {
                page.setImageDrawable((Drawable) image);
            } else if (image instanceof Bitmap) {
                page.setImageBitmap((Bitmap) image);
            } else if (image instanceof ImageSource) {
                ((ImageSource) image).showIn(page);
            }
            final int position = i + 1;
            page.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showPage(0);
        schedule();
        return this;
    }

    private void showPage(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    private void schedule() {
        handler.removeCallbacks(advance);
        if (autoPlay && getChildCount() > 1) {
            handler.postDelayed(advance, delayTime);
        }
    }

    /** Style 1 (circle indicator): a dot per page at the bottom, the current one opaque. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float r = 3 * getResources().getDisplayMetrics().density;
        // Only style 1 draws an indicator here; the library's other styles, such as number or
        // title indicators, draw nothing in this stub.
        for (int i = 0; bannerStyle == 1 && i < getChildCount(); i++) {
            dot.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(getWidth() / 2f + (2 * i + 1 - getChildCount()) * 2 * r, getHeight() - 3 * r, r, dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
