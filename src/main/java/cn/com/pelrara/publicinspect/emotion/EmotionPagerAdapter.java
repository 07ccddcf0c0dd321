/*
 * Pages of emoticon grids, each page a view built beforehand and passed in the list; all paging
 * behaviour comes from GuidePageAdapter.
 */
package cn.com.pelrara.publicinspect.emotion;

import android.view.View;

import cn.com.pelrara.publicinspect.GuidePageAdapter;

import java.util.List;

/**
 * 表情分页适配器：每页是一个预先生成的表情网格视图
 */
public class EmotionPagerAdapter extends GuidePageAdapter {

	public EmotionPagerAdapter(List<View> views) {
		super(views);
	}
}
