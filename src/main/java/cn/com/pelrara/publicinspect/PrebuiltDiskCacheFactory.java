/*
 * DiskCache.Factory that returns the DiskCache given at construction on every build call, so all
 * callers share that one instance. The GlideBuilder is only stored.
 */
package cn.com.pelrara.publicinspect;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;

public final class PrebuiltDiskCacheFactory implements DiskCache.Factory {
	final GlideBuilder builder;
	final DiskCache diskCache;

	public PrebuiltDiskCacheFactory(GlideBuilder builder, DiskCache diskCache) {
		this.builder = builder;
		this.diskCache = diskCache;
	}

	@Override
	public final DiskCache build() {
		return diskCache;
	}
}
