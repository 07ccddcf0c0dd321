/*
 * Chart data for Column3D, loaded from the Data/Column2D.xml template under the chart path, with
 * removeSets called right after loading.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public class Column3DDataHelper extends FusionChartsDataHelper {

	public Column3DDataHelper() {
		super(FusionCharts.getPath() + "Data/Column2D.xml");
		removeSets();
	}

}
