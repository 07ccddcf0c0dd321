/*
 * Drives the map screens through Phone against the StandInServer database and the Baidu map
 * classes the app uses: picking and viewing a place, the address list, category and nearby maps,
 * the radar, routes and comments. Each test starts from the app's launch intent and waits for
 * HomeActivity; helpers then wait in one-step runs until a screen or condition appears, failing
 * with the screen dump if it never does. Tests that move server rows put them back in finally
 * blocks so the database is unchanged for the others.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.classification.WebViewActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.radar.MapRadarActivity;
import cn.com.pelrara.publicinspect.radar.MapRadarPoint;
import cn.com.pelrara.publicinspect.widget.MapRadarPanel;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.report.LocationActivity;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import stub.Phone;
import stub.StandInServer;

/** The maps as the phone runs them, against the stand-in server and the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private StandInServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = StandInServer.shared();
        phone = new Phone(false);
        // as the start command does (stub.Phone.launch), until Home shows
        Context app = RuntimeEnvironment.getApplication();
        // Starts the package's own launch intent as the system would, then allows up to 30 runs
        // for start-up to reach HomeActivity.
        phone.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        open(HomeActivity.class, 30);
    }

    /** Taps Home's grid item with this name. */
    private void tapHomeGrid(String name) throws Exception {
        // Runs nothing after the tap; callers follow with open or runUntil to wait for the result.
        phone.tapText(name, 0);
    }

    private void click(int id) throws Exception {
        phone.tap(id, 0);
    }

    /** Lets the app run until this screen shows (at most the given seconds). */
    private void open(Class<?> screen, int seconds) throws Exception {
        // A screen that is already finishing does not count, so a screen closing itself right
        // after starting is not mistaken for the target.
        runUntil(() -> screen.isInstance(phone.screen) && !phone.screen.isFinishing(), seconds);
    }

    private String text(int id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /** Lets the app run until the condition holds (at most the given seconds). */
    private void runUntil(java.util.function.BooleanSupplier condition, int seconds) throws Exception {
        // Checks before each run, so an already-true condition costs no time; with seconds 3 it
        // runs at most three steps and then asserts, printing the screen dump on failure.
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) phone.run(1);
        assertTrue(phone.screen(), condition.getAsBoolean());
    }

    /** Taps row position of the map screens' result list. */
    private void tapResultRow(int position) throws Exception {
        ListView list = ((StepLoadListView) phone.view(R.id.map_poi_detail_info_listview)).getListView();
        // Idling the main looper first lets the list lay out, so getChildAt(position) returns a
        // row instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Presses the map view at (x, y) for a second. */
    private void longPress(View map, float x, float y) throws Exception {
        // Both events share the down time; the one-second idle between them lets a long-press
        // timer fire before the up event.
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPlacePickedOnTheMapGoesBackWithItsAddressDistrictAndStreet() throws Exception {
        // as the report screen starts it for a report without a place yet
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ChooseLocActivity.class).putExtra("location", new String[] { "0", "0", "" }));
        ChooseLocActivity choose = (ChooseLocActivity) phone.screen;
        // it opens on the phone's fix (stubs/data/baidu_location.properties)
        assertEquals("福建省晋江市青阳街道世纪大道", text(R.id.choose_location_map_addr));
        // an address without a house number gets the nearest place's name
        Point p = choose.mapView.getProjection().toPixels(new GeoPoint(24768800, 118546100), null);
        // GeoPoint takes micro-degrees, so 24768800 is 24.7688 degrees; the press lands on the
        // pixel toPixels gave for it.
        longPress(choose.mapView, p.x, p.y);
        assertEquals("福建省晋江市青阳街道世纪大道五店市附近", text(R.id.choose_location_map_addr));
        p = choose.mapView.getProjection().toPixels(new GeoPoint(24766600, 118544800), null);
        longPress(choose.mapView, p.x, p.y);
        // The second press lands on an address with a house number, which is used as it stands.
        assertEquals("福建省晋江市青阳街道青华路18号", text(R.id.choose_location_map_addr));

        click(R.id.choose_location_map_confirm_btn);
        // Confirm sets the activity result: the full address, district and street split out, and
        // coordinates in degrees under latitude and longtitude.
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("福建省晋江市青阳街道青华路18号", result.getStringExtra("addressDesc"));
        assertEquals("青阳街道", result.getStringExtra("district"));
        assertEquals("青华路", result.getStringExtra("street"));
        // 24766600 micro-degrees come back as 24.7666 degrees, within 1e-4.
        assertEquals(24.7666, result.getDoubleExtra("latitude", 0), 1e-4);
        assertEquals(118.5448, result.getDoubleExtra("longtitude", 0), 1e-4);
    }

    @Test
    public void aPlaceShownOnTheMapStaysAsGiven() throws Exception {
        // as a case row shows its place
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ChooseLocActivity.class)
                .putExtra("location", new String[] { "24768800", "118546100", "五店市" }).putExtra("mapModel", ChooseLocActivity.MAP_MODEL_VIEWLOC));
        ChooseLocActivity choose = (ChooseLocActivity) phone.screen;
        // MAP_MODEL_VIEWLOC shows the given place read-only, with a fixed title and no confirm
        // button.
        assertEquals("查看位置", text(R.id.map_title_txt));
        assertEquals(View.GONE, phone.view(R.id.choose_location_map_confirm_btn).getVisibility());
        // A long press in this mode leaves the given description untouched.
        longPress(choose.mapView, 10, 10);
        assertEquals("五店市", text(R.id.choose_location_map_addr));
    }

    @Test
    public void theAddressListOffersMyPlaceAndTheFoodAndCompaniesAround() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class));
        LocationActivity screen = (LocationActivity) phone.screen;
        // The list is the first child of location_view, not found by an id of its own.
        ListView list = (ListView) ((ViewGroup) phone.view(R.id.location_view)).getChildAt(0);
        // Rows are filled once the progress dialog closes, at most 10 runs.
        runUntil(() -> !LocationActivity.getProgressDialog(screen).isShowing(), 10);
        assertEquals("我的当前位置", ((MKPoiInfo) list.getAdapter().getItem(0)).name);
        assertEquals("阿秀面线糊", ((MKPoiInfo) list.getAdapter().getItem(1)).name);
        // Six rows: my current position first, then five places around it.
        assertEquals(6, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("福建省晋江市青阳街道世纪大道726号", result.getStringExtra("addressDesc"));
        // Here the latitude extra is an int in micro-degrees, unlike ChooseLocActivity's double in
        // degrees.
        assertEquals(24769900, result.getIntExtra("latitude", 0));
    }

    @Test
    public void theCategoryMapShowsTheOfficesAndThenTheCasesChosenInItsMenu() throws Exception {
        // The key item carries both sub-items; the map opens on the first, the offices, and row 1
        // of the menu switches to the cases.
        GeneralSearchFragment.SearchItem offices = new GeneralSearchFragment.SearchItem(null, "城管机关", "CG_JIGUAN");
        GeneralSearchFragment.SearchItem cases = new GeneralSearchFragment.SearchItem(null, "城管案件", "CG_ANJIAN");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), SwitchActivity.class).putExtra("titieName", "周边")
                .putExtra("key", new GeneralSearchFragment.SearchItem(new ArrayList<>(Arrays.asList(offices, cases)), "城管机关", "CG_JIGUAN")));
        // The screen dump contains the info view's id name once the info panel is shown.
        runUntil(() -> phone.screen().contains("map_poi_simple_info_name"), 8);
        assertEquals("青阳城管执法中队", text(R.id.map_poi_simple_info_name));
        phone.tapItem(R.id.nearby_menu_list, 1, 0);
        runUntil(() -> "世纪大道占道经营".equals(text(R.id.map_poi_simple_info_name)), 5);
    }

    @Test
    public void theNearbyLinksOpenTheirPagesInTheWebView() throws Exception {
        // the main screen's 附近 tab, in its more list
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        phone.run(2);
        phone.tapText("更多", 1);
        phone.tapText("附近", 2);
        phone.tapText("美食", 3);
        // The 美食 link opens WebViewActivity with its title and the page address in the webUrl
        // extra.
        open(WebViewActivity.class, 3);
        assertEquals("美食", text(R.id.webview_title_txt));
        assertEquals("http://m.dianping.com/shoplist/134/r/11326/c/10/s/s_-1", phone.screen.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void theMapQueryShowsMyLocationAndZooms() throws Exception {
        tapHomeGrid("地图查询");
        open(MapActivity.class, 3);
        MapActivity map = (MapActivity) phone.screen;
        assertEquals("地图查询", text(R.id.map_title_txt));
        // Locating puts the fix into locData and the location overlay onto the map.
        click(R.id.map_imgLocate);
        // the stand-in fix (stubs/data/baidu_location.properties) is on the map's location layer, at the map's centre
        assertEquals(24.768273, map.locData.latitude, 1e-6);
        assertTrue(map.mapView.getOverlays().contains(map.myOverLay));
        // Two points 0.01 degrees of longitude apart; after one zoom-in the pixel gap must double
        // within 2 px, so a gap of 50 px becomes about 100.
        Point centre = map.mapView.getProjection().toPixels(new GeoPoint(24768273, 118546659), null);
        Point east = map.mapView.getProjection().toPixels(new GeoPoint(24768273, 118556659), null);
        click(R.id.map_zoomin);
        Point east2 = map.mapView.getProjection().toPixels(new GeoPoint(24768273, 118556659), null);
        assertEquals(2.0 * (east.x - centre.x), east2.x - centre.x, 2);
    }

    @Test
    public void theRadarCountsTheNearbyPlacesByTypeAndOpensATypesList() throws Exception {
        tapHomeGrid("周边雷达");
        open(MapRadarActivity.class, 3);
        MapRadarPanel panel = phone.view(R.id.map_radar_panel);
        View board = phone.view(R.id.map_radar_imageview_board), pointer = phone.view(R.id.map_radar_imageview_pointer);
        // The check runs only if the search is still on screen when the page first shows; after
        // the search the pointer is hidden.
        if (phone.screen().contains("正在搜索周边...")) // the pointer turns over the board, about its centre
            assertTrue(pointer.isShown() && pointer.getAnimation() != null && pointer.getHeight() == board.getHeight() && pointer.getLeft() == board.getLeft());
        runUntil(() -> phone.screen().contains("搜索完成"), 20);
        assertEquals(View.GONE, pointer.getVisibility());
        // the board takes the frame's height, the scale for the distances: the five places lie at their own offsets on it
        assertEquals(panel.map_radar_layout_bg.getHeight(), panel.getBoardHeight());
        assertTrue(panel.getScale() > 0);
        // Five points at first, one per place found, each at its own distance from the board's
        // centre.
        assertEquals(5, radarPoints(panel).size());
        // a tick later only the first kind (公共厕所) is drawn, and its light shows
        runUntil(() -> phone.view(R.id.map_radar_item_cat_light0).isShown(), 5);
        assertTrue(phone.view(R.id.map_radar_item_cat_light0).getHeight() > 0 && !phone.view(R.id.map_radar_item_cat_light1).isShown());
        // Once only the first kind is drawn, two points remain, one per toilet.
        assertEquals(2, radarPoints(panel).size());
        // within 5 km of the stand-in fix: two toilets, one park (the other is 11 km off), one bike stand, one fruit outlet
        assertEquals("2", text(R.id.map_radar_item_no0));
        assertEquals("1", text(R.id.map_radar_item_no1));

        // The first category row opens NearBySearchActivity for that kind, titled with its name.
        click(R.id.map_radar_item0);
        open(NearBySearchActivity.class, 3);
        assertEquals("公共厕所", text(R.id.map_title_txt));
        runUntil(() -> phone.screen().contains("map_poi_simple_info_name"), 5);
        assertEquals("五店市公厕", text(R.id.map_poi_simple_info_name));
        // pull_img opens the detail list under the map.
        click(R.id.pull_img);
        ListView list = ((StepLoadListView) phone.view(R.id.map_poi_detail_info_listview)).getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("青华路公厕", ((PublicPOIBO) list.getAdapter().getItem(1)).getPOIName());

        // Row 0 is the first toilet, whose detail page must show its name and description.
        tapResultRow(0);
        open(PublicPOIDetailActivity.class, 3);
        assertEquals("五店市公厕", text(R.id.publicpoi_detail_head_title));
        assertEquals("设无障碍厕位和母婴室", text(R.id.publicpoi_detail_desc));
    }

    /** The distances from the board's centre of the points on the radar, each distinct and within the board. */
    private static Set<Double> radarPoints(MapRadarPanel panel) {
        Set<Double> distances = new HashSet<>();
        for (int i = 0; i < panel.map_radar_layout_bg.getChildCount(); i++) {
            if (!(panel.map_radar_layout_bg.getChildAt(i) instanceof MapRadarPoint)) continue;
            MapRadarPoint p = (MapRadarPoint) panel.map_radar_layout_bg.getChildAt(i);
            double d = Math.hypot(p.getRadarX(), p.getRadarY());
            assertTrue(d > 0 && d < panel.getBoardHeight() / 2.0 && distances.add(d));
        }
        return distances;
    }

    @Test
    public void theRadarSaysSoWhenNothingIsAround() throws Exception {
        // Moves every place's lat by 10000000 so nothing lies near the fix; finally moves them
        // back by the same amount.
        StandInServer.update(server.db, "UPDATE public_poi SET lat = lat - ?", 10000000);
        try {
            tapHomeGrid("周边雷达");
            open(MapRadarActivity.class, 3);
            runUntil(() -> phone.screen().contains("周边没有找到信息"), 20);
            // With nothing found, the per-kind count views are GONE.
            assertEquals(View.GONE, phone.view(R.id.map_radar_item_no0).getVisibility());
        } finally {
            StandInServer.update(server.db, "UPDATE public_poi SET lat = lat + ?", 10000000);
        }
    }

    /** Opens a type's nearby list as the radar does (extra "key"). */
    private ListView nearbyList(int type) throws Exception {
        // Builds the item as the radar does, key and skey both from type; the name stays 公共厕所
        // whatever the type.
        GeneralSearchFragment.SearchItem key = new GeneralSearchFragment.SearchItem();
        key.setKey(type);
        key.setSkey("" + type);
        key.setName("公共厕所");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class).putExtra("key", key));
        runUntil(() -> phone.screen().contains("map_poi_simple_info_name"), 8);
        // Waits for the info panel, opens the list and idles so its rows are laid out for
        // getChildAt.
        click(R.id.pull_img);
        ListView list = ((StepLoadListView) phone.view(R.id.map_poi_detail_info_listview)).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void aNearbyPlaceIsReachedOnFootOrByBusFromMyLocationAndItsDetailOpens() throws Exception {
        tapHomeGrid("周边雷达");
        open(MapRadarActivity.class, 3);
        runUntil(() -> phone.screen().contains("搜索完成"), 20);
        click(R.id.map_radar_item1); // 公园景点
        open(NearBySearchActivity.class, 3);
        assertEquals("公园景点", text(R.id.map_title_txt));
        runUntil(() -> phone.screen().contains("map_poi_simple_info_name"), 8);
        assertEquals("晋江公园", text(R.id.map_poi_simple_info_name));
        // The detail text opens the place's detail page; its address opens the place on
        // ChooseLocActivity, and two backs return to the nearby map.
        click(R.id.map_poi_detail_text);
        open(PublicPOIDetailActivity.class, 3);
        assertEquals("城市湖泊公园", text(R.id.publicpoi_detail_desc));
        click(R.id.publicpoi_detail_address);
        open(ChooseLocActivity.class, 3);
        assertEquals("青阳街道公园路", text(R.id.choose_location_map_addr));
        phone.back(1);
        phone.back(1);

        click(R.id.map_poi_simple_info_guide);
        open(BusMapActivity.class, 3);
        // no start given: the route starts at the next fix
        runUntil(() -> phone.screen().contains("第2步  到达终点"), 8);
        assertTrue(phone.screen(), phone.screen().matches("(?s).*第1步  从起点出发，向北步行\\d+米.*"));
        // by bus in the app's city: to the stop nearest each end (stubs/data/baidu_pois.csv)
        click(R.id.map_bus_title_bus);
        assertTrue(phone.screen(), phone.screen().matches("(?s).*第1步  步行\\d+米到达五店市站.*第2步  乘坐公交从五店市站到晋江公园站，约\\d+米.*"));
    }

    @Test
    public void aTypeWithNothingAroundSaysSo() throws Exception {
        // A type with no places nearby ends in a toast and no list toggle.
        GeneralSearchFragment.SearchItem key = new GeneralSearchFragment.SearchItem(9, "公共停车场", "9");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class).putExtra("key", key));
        runUntil(() -> "未获取到任何数据".equals(ShadowToast.getTextOfLatestToast()), 8);
        assertEquals(View.GONE, phone.view(R.id.pull_img).getVisibility());
    }

    @Test
    public void aPlacesCommentIsStoredOnTheServerAfterItsLevelAndFiveCharactersUnlessTheServerDoesNotKnowIt() throws Exception {
        // Type 4's list, row 1: its rate button opens the comment screen for that place.
        ListView list = nearbyList(4);
        list.getChildAt(1).findViewById(R.id.map_search_nearby_jigou_rate).performClick();
        open(PublicPOICommentActivity.class, 3);

        // Checks run in order: a level must be chosen before the text is looked at, then at least
        // five characters, so 很干净 with three fails and 很干净，有纸巾 with seven passes.
        click(R.id.publicpoi_comment_button);
        assertEquals("请先选择评价！", ShadowToast.getTextOfLatestToast());
        click(R.id.report_comm_good);
        phone.type(R.id.publicpoi_comment_desc, "很干净");
        click(R.id.publicpoi_comment_button);
        assertEquals("请至少输入5字~", ShadowToast.getTextOfLatestToast());
        phone.type(R.id.publicpoi_comment_desc, "很干净，有纸巾");
        click(R.id.publicpoi_comment_button);
        // A stored comment returns to the nearby list with a success toast; the row must link to
        // the place at row 1, with level 2 for good.
        open(NearBySearchActivity.class, 5);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ResultSet r = StandInServer.query(server.db, "SELECT p.name, c.level FROM poi_comment c JOIN public_poi p ON p.id = c.poi_id"
                + " WHERE c.content = ?", "很干净，有纸巾");
        assertTrue(r.next());
        assertEquals("青华路公厕", r.getString(1));
        assertEquals(2, r.getInt(2));

        // a place the server does not know
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PublicPOICommentActivity.class).putExtra("poiID", "999"));
        // poiID 999 names no place; the server refuses the comment and the comment screen stays
        // open.
        click(R.id.report_comm_verygood);
        phone.type(R.id.publicpoi_comment_desc, "环境很好很方便");
        click(R.id.publicpoi_comment_button);
        runUntil(() -> "评论失败，兴趣点不存在".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(PublicPOICommentActivity.class, phone.screen.getClass());
    }

    @Test
    public void aRouteFromMyLocationToAPlacePickedOnTheMapIsSearchedOnFootAndByCar() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), RouteSearchActivity_new.class).putExtra("title", "路线查询"));
        // The focused field decides which point the button fills; here it is the start.
        phone.view(R.id.startPoint).requestFocus();
        click(R.id.bMyLoc);
        runUntil(() -> "我的位置".equals(text(R.id.startPoint)), 8);
        click(R.id.bSearch);
        // Searching without an end point is refused with a toast.
        assertEquals("请从地图中选择终点", ShadowToast.getTextOfLatestToast());

        phone.view(R.id.endPoint).requestFocus();
        click(R.id.bMapPoint);
        open(ChooseLocActivity.class, 3);
        ChooseLocActivity choose = (ChooseLocActivity) phone.screen;
        Point p = choose.mapView.getProjection().toPixels(new GeoPoint(24854400, 118494600), null);
        longPress(choose.mapView, p.x, p.y);
        click(R.id.choose_location_map_confirm_btn);
        open(RouteSearchActivity_new.class, 3);
        // The picked point's address comes back into the end field.
        assertEquals("福建省晋江市紫帽镇学府路299号", text(R.id.endPoint));

        click(R.id.bSearch);
        open(BusMapActivity.class, 3);
        // the first fix on the route map searches on foot
        runUntil(() -> phone.screen().contains("第2步  到达终点"), 8);
        assertTrue(phone.screen(), phone.screen().matches("(?s).*第1步  从起点出发，向西北步行\\d+米.*"));
        // The car tab redoes the route; only the travel verb changes in the first step.
        click(R.id.map_bus_title_car);
        assertTrue(phone.screen(), phone.screen().matches("(?s).*第1步  从起点出发，向西北驾车\\d+米.*"));
    }

    /** RouteMapActivity as a case's route to a parking place would start it (it is started by nothing yet). */
    private void routeMap() throws Exception {
        // Start and end are given with names and micro-degree coordinates; the screen counts as
        // ready once the total distance shows.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), RouteMapActivity.class)
                .putExtra(RouteMapActivity.KEY_SEARCH_TYPE, RouteMapActivity.TYPE_ROUTE_OTHER)
                .putExtra(RouteMapActivity.KEY_START_ADDDESC, "五店市").putExtra(RouteMapActivity.KEY_START_LATITUDE, 24768800)
                .putExtra(RouteMapActivity.KEY_START_LONGITUDE, 118546100).putExtra(RouteMapActivity.KEY_END_ADDDESC, "晋江职业技术学院")
                .putExtra(RouteMapActivity.KEY_END_LATITUDE, 24854400).putExtra(RouteMapActivity.KEY_END_LONGITUDE, 118494600));
        runUntil(() -> phone.screen().contains("总距离"), 4);
    }

    @Test
    public void theRouteMapStepsThroughTheRouteAndHandsItToTheMapAppOnceInstalled() throws Exception {
        routeMap();
        // The total must be five digits in metres, 10000 to 99999.
        assertTrue(phone.screen(), text(R.id.total_distance).matches("总距离:\\d{5}米"));
        // The route opens on the 起点 step; next moves to leaving the start and then to the arrival,
        // and two pre presses return to 起点.
        click(R.id.next);
        assertTrue(text(R.id.step_content), text(R.id.step_content).startsWith("从五店市出发，向西北驾车"));
        click(R.id.next);
        assertEquals("到达晋江职业技术学院", text(R.id.step_content));
        click(R.id.pre);
        click(R.id.pre);
        assertEquals("起点", text(R.id.step_content));

        // Without the map app installed, navigation asks to install it; the dialog is dismissed so
        // the next check starts clean.
        click(R.id.navigation);
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Registering a package with that name is enough for navigation to hand the route to it.
        PackageInfo mapApp = new PackageInfo();
        mapApp.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mapApp);
        click(R.id.navigation);
        // The started intent targets that package with a direction URI that begins with the
        // origin.
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("baidumap://map/direction?origin="));
    }
}
