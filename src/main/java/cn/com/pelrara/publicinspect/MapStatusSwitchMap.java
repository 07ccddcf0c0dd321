/*
 * Maps each MapActivity.MapStatus ordinal to a fixed case number: AUTO to 1, SEARCH to 2 and
 * SEARCH_RES to 3.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.MapActivity;

public final class MapStatusSwitchMap {

	/**
	 * The array is sized to the enum's constant count, so any constant not assigned below keeps 0.
	 */
	public static final int[] $SwitchMap$cn$com$pelrara$publicinspect$generalsearch$MapActivity$MapStatus = new int[MapActivity.MapStatus.values().length];

	static {
		// Each assignment is guarded on its own, so a constant missing at runtime leaves its slot
		// at 0 without stopping the others.
		try {
			$SwitchMap$cn$com$pelrara$publicinspect$generalsearch$MapActivity$MapStatus[MapActivity.MapStatus.AUTO.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$pelrara$publicinspect$generalsearch$MapActivity$MapStatus[MapActivity.MapStatus.SEARCH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$pelrara$publicinspect$generalsearch$MapActivity$MapStatus[MapActivity.MapStatus.SEARCH_RES.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
