/*
 * Glide target bound to a view whose load-started, load-failed, resource-ready and load-cleared
 * callbacks all do nothing. A request can be sized from the view and attached to it without
 * changing what the view shows.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

public final class EmptyViewTarget extends ViewTarget<View, Object> {
	public EmptyViewTarget(View view) {
		super(view);
	}

	@Override
	public final void onLoadStarted(Drawable placeholder) { }

	@Override
	public final void onLoadFailed(Exception e, Drawable errorDrawable) { }

	@Override
	public final void onResourceReady(Object resource, GlideAnimation<? super Object> glideAnimation) { }

	@Override
	public final void onLoadCleared(Drawable placeholder) { }
}
