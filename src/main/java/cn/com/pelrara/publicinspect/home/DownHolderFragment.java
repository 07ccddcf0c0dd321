/*
 * Shows three case lists, for today, in progress and completed, as tabs in a ViewPager with a
 * sliding tab strip. Each tab is a HomeCaseFragment built from the extend codes "4", "5" and "6".
 * A login-success broadcast receiver is registered on the host activity from onActivityCreated
 * until onDestroy. External page listeners record the selected tab through setCurrentPage, and
 * updateTitle maps an extend code back to a tab so its title can show a count.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.DownHolderLoginReceiver;
import cn.com.pelrara.publicinspect.DownHolderPageChangeListener;
import cn.com.pelrara.publicinspect.DownHolderPageTouchListener;
import cn.com.pelrara.publicinspect.home.Adapter.MyFragmentPagerAdapter;
import cn.com.pelrara.publicinspect.home.fragment.HomeCaseFragment;
import cn.com.pelrara.publicinspect.home.fragment.ScrollAbleFragment;
import cn.com.pelrara.publicinspect.jinjiang.R;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DownHolderFragment extends Fragment {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private BroadcastReceiver loginReceiver;
    private MyFragmentPagerAdapter pagerAdapter;
    private int currentPage;
    /**
     * Order matters: index i holds the fragment for extend code i + 4 and matches the tab title at
     * the same index.
     */
    public List<ScrollAbleFragment> fragments;

    // 供页面切换监听器更新当前页
    public static int setCurrentPage(DownHolderFragment fragment, int currentPage) {
        fragment.currentPage = currentPage;
        return currentPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册登录成功广播
        if (getActivity() != null) {
            IntentFilter loginFilter = new IntentFilter();
            loginFilter.addAction(HomeActivity.LOGIN_SUCCESS);
            loginReceiver = new DownHolderLoginReceiver(this);
            getActivity().registerReceiver(loginReceiver, loginFilter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downholder, container, false);
        // The list and all three fragments are built again each time the view is created.
        fragments = new ArrayList<>();
        Bundle bundleTodayCases = HomeCaseFragment.getBundleWithExtendIn("4");
        Bundle bundleProcessingCases = HomeCaseFragment.getBundleWithExtendIn("5");
        Bundle bundleCompletedCases = HomeCaseFragment.getBundleWithExtendIn("6");
        HomeCaseFragment mTodayCases = (HomeCaseFragment) Fragment.instantiate(getActivity(),
                HomeCaseFragment.class.getName(), bundleTodayCases);
        HomeCaseFragment mProcessingCases = (HomeCaseFragment) Fragment.instantiate(getActivity(),
                HomeCaseFragment.class.getName(), bundleProcessingCases);
        HomeCaseFragment mCompletedCases = (HomeCaseFragment) Fragment.instantiate(getActivity(),
                HomeCaseFragment.class.getName(), bundleCompletedCases);
        fragments.add(mTodayCases);
        fragments.add(mProcessingCases);
        fragments.add(mCompletedCases);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.v2_home_tabs);
        // Expanding makes the tabs share the strip's width; combined with zero side padding below,
        // they fill it evenly.
        tabStrip.setShouldExpand(true);
        viewPager = (ViewPager) view.findViewById(R.id.v2_home_viewPager);
        List<String> tabs = new ArrayList<>();
        tabs.add("我的今日案件");
        tabs.add("我的在办案件");
        tabs.add("我的办结案件");
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTabPaddingLeftRight(0);
        // Set after setViewPager because the strip takes the pager's listener slot and forwards
        // page events to this delegate; the second listener is attached to the pager directly.
        tabStrip.setOnPageChangeListener(new DownHolderPageChangeListener(this));
        viewPager.addOnPageChangeListener(new DownHolderPageTouchListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver reference is cleared even when the activity is already gone, so it is never
        // unregistered twice.
        if (loginReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(loginReceiver);
            }
            loginReceiver = null;
        }
    }

    /**
     * page is an extend code, not a tab index: 5 becomes tab 1 (in progress), and codes outside
     * 4–6 are ignored. It needs onCreateView to have run first, because pagerAdapter and tabStrip
     * are assigned there.
     */
    public void updateTitle(int page, int totalCount) {
        page -= 4;
        if (page < 0 || page > 2) {
            return;
        }
        pagerAdapter.setPageTitle(page, totalCount);
        // Both refreshes are needed: the adapter supplies the new title, and the strip redraws its
        // tab labels from it.
        pagerAdapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
    }
}
