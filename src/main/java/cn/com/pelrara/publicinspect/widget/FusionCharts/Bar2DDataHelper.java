/*
 * Chart data for Bar2D, loaded from Data/Bar2D.xml under the chart path, with removeSets called
 * right after loading.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public class Bar2DDataHelper extends FusionChartsDataHelper {

	public Bar2DDataHelper() {
		super(FusionCharts.getPath() + "Data/Bar2D.xml");
		removeSets();
	}

}
