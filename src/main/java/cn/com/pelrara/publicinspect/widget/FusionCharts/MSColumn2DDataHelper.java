/*
 * Multi-series column data loaded from the MSColumn3D template, emptied of datasets and
 * categories.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public	class	MSColumn2DDataHelper 	extends	FusionChartsDataHelper
{
	public	MSColumn2DDataHelper()
	{
		super(FusionCharts.getPath() + "Data/MSColumn3D.xml");
		removeDataSetsAndCatogories();		
	}
}
