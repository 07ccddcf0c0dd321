/*
 * Builds the nearby tab once, in onCreate, by inflating a layout and filling it from fixed arrays.
 * The grid gets shortcut items whose name, icon and URL are taken from three parallel arrays.
 * These items go to a grid adapter that is attached to the grid view. The list panel is a plain
 * LinearLayout, so each row is taken from the list adapter's getView and added to the panel by
 * hand with a bottom margin of 30. onCreateView returns the root inflated in onCreate, and the
 * nested classes are plain holders for grid cells, main categories and their sub-categories.
 */
package cn.com.pelrara.publicinspect.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.XGridView;

import java.util.ArrayList;
import java.util.List;

public class NearByFragment extends BaseFragment
{
	private ViewGroup rootView = null;
	// 上面九宫格组件及绑定内容
	private LinearLayout gridPanel;
	private XGridView gridView;
	private List<NearByGridBO> gridItems;
	private NearByGridAdapter gridAdapter;
	/**
	 * Index i in gridIcons, gridNames and gridUrls describes the same grid cell, so the three
	 * arrays must keep the same order.
	 */
	private int[] gridIcons = {
			R.drawable.nearby_group, R.drawable.nearby_food, R.drawable.nearby_hotel, R.drawable.nearby_beauty,
			R.drawable.nearby_bank, R.drawable.nearby_cafe, R.drawable.nearby_scenic, R.drawable.nearby_takeout
	};
	private String[] gridNames = {
			"团购", "美食", "订酒店", "丽人", "银行", "咖啡", "景点", "购物"
	};
	private String[] gridUrls = {
			"http://m.dianping.com/tuan/nanchang/c/0_11326_10_-1_",
			"http://m.dianping.com/shoplist/134/r/11326/c/10/s/s_-1",
			"http://m.dianping.com/shoplist/134/r/11326/c/60/s/s_-1",
			"http://m.dianping.com/shoplist/134/r/11326/c/50/s/s_-1",
			"http://m.dianping.com/shoplist/134/r/11326/c/237/s/s_-1",
			"http://m.dianping.com/shoplist/134/r/11326/c/132/s/s_-1",
			"http://m.dianping.com/shoplist/134/r/11326/c/139/s/s_-1",
			"http://m.dianping.com/shoplist/134/r/11326/c/20/s/s_-1"
	};
	// 下面列表组件及绑定内容
	private LinearLayout listPanel;
	private NearByListAdapter listAdapter;
	private List<MainTypeBO> mainTypes;
	private String[] mainTypeNames = { "美食", "酒店" };
	private int[] mainTypeIcons = {
			R.drawable.nearby_type_meishi, R.drawable.nearby_type_jiudian
	};
	/**
	 * Row i belongs to mainTypeNames[i]; each row has six names, matching the six label slots
	 * NearByListAdapter fills.
	 */
	private String[][] subTypeNames = {
			{
					"中餐", "小吃快餐", "川菜", "西餐", "火锅", "肯德基"
			},
			{
					"快捷酒店", "星级酒店", "青年旅社", "旅馆", "招待所", "特价酒店"
			}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		rootView = (ViewGroup) inflater.inflate(R.layout.near_by_fragment, null);
		// 绑定九宫格数据
		gridPanel = (LinearLayout) rootView.findViewById(R.id.near_by_gridpanel);
		gridView = (XGridView) rootView.findViewById(R.id.near_by_gridview);
		gridItems = new ArrayList<NearByGridBO>();
		// Upper bound on cells: any index beyond the shorter of the icon and name arrays is
		// skipped, so with eight of each all eight cells are built.
		int rows = 8;
		for (int i = 0; i < rows; i++)
		{
			if (i < gridIcons.length && i < gridNames.length)
			{
				NearByGridBO gridItem = new NearByGridBO();
				gridItem.setItemName(gridNames[i]);
				gridItem.setItemDrawable(gridIcons[i]);
				gridItem.setItemUrl(gridUrls[i]);
				gridItems.add(gridItem);
			}
		}
		gridAdapter = new NearByGridAdapter(this, gridItems);
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();

		// 绑定主副类型数据
		listPanel = (LinearLayout) rootView.findViewById(R.id.near_by_list);
		mainTypes = new ArrayList<MainTypeBO>();
		// A main type whose index has no icon is skipped together with its sub-types.
		for (int i = 0; i < mainTypeNames.length; i++)
		{
			if (i < mainTypeIcons.length)
			{
				MainTypeBO mainTypeBO = new MainTypeBO();
				mainTypeBO.setTypeName(mainTypeNames[i]);
				mainTypeBO.setTypeDrawable(mainTypeIcons[i]);

				List<SubTypeBO> subTypeBOs = new ArrayList<SubTypeBO>();
				for (int j = 0; j < subTypeNames[i].length; j++)
				{
					SubTypeBO subTypeBO = new SubTypeBO();
					// Each sub-type keeps a back link to its main type.
					subTypeBO.setMainType(mainTypeBO);
					subTypeBO.setTypeName(subTypeNames[i][j]);
					subTypeBOs.add(subTypeBO);
				}
				mainTypeBO.setSubTypes(subTypeBOs);
				mainTypes.add(mainTypeBO);
			}
		}
		listAdapter = new NearByListAdapter(this, mainTypes);
		// Clears the panel before adding rows; because the adapter is not attached to a view, rows
		// are built only here and later changes to mainTypes are not shown.
		listPanel.removeAllViews();
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			// Passing null as the recycled view makes the adapter inflate a fresh row each time.
			View view = listAdapter.getView(i, null, listPanel);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Puts 30 pixels of space below each category row.
			lp.bottomMargin = 30;
			listPanel.addView(view, lp);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Returns the same root inflated in onCreate rather than inflating on each call.
		return rootView;
	}

	/**
	 * One grid cell: display name, drawable resource id and the URL that NearByGridAdapter opens
	 * on tap.
	 */
	public class NearByGridBO
	{
		// 名称
		private String itemName;
		// 图标id
		private int itemDrawable;
		// 链接
		private String itemUrl;

		public String getItemName()
		{
			return itemName;
		}

		public void setItemName(String itemName)
		{
			this.itemName = itemName;
		}

		public int getItemDrawable()
		{
			return itemDrawable;
		}

		public void setItemDrawable(int itemDrawable)
		{
			this.itemDrawable = itemDrawable;
		}

		public String getItemUrl()
		{
			return itemUrl;
		}

		public void setItemUrl(String itemUrl)
		{
			this.itemUrl = itemUrl;
		}

	}

	/**
	 * One list row: category name, icon resource id and the sub-types shown as its labels.
	 */
	public class MainTypeBO
	{
		// 主类型名称
		private String typeName;
		// 类型图标id
		private int typeDrawable;
		// 副类型集合
		private List<SubTypeBO> subTypes;

		public String getTypeName()
		{
			return typeName;
		}

		public void setTypeName(String typeName)
		{
			this.typeName = typeName;
		}

		public int getTypeDrawable()
		{
			return typeDrawable;
		}

		public void setTypeDrawable(int typeDrawable)
		{
			this.typeDrawable = typeDrawable;
		}

		public List<SubTypeBO> getSubTypes()
		{
			return subTypes;
		}

		public void setSubTypes(List<SubTypeBO> subTypes)
		{
			this.subTypes = subTypes;
		}

	}

	/**
	 * One sub-category label, linked back to the main type that owns it.
	 */
	public class SubTypeBO
	{
		// 副类型名称
		private String typeName;
		// 主类型对象
		private MainTypeBO mainType;

		public String getTypeName()
		{
			return typeName;
		}

		public void setTypeName(String typeName)
		{
			this.typeName = typeName;
		}

		public MainTypeBO getMainType()
		{
			return mainType;
		}

		public void setMainType(MainTypeBO mainType)
		{
			this.mainType = mainType;
		}

	}
}
