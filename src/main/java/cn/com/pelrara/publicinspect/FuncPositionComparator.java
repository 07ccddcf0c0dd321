/*
 * Orders FuncBo items by ascending position: positions 3 and 1 compare as positive, so 1 sorts
 * first. Any other type throws ClassCastException.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeFragment;

import java.util.Comparator;

/**
 * 功能位置比较器
 */
public final class FuncPositionComparator implements Comparator
{
	/** 内部宿主Fragment实例 */
	final HomeFragment fragment;

	/**
	 * 构造函数
	 * @param fragment 宿主Fragment实例
	 */
	public FuncPositionComparator(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final int compare(Object o1, Object o2)
	{
		FuncBo o11 = (FuncBo)o1;
		FuncBo o22 = (FuncBo)o2;
		return (Integer.valueOf(o11.getPosition())).compareTo(Integer.valueOf(o22.getPosition()));
	}
}
