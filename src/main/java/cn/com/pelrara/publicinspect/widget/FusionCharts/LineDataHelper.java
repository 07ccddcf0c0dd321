/*
 * Line chart data from the Line template, with its set elements removed.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public	class	LineDataHelper 	extends	FusionChartsDataHelper
{
	public	LineDataHelper()
	{
		super(FusionCharts.getPath() + "Data/Line.xml");
		removeSets();		
	}
}
