/*
 * Glide target that reports its width and height fields as the size and ignores the loaded
 * resource. Both fields start at 0 and, being package-private, can be set from this package before
 * the target is used.
 */
package cn.com.pelrara.publicinspect;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

public final class SizeOnlyTarget extends BaseTarget<Object> {
	int width, height;

	@Override
	public final void getSize(SizeReadyCallback cb) {
		cb.onSizeReady(width, height);
	}

	@Override
	public final void onResourceReady(Object resource, GlideAnimation<? super Object> glideAnimation) { }
}
