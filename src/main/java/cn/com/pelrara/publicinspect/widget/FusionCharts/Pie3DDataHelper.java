/*
 * Pie chart data, also loaded from the Pie2D template, with set elements removed.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public	class	Pie3DDataHelper 	extends	FusionChartsDataHelper
{
	public	Pie3DDataHelper()
	{
		super(FusionCharts.getPath() + "Data/Pie2D.xml");
		removeSets();
	}
}
