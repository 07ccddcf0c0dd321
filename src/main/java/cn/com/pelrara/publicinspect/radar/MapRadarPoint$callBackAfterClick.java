/*
 * Callback interface with a single method, to be run after a click.
 */
package cn.com.pelrara.publicinspect.radar;

public interface MapRadarPoint$callBackAfterClick {
	public void afterClik();
}
