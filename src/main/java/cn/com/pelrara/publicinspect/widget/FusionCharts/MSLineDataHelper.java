/*
 * Multi-series line data from the MSLine template, emptied of datasets and categories.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public	class	MSLineDataHelper 	extends	FusionChartsDataHelper
{
	public	MSLineDataHelper()
	{
		super(FusionCharts.getPath() + "Data/MSLine.xml");
		removeDataSetsAndCatogories();
	}
}
