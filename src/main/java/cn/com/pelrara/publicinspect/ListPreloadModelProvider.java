/*
 * Bridges ListPreloader's own getItems and getRequestBuilder methods to the PreloadModelProvider
 * callbacks, one adapter position at a time.
 */
package cn.com.pelrara.publicinspect;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.ListPreloader;

import java.util.List;

public final class ListPreloadModelProvider implements ListPreloader.PreloadModelProvider {
	final ListPreloader preloader;

	public ListPreloadModelProvider(ListPreloader preloader) {
		this.preloader = preloader;
	}

	@Override
	public final List getPreloadItems(int position) {
		// Asks for a one-position range, so position 4 calls getItems(4, 5).
		return preloader.getItems(position, position + 1);
	}

	@Override
	public final GenericRequestBuilder getPreloadRequestBuilder(Object item) {
		return preloader.getRequestBuilder(item);
	}
}
