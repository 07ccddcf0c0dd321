/*
 * Multi-series column data from the MSColumn3D template, emptied of datasets and categories.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

public	class	MSColumn3DDataHelper 	extends	FusionChartsDataHelper
{
	public	MSColumn3DDataHelper()
	{
		super(FusionCharts.getPath() + "Data/MSColumn3D.xml");
		removeDataSetsAndCatogories();		
	}
}
