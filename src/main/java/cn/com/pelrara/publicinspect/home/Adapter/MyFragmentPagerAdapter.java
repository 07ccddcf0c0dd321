/*
 * Gives a ViewPager a fixed list of fragments and keeps two title lists. One holds the base titles
 * as given, and the other is a copy shown on the tabs, which setPageTitle rewrites with a count.
 * The fragment and title lists must be index-aligned.
 */
package cn.com.pelrara.publicinspect.home.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.pelrara.publicinspect.home.fragment.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页案件页签适配器，页签标题可附加数量，如“所有今日案件(3)”
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private final List<ScrollAbleFragment> fragments;
	private final List<String> titles;
	private final List<String> pageTitles;

	public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
		// The tab titles are a separate copy, and setPageTitle always starts from the base title.
		// So calling setPageTitle(0, 3) and then setPageTitle(0, 5) shows "title(5)", not
		// "title(3)(5)".
		this.pageTitles = new ArrayList<String>(titles);
	}

	public void setPageTitle(int position, int count) {
		pageTitles.set(position, titles.get(position) + "(" + count + ")");
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageTitles.get(position);
	}
}
