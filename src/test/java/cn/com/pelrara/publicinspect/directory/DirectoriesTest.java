/*
 * Robolectric tests open the app's directory, service and web screens through a Phone and check
 * what each one lists or hands on to other apps. Each test either taps through from the home
 * screen or starts a screen directly with start(), which merges optional extras into an explicit
 * intent and gives the screen three seconds to load. Lists are checked by adapter count, and
 * dialling and website links are checked through the last intent the phone handed on. One test
 * also cuts web access by pointing the HTTP proxy at a closed port, to see the weather screen's
 * failure notice.
 */
package cn.com.pelrara.publicinspect.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.classification.WebViewActivity;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessDetailActivity;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessListActivity;
import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIItemListActivity;
import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIMapActivity;
import cn.com.pelrara.publicinspect.dial.DialActivity;
import cn.com.pelrara.publicinspect.home.CGTelephoneActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.serverprovider.ServerItemListActivity;
import cn.com.pelrara.publicinspect.serverprovider.ServerListActivity;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;
import cn.com.pelrara.publicinspect.service.PM25Activity;
import cn.com.pelrara.publicinspect.service.ParkListActivity;
import cn.com.pelrara.publicinspect.service.WeatherActivity;
import cn.com.pelrara.publicinspect.unittellist.TelListActivity;
import cn.com.pelrara.publicinspect.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspect.website.WebWaterActivity;
import cn.com.pelrara.publicinspect.workguide.WorkGuideListActivity;
import cn.com.pelrara.publicinspect.workguide.WorkGuideSubListActivity;
import cn.com.pelrara.publicinspect.workguide.WorkProcessDetailActivity;
import cn.com.pelrara.publicinspect.workguide.WorkProcessListActivity;
import stub.Phone;
import stub.StandInServer;

/** The directories and pages (SearchItemListActivity in OtherScreensTest) from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DirectoriesTest {
    private Phone phone;

    @Before
    public void launch() throws Exception {
        StandInServer.shared();
        phone = new Phone(false);
        phone.launch(null);
    }

    /**
     * The intent is built against the application context so it can name the screen class, and any
     * extras are copied into it. Passing null starts the screen with no extras.
     */
    private void start(Class<?> screen, Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        phone.start(intent);
        phone.run(3);
    }

    /**
     * Works for any AdapterView, so header and footer rows a ListView adds are included in the
     * count.
     */
    private int count(int listId) {
        return ((AdapterView<?>) phone.view(listId)).getAdapter().getCount();
    }

    /**
     * Returns the newest intent the phone passed outside the app. The list must not be empty, or
     * get(-1) throws.
     */
    private Intent handedOn() {
        return phone.handedOn.get(phone.handedOn.size() - 1);
    }

    @Test
    public void quickDialListsTheNumbersTheServerGaveAndDialsTheTappedOne() throws Exception {
        // tapText returns the screen shown after the tap, so its class shows which activity the
        // home entry opened.
        assertEquals(CGTelephoneActivity.class, phone.tapText("快速拨号", 3).getClass());
        assertEquals(2, count(R.id.tel_list));
        phone.tapText("市民服务中心", 2);
        // The home quick-dial screen hands on ACTION_VIEW with a tel: URI, while DialActivity and
        // MainActivity's quick-dial tab below hand on ACTION_CALL for the same kind of number.
        assertEquals(Intent.ACTION_VIEW, handedOn().getAction());
        assertEquals("tel:0595-12345", handedOn().getDataString());

        start(DialActivity.class, null);
        phone.tapText("城管服务热线", 2);
        assertEquals(Intent.ACTION_CALL, handedOn().getAction());
        assertEquals("tel:12319", handedOn().getDataString());

        // MainActivity picks its tab from the "function" extra, here the quick-dial tab.
        start(MainActivity.class, new Intent().putExtra("function", MainFunctionBtnBO.QUICKDIAL));
        phone.tapText("市民服务中心", 2);
        assertEquals(Intent.ACTION_CALL, handedOn().getAction());
        assertEquals("tel:0595-12345", handedOn().getDataString());
    }

    @Test
    public void theUnitTelephoneListSearchesByName() throws Exception {
        start(TelListActivity.class, null);
        assertEquals(4 + 2, count(R.id.list)); // the rows between the list's header and footer
        phone.type(R.id.tel_edit, "公安");
        phone.tap(R.id.btn_search, 3);
        // Searching for one department leaves one data row plus the header and footer, 1 + 2 = 3.
        // A name with no match leaves only those two.
        assertEquals(1 + 2, count(R.id.list));
        assertTrue(phone.screen().contains("0595-85600300"));
        phone.type(R.id.tel_edit, "教育局");
        phone.tap(R.id.btn_search, 3);
        assertEquals(0 + 2, count(R.id.list));
        phone.tap(R.id.btn_cancel, 3); // the search box's clear button: the whole list again
        assertEquals("", ((TextView) phone.view(R.id.tel_edit)).getText().toString());
        assertEquals(4 + 2, count(R.id.list));
    }

    @Test
    public void theWeiboTabOpensTheOfficialAccount() throws Exception {
        start(MainActivity.class, new Intent().putExtra("function", MainFunctionBtnBO.WEIBO));
        phone.tapText("城管官方微博", 2);
        assertEquals(Intent.ACTION_VIEW, handedOn().getAction());
        // Only the path suffix is checked, so the test does not depend on the server's host.
        assertTrue(handedOn().getDataString().endsWith("/view/weibo/index.html"));
    }

    @Test
    public void homesNewsSiteItemLoadsThePageInTheWebView() throws Exception {
        assertEquals(WebViewActivity.class, phone.tapText("八闽晋江", 3).getClass());
        WebView web = phone.view(R.id.webView);
        // The page is checked through the shadow's last loaded URL, since Robolectric does not
        // render the WebView.
        assertEquals("http://4g.ijjnews.com/news/jinjiang/index.shtml", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void weatherPmParkingPagesShowWhatTheyReadFromTheWeb() throws Exception {
        start(PM25Activity.class, null);
        // These screens fetch HTML themselves and pass it to loadDataWithBaseURL, so the data
        // string shows the reading and the footer the screen hid with an inline style.
        String page = shadowOf((WebView) phone.view(R.id.pm25_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("PM2.5：35"));
        assertTrue(page.contains("<div class=\"footer\" style=\"display:none;\">"));

        start(WeatherActivity.class, null);
        assertEquals("多云", ((TextView) phone.view(R.id.weather_weather)).getText().toString());
        assertEquals("16 ~ 9℃", ((TextView) phone.view(R.id.weather_temperature)).getText().toString());

        start(ParkListActivity.class, null);
        assertEquals(2, count(R.id.park_listview));
        assertTrue(phone.screen().contains("世纪广场停车场"));
        // Tapping a parking lot opens MapActivity, as tapText's returned screen shows.
        assertEquals(MapActivity.class, phone.tapText("世纪广场停车场", 3).getClass()); // the lot on the map

        start(WebWaterActivity.class, null);
        page = shadowOf((WebView) phone.view(R.id.web_webview)).getLastLoadDataWithBaseURL().data;
        // The water-bill page must show the amount due and have its top table hidden, both inside
        // the same loaded HTML.
        assertTrue(page, page.contains("本期应缴水费：36.50元") && page.contains("id=\"topTable\" style=\"display:none;\""));

        String proxyPort = System.getProperty("http.proxyPort");
        // With the proxy port set to 1, connections fail, so WeatherActivity takes its failure
        // path and shows the load-failure text.
        System.setProperty("http.proxyPort", "1"); // no way to the web: the failure notice
        try {
            start(WeatherActivity.class, null);
            assertEquals("加载失败", ((TextView) phone.view(R.id.weather_data_fail)).getText().toString());
        } finally {
            // The previous proxy port is put back even if the assertion fails, so later tests can
            // reach the web again.
            System.setProperty("http.proxyPort", proxyPort);
        }
    }

    @Test
    public void theSearchHubShowsEachDirectoryAndOpensIt() throws Exception {
        start(MainActivity.class, new Intent().putExtra("function", MainFunctionBtnBO.FENLEI));
        String hub = phone.screen();
        // Each listed label must appear in the hub's screen dump. The dump is the assertion
        // message, so a failure shows what was there instead.
        for (String first : new String[] { "事件上报", "附近搜索", "法规查询", "户籍办理", "违章建筑处理", "家政服务", "网上办事大厅" })
            assertTrue(hub, hub.contains(first));
        assertEquals(WorkGuideSubListActivity.class, phone.tapText("户籍办理", 3).getClass());
        // Two seconds of back navigation return from the work-guide sub-list to the hub before the
        // next entry is tapped.
        phone.back(2);
        assertEquals(ConductProcessDetailActivity.class, phone.tapText("违章建筑处理", 3).getClass());
    }

    @Test
    public void theWorkGuideGoesFromTypeToSubTypeToProcessDetail() throws Exception {
        start(MainActivity.class, new Intent().putExtra("function", MainFunctionBtnBO.FENLEI));
        assertEquals(WorkGuideListActivity.class, phone.tapText("办事指南", 3).getClass());
        phone.tapText("户籍办理", 3);
        assertTrue(phone.screen().contains("身份证"));
        assertEquals(WorkProcessListActivity.class, phone.tapText("户口迁移", 3).getClass());
        // The migration subtype has two processes, shown as 2 + 2 rows with the list's header and
        // footer.
        assertEquals(2 + 2, count(R.id.list));
        assertEquals(WorkProcessDetailActivity.class, phone.tapText("户口迁出", 3).getClass());
        assertTrue(phone.screen(), phone.screen().contains("本人持户口簿办理"));
    }

    @Test
    public void theServiceDirectoryListsProvidersOfASubType() throws Exception {
        start(ServerListActivity.class, null);
        phone.tapText("家政服务", 3);
        assertEquals(ServerItemListActivity.class, phone.tapText("保洁", 3).getClass());
        String providers = phone.screen();
        // Both providers of the cleaning subtype are listed with their address line. A moving
        // company of another subtype must not appear.
        assertTrue(providers, providers.contains("洁家保洁") && providers.contains("好帮手家政"));
        assertTrue(providers, providers.contains("地址:青阳街道1号"));
        assertFalse(providers.contains("快捷搬家"));

        // ServicePOIItemListActivity reads its subtype from a ServerTypeBO extra, so one is built
        // with subtype ID 1 and the cleaning name.
        ServerTypeBO cleaning = new ServerTypeBO();
        cleaning.setSubTypeID(1);
        cleaning.setSubTypeName("保洁");
        start(ServicePOIItemListActivity.class, new Intent().putExtra("ServerTypeBO", cleaning));
        String points = phone.screen();
        assertTrue(points, points.contains("名称:洁家保洁") && points.contains("电话:0595-85600002"));
        assertFalse(points.contains("快捷搬家"));
        // Tapping a point's name row opens its map screen.
        assertEquals(ServicePOIMapActivity.class, phone.tapText("名称:好帮手家政", 3).getClass());
    }

    @Test
    public void theConductProcessShowsItsDetail() throws Exception {
        start(ConductProcessListActivity.class, null);
        assertEquals(ConductProcessDetailActivity.class, phone.tapText("占道经营处理", 3).getClass());
        assertTrue(phone.screen(), phone.screen().contains("市容条例"));
    }

    @Test
    public void serviceWebsitesOpenTheirAddress() throws Exception {
        start(SimpleServiceWebsiteActivity.class, null);
        phone.tapText("公积金查询", 2);
        // The website row hands on its address as the intent's data.
        assertEquals("http://gjj.jinjiang.gov.cn", handedOn().getDataString());

        // the main screen's 服务网站 tab, in its more list: the hotline row hands on a call
        start(MainActivity.class, null);
        // The main screen's tab bar keeps the settings and website tabs under 更多, so that entry is
        // tapped first with one second to open.
        phone.tapText("更多", 1);
        phone.tapText("服务网站", 3);
        phone.tapText("城管服务热线", 2);
        assertEquals(Intent.ACTION_VIEW, handedOn().getAction());
        assertEquals("tel:12319", handedOn().getDataString());
    }
}
