/*
 * Scrolling column data from the ScrollColumn2D template, emptied of datasets and categories.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public	class	ScrollColumn2DDataHelper 	extends	FusionChartsDataHelper
{
	public	ScrollColumn2DDataHelper()
	{
		super(FusionCharts.getPath() + "Data/ScrollColumn2D.xml");
		removeDataSetsAndCatogories();
	}
}
