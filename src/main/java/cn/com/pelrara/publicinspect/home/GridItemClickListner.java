/*
 * Routes taps in a menu grid by each item's grid type. Some types launch a screen directly: news
 * lists, the survey, nearby searches or web pages. One type only shows a toast. Others go through
 * a login check, UserTools.isShowLogin, or a volunteer-type check, UserTools.isVolunteer, each
 * given a callback holding this listener, which reaches the activity through the static
 * getActivity. The current user is reloaded on every tap.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.GridItemCityManagerCallback;
import cn.com.pelrara.publicinspect.GridItemCreditHuaFeiCallback;
import cn.com.pelrara.publicinspect.GridItemFileLibraryCallback;
import cn.com.pelrara.publicinspect.GridItemMyCaseCallback;
import cn.com.pelrara.publicinspect.GridItemMyCaseHistoryCallback;
import cn.com.pelrara.publicinspect.GridItemReportCallback;
import cn.com.pelrara.publicinspect.GridItemReportHomeCallback;
import cn.com.pelrara.publicinspect.GridItemVolactCityManagerCallback;
import cn.com.pelrara.publicinspect.GridItemVolactWomenCallback;
import cn.com.pelrara.publicinspect.GridItemVolunteerCallback;
import cn.com.pelrara.publicinspect.GridItemVolunteerListCallback;
import cn.com.pelrara.publicinspect.GridItemWomenUserListCallback;
import cn.com.pelrara.publicinspect.classification.WebViewActivity;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.survey.MySurVeyActivity;

import java.util.ArrayList;

/**
 * 九宫格点击监听事件
 */

public class GridItemClickListner implements AdapterView.OnItemClickListener {
    private Activity activity;
    private InfoPersonalBO userInfo = null;
    private ArrayList<MoreGridBO> items;
    /**
     * Set only by the three-argument constructor; the other leaves it at 0.
     */
    private int columnCount;

    // 供各回调取得所属的 Activity
    public static Activity getActivity(GridItemClickListner listner) {
        return listner.activity;
    }

    public GridItemClickListner(Activity activity, int columnCount, ArrayList<MoreGridBO> items) {
        this.items = items;
        this.columnCount = columnCount;
        this.activity = activity;
    }

    public GridItemClickListner(Activity activity, ArrayList<MoreGridBO> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Queried on each tap so a login made since the last tap is seen by the login-gated cases.
        userInfo = InfoPersonalDAO.queryCurinfoPersonal();
        // position indexes items directly, so the adapter's order must match this list; an index
        // past its end throws IndexOutOfBoundsException.
        MoreGridBO gridItem = items.get(position);
        Intent intent = new Intent();
        // Behaviour depends on the item's grid type, not its position, so reordering the grid
        // keeps each item's action; unlisted types do nothing.
        switch (gridItem.getGridType()) {
            case 0: //工作动态
                intent.setClass(activity, NewsListActivity.class);
                // The same NewsListActivity serves both news lists, told apart by newsTypeID 1
                // here and 3 for notices.
                intent.putExtra("newsTypeID", 1);
                intent.putExtra("title", "工作动态");
                activity.startActivity(intent);
                break;
            case 1: //通知公告
                intent = new Intent(activity, NewsListActivity.class);
                intent.putExtra("newsTypeID", 3);
                intent.putExtra("title", "通知公告");
                activity.startActivity(intent);
                break;
            case 2: //问卷调查
                intent = new Intent(activity, MySurVeyActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                // Types 3 to 5 pass the freshly loaded user to UserTools.isShowLogin together with
                // a callback for the screen behind the login.
                UserTools.isShowLogin(userInfo, activity, new GridItemReportHomeCallback(this));
                break;
            case 4:
                UserTools.isShowLogin(userInfo, activity, new GridItemReportCallback(this));
                break;
            case 5:
                UserTools.isShowLogin(userInfo, activity, new GridItemMyCaseHistoryCallback(this));
                break;
            case 6: //公共厕所
                intent = new Intent(activity, NearBySearchActivity.class);
                // The search item goes under "key" and the title under "titieName"; these extra
                // names must match what the receiving activity reads, including the spelling.
                intent.putExtra("key", new GeneralSearchFragment.SearchItem(4, "公共厕所", "4"));
                intent.putExtra("titieName", "公共厕所");
                activity.startActivity(intent);
                break;
            case 7: //公共自行车
                intent = new Intent(activity, NearBySearchActivity.class);
                intent.putExtra("key", new GeneralSearchFragment.SearchItem(6, "公共自行车", "6"));
                intent.putExtra("titieName", "公共自行车");
                activity.startActivity(intent);
                break;
            case 8: //瓜果直销点
                intent = new Intent(activity, NearBySearchActivity.class);
                intent.putExtra("key", new GeneralSearchFragment.SearchItem(7, "瓜果直销点", "7"));
                intent.putExtra("titieName", "瓜果直销点");
                activity.startActivity(intent);
                break;
            case 9: //公园景点
                intent = new Intent(activity, NearBySearchActivity.class);
                intent.putExtra("key", new GeneralSearchFragment.SearchItem(5, "公园景点", "5"));
                intent.putExtra("titieName", "公园景点");
                activity.startActivity(intent);
                break;
            case 10: //房屋信息
                // Web pages open in WebViewActivity, which gets its title and address through the
                // webTitle and webUrl extras.
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("webTitle", "房屋信息");
                intent.putExtra("webUrl", "http://123.7.180.231/bit-xxzs/xxzs/chax/bzjgcx.asp");
                activity.startActivity(intent);
                break;
            case 11:
                // Type 11 has no screen; it only shows a short notice.
                Toast.makeText(activity, "功能待开发，敬请期待~", Toast.LENGTH_SHORT).show();
                break;
            case 12: //公积金查询
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("webTitle", "公积金查询");
                intent.putExtra("webUrl", "http://www.lyzfgjj.com/wtjd/wtzx/zxcx.html");
                activity.startActivity(intent);
                break;
            case 13:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new GridItemFileLibraryCallback(this));
                break;
            case 14:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new GridItemVolactWomenCallback(this));
                break;
            case 15:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new GridItemVolunteerCallback(this));
                break;
            case 16:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new GridItemMyCaseCallback(this));
                break;
            case 17:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new GridItemWomenUserListCallback(this));
                break;
            case 18:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity, new GridItemVolactCityManagerCallback(this));
                break;
            case 19:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity, new GridItemVolunteerListCallback(this));
                break;
            case 20:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity, new GridItemCityManagerCallback(this));
                break;
            case 21:
                // 判断是否为志愿者
                UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity, new GridItemCreditHuaFeiCallback(this));
                break;
            default:
                break;
        }
    }
}
