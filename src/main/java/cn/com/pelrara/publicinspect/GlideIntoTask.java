/*
 * Runnable that, when run, starts the stored Glide request into its RequestFutureTarget, unless
 * that future was cancelled first.
 */
package cn.com.pelrara.publicinspect;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.request.RequestFutureTarget;

public final class GlideIntoTask implements Runnable {
	final GenericRequestBuilder requestBuilder;
	final RequestFutureTarget futureTarget;

	public GlideIntoTask(GenericRequestBuilder requestBuilder, RequestFutureTarget futureTarget) {
		this.requestBuilder = requestBuilder;
		this.futureTarget = futureTarget;
	}

	public final void run() {
		// A cancelled future gets no load started at all.
		if (!futureTarget.isCancelled()) {
			requestBuilder.into(futureTarget);
		}
	}
}
