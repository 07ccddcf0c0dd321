/*
 * Animates an image zoom one frame at a time. Each run computes the eased target scale for the
 * elapsed time, applies it relative to the attacher's current scale around the pivot, and posts
 * itself again until the interpolation reaches 1.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Matrix;
import android.widget.ImageView;

import uk.co.senab.photoview.Compat;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Animates the image scale from one value to another around a pivot point.
 */
public final class ZoomAnimator
    implements Runnable
{

    public ZoomAnimator(PhotoViewAttacher photoviewattacher, float fromScale, float toScale, float focalX, float focalY)
    {
        attacher = photoviewattacher;
        pivotX = focalX;
        pivotY = focalY;
        // The start time is taken at construction, so any delay before the first run counts toward
        // progress.
        startTime = System.currentTimeMillis();
        startScale = fromScale;
        endScale = toScale;
    }

    @Override
    public final void run()
    {
        ImageView imageview = attacher.getImageView();
        // If the view is gone, the animation stops without posting again.
        if(imageview != null)
        {
            float elapsed = 1.0F * (float)(System.currentTimeMillis() - startTime);
            // Progress is elapsed milliseconds divided by attacher.b, capped at 1.
            float progress = Math.min(1.0F, elapsed / (float)attacher.b);
            float interpolation = PhotoViewAttacher.a.getInterpolation(progress);
            float base = startScale;
            float delta = (endScale - startScale) * interpolation;
            // postScale multiplies the current matrix, so the target is divided by the current
            // scale. For example, a target of 2.0 with a current scale of 1.6 gives a factor of
            // 1.25.
            float scale = (base + delta) / attacher.getScale();
            Matrix matrix = PhotoViewAttacher.a(attacher);
            matrix.postScale(scale, scale, pivotX, pivotY);
            PhotoViewAttacher.b(attacher);
            if(interpolation < 1.0F)
                Compat.postOnAnimation(imageview, this);
        }
    }

    private final long startTime;
    final PhotoViewAttacher attacher;
    private final float endScale;
    private final float pivotX;
    private final float pivotY;
    private final float startScale;
}
