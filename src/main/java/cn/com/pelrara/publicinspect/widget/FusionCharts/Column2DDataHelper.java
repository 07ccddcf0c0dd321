/*
 * Chart data for Column2D, loaded from Data/Column2D.xml under the chart path, with removeSets
 * called right after loading.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public class Column2DDataHelper extends FusionChartsDataHelper {

	public Column2DDataHelper() {
		super(FusionCharts.getPath() + "Data/Column2D.xml");
		removeSets();
	}

}
