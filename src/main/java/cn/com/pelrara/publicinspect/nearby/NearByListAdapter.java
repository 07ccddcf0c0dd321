/*
 * Builds one row per main category, showing its title, icon and up to six sub-category labels.
 * NearByFragment calls getView directly for each position and adds the rows to a LinearLayout
 * instead of attaching this adapter to a list view.
 */
package cn.com.pelrara.publicinspect.nearby;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MultiTextHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.nearby.NearByFragment.MainTypeBO;
import cn.com.pelrara.publicinspect.nearby.NearByFragment.SubTypeBO;

import java.util.List;

public class NearByListAdapter extends BaseAdapter
{
	private BaseFragment fragment;
	private LayoutInflater inflater;

	private final String tag = "[NearByListAdapter]";
	// 数据集合
	private List<MainTypeBO> mainTypes;

	/**
	 * 构造函数
	 * 
	 * @param fragment
	 *            主界面
	 * @param mainTypes
	 *            主类型数据
	 */
	public NearByListAdapter(BaseFragment fragment, List<MainTypeBO> mainTypes){
		this.fragment = fragment;
		this.mainTypes = mainTypes;
		inflater = LayoutInflater.from(this.fragment.getMainActivity());
	}

	@Override
	public int getCount(){
		return mainTypes.size();
	}

	@Override
	public Object getItem(int position){
		// Returns the position rather than the MainTypeBO at that position.
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// 获取当前位置的主类型
		MainTypeBO bo = (MainTypeBO) mainTypes.get(position);

		// 初始化副类型的各个按钮
		final int[] subTypeIds = {
				R.id.subtype1, R.id.subtype2, R.id.subtype3, R.id.subtype4, R.id.subtype5, R.id.subtype6
		};

		// 获取当前行视图
		convertView = inflater.inflate(R.layout.near_by_list_item, null);
		// A new row is inflated and a new holder is filled on every call, so the convertView
		// passed in is never reused.
		MultiTextHolder holder = new MultiTextHolder();
		holder.titleView = (TextView) convertView.findViewById(R.id.near_by_left_name);
		holder.imageView = (ImageView) convertView.findViewById(R.id.near_by_left_icon);
		holder.arrowView = (ImageView) convertView.findViewById(R.id.near_by_left_arrow);
		// One label slot for each id in subTypeIds, six in all.
		holder.textViews = new TextView[subTypeIds.length];
		for (int i = 0; i < subTypeIds.length; i++)
		{
			holder.textViews[i] = (TextView) convertView.findViewById(subTypeIds[i]);
		}
		holder.titleView.setText(bo.getTypeName());
		holder.imageView.setImageResource(bo.getTypeDrawable());
		List<SubTypeBO> subTypes = bo.getSubTypes();
		// With null sub-types, every label keeps the text from the layout.
		if (subTypes != null)
		{
			// The sub-type list must have at most six entries, because a seventh would index past
			// textViews and throw. Slots beyond a shorter list keep their layout text.
			for (int i = 0; i < subTypes.size(); i++)
			{
				SubTypeBO subTypeBO = subTypes.get(i);
				holder.textViews[i].setText(subTypeBO.getTypeName());
			}
		}
		return convertView;
	}

}
