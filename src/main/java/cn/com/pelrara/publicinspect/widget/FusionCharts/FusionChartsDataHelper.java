/*
 * Builds chart data as an XML DOM: a template XML asset is parsed, its first chart element is kept
 * as the anchor, and callers append categories, datasets or single sets before reading the
 * document back as a string. Subclasses choose the template and strip its sample content in their
 * constructors. The two static buildChartData methods turn a report map with a "data" list of rows
 * (plus "head" and optionally "weekdate" for the multi-series form) into calls on the instance
 * methods, recording row and column counts.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.util.XmlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public	class	FusionChartsDataHelper
{
	/**
	 * Parsed template; every element created here comes from it, so it can be appended under
	 * chart.
	 */
	protected 	Document data;
	protected 	Element	chart;
			
	/**
	 * Row and column counts of the last built data, set by buildChartData and reset to 0 by the
	 * remove methods.
	 */
	private 	int		nRows;
	private		int		nCols;
	
	public 	int		getnRows()		{ return nRows; }
	public	int		getnCols()		{ return nCols; }
	
	public	FusionChartsDataHelper(String ipath)
	{
		try
		{
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			// The path is opened from the app's assets, so it is asset-relative.
			data = docBuilder.parse(PublicInspectApp.getInstance().getAssets().open(ipath));
			
			// Later appends and attribute changes all go to this first chart element.
			chart = getElementByTagName("chart");
		}
		catch(Exception e)
		{
		}
	}
	
	public	String	getData()
	{
		return XmlHelper.xmlToString(data);
	}
	
	@Override
	public	String	toString()
	{
		return getData();
	}
	
	public	void	setChartAttribute(String key, String val)
	{
		chart.setAttribute(key, val);
	}
	
	public	Element		getElementByTagName(String name)
	{
		// Searches the whole document, not only chart, and returns the first match; item(0) gives
		// null when nothing matches.
		return	(Element)(data.getElementsByTagName(name).item(0));
	}
	
	public	Element		createElement(String name)
	{
		return	(Element)(data.createElement(name));
	}
	
	public	void	addCategory(String value)
	{
		Element categories, category;
		// Needs a categories element; subclasses that call removeDataSetsAndCatogories append an
		// empty one.
		categories = getElementByTagName("categories");
		category = (Element)createElement("category");
		category.setAttribute("label", value);
		categories.appendChild(category);
	}
	
	public	void	addDataSet(String setName, List<String> dataList)
	{
		addDataSet(setName, dataList, -1);
	}
	
	public	void	addDataSet(String setName, List<String> dataList, int iLinkDataSetPos)
	{
		Element	dataset;
		dataset = createElement("dataset");
		dataset.setAttribute("seriesName", setName);
		for(int i = 0; i < dataList.size(); i++)
		{
			String data = dataList.get(i);
			Element	iset = createElement("set");
			iset.setAttribute("value", data);
			// A non-negative position adds a link chartclick/<index in list>/<position>; the third
			// value of dataset 1 gets chartclick/2/1.
			if(iLinkDataSetPos >= 0)
			{
				iset.setAttribute("link", "chartclick/" + i + "/"+ iLinkDataSetPos);
			}
			dataset.appendChild(iset);
		}
		chart.appendChild(dataset);
	}
	
	public	void	addSet(String name, String value)
	{
		addSet(name,value,-1,-1);
	}
	
	public	void	addSet(String name, String value, String displayValue)
	{
		addSet(name,value,-1,-1, displayValue);
	}
	
	public	void	addSet(String name, String value, int isLinkDataSetPos, int iLinkColumnPos)
	{
		addSet(name,value,isLinkDataSetPos,iLinkColumnPos,null);
	}

	public	void	addSet(String name, String value, int isLinkDataSetPos, int iLinkColumnPos, String displayValue)
	{
		Element set;
		set = createElement("set");
		set.setAttribute("value", value);
		set.setAttribute("label", name);
		if(displayValue!=null)
		{
			set.setAttribute("displayValue", displayValue);
		}
		// A negative row position means no link; otherwise the link is chartclick/<row>/<column>.
		if(isLinkDataSetPos >= 0)
		{
			set.setAttribute("link", "chartclick/"+isLinkDataSetPos+"/"+iLinkColumnPos);
		}
		
		chart.appendChild(set);
	}
	
	protected void	removeSets()
	{
		Element set;
		NodeList setList = chart.getElementsByTagName("set");
		int setListLength = setList.getLength();
		
		for(int i = 0; i < setListLength; i++)
		{
			 set = (Element)setList.item(i);
			 chart.removeChild(set);
		}

		nRows = 0;
		nCols = 0;
	}
	
	// Removes all datasets and replaces the categories node with an empty one
	protected void removeDataSetsAndCatogories()
	{
		NodeList dataSetList = chart.getElementsByTagName("dataset");
		int dataSetListLength = dataSetList.getLength();
		
		for(int i = 0; i < dataSetListLength; i++)
		{
			chart.removeChild((Element)dataSetList.item(i));
		}
		
		// removeChild requires this categories element to be a direct child of chart; the fresh
		// empty one goes at the end so addCategory has a target.
		Element categories = getElementByTagName("categories");
		chart.removeChild(categories);
		
		Element categories2 = createElement("categories");
		chart.appendChild(categories2);
		
		nRows = 0;
		nCols = 0;
	}
	
	public	static	void	buildChartData(FusionChartsDataHelper dh,
										   Map<String, Object> reportData,
										   int[] valueHeaderPos,
										   int categoryHeaderPos,
										   boolean bClick)
	{
		// head holds column titles used as series names; data holds rows, each a list indexed by
		// the header positions.
		List head=(List)reportData.get("head");
		List data=(List)reportData.get("data");	
		
		List[] valueList = new	List[valueHeaderPos.length]; 
		
		int	datalen = data.size();
		dh.nCols = valueHeaderPos.length;
		// The weekdate branch replaces this with the number of weekdate entries.
		dh.nRows = datalen;
		
		for(int i = 0; i < valueHeaderPos.length; i++)
		{
			valueList[i] = new ArrayList(datalen);
		}
		// categoryHeaderPos == -1: categories come from the "weekdate" list
		if(categoryHeaderPos == -1)
		{
			List week = (List)reportData.get("weekdate");
			dh.nRows = week.size();
			
			for (Object str:week)
			{
				String label = (String)str;
				// Labels containing the character tested here lose their first five characters
				// before becoming a category.
				if (label.contains("\u65e5"))
				{
					label=label.substring(5) ;
				}			
				dh.addCategory(label);
				
				for(int i = 0; i < valueHeaderPos.length; i++)
				{
					// Each weekdate slot starts as "0", so dates with no matching row still plot
					// zero.
					valueList[i].add("0");
				}
			}
			
			for(Object obj:data)
			{
				List listData1 = (List)obj;
				// A row is matched by its first column; with week ["a","b"], a row starting with
				// "b" fills index 1 of every value list, and rows matching no entry are dropped.
				int pos = week.indexOf(listData1.get(0));
				
				if(pos >= 0)
				{
					for(int i = 0; i < valueHeaderPos.length; i++)
					{
						valueList[i].set(pos, listData1.get(valueHeaderPos[i]));
					}
				}
			}
		}
		else
		{
			int i;
			
			// Rows are taken in order, the final row by the second loop; each adds its category
			// label and one value per value column.
			for(i = 0; i < datalen-1; i++)
			{
				List listData = (List)data.get(i);
				dh.addCategory((String)listData.get(categoryHeaderPos));
				
				for(int j = 0; j < valueHeaderPos.length; j++)
				{
					valueList[j].add(listData.get(valueHeaderPos[j]));
				}
			}
			
			for(; i < datalen; i++)
			{
				List listData = (List)data.get(i);
				dh.addCategory((String)listData.get(categoryHeaderPos));
				
				for(int j = 0; j < valueHeaderPos.length; j++)
				{
					valueList[j].add(listData.get(valueHeaderPos[j]));
				}
			}
			
		}
		
		for(int i = 0; i < valueHeaderPos.length; i++)
		{
			// One dataset per value column, named by its header; with bClick the column index
			// becomes the link position.
			dh.addDataSet((String)head.get(valueHeaderPos[i]), valueList[i], bClick?i:-1);
		}
	}
	
	/**
	 * Single-series form: each row becomes one set under chart, labelled from labelPos with the
	 * value at valuePos.
	 */
	public	static void buildChartData(FusionChartsDataHelper dh,
			   Map<String, Object> reportData,
			   int valuePos,
			   int labelPos,
			   boolean click)
	{
		List data=(List)reportData.get("data");

		int i;
		// All rows but the last are added here and the last below; empty data adds nothing. With
		// click, row i links as chartclick/i/0.
		for(i=0; i<data.size()-1; i++)
		{
			List listData = (List)data.get(i);
			dh.addSet((String)listData.get(labelPos), (String)listData.get(valuePos), click ? i:-1, click?0:-1);
		}
		dh.nRows = data.size();
		dh.nCols = 1;
		if(i<data.size())
		{
			List listData = (List)data.get(i);
			dh.addSet((String)listData.get(labelPos), (String)listData.get(valuePos), click ? i:-1, click?0:-1);
		}
	}
}
