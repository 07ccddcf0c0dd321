/*
 * Scrolling line data from the ScrollLine2D template, emptied of datasets and categories.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public	class	ScrollLine2DDataHelper 	extends	FusionChartsDataHelper
{
	public	ScrollLine2DDataHelper()
	{
		super(FusionCharts.getPath() + "Data/ScrollLine2D.xml");
		removeDataSetsAndCatogories();		
	}
}
