/*
 * Pie chart data from the Pie2D template, with its set elements removed.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public	class	Pie2DDataHelper 	extends	FusionChartsDataHelper
{
	public	Pie2DDataHelper()
	{
		super(FusionCharts.getPath() + "Data/Pie2D.xml");
		removeSets();
	}
}
