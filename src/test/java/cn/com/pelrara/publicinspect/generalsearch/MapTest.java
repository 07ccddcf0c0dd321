package cn.com.pelrara.publicinspect.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import stub.Phone;
import stub.StandInServer;

/** The maps (jobs J14, J30, J31) as the phone runs them, against the stand-in server and the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private StandInServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = StandInServer.shared();
        if (Boolean.getBoolean("map.verbose")) org.robolectric.shadows.ShadowLog.stream = System.out;
        phone = new Phone(Boolean.getBoolean("map.verbose"));
        phone.launch(null);
    }

    /** Taps Home's grid item with this name. */
    private void tapHomeGrid(String name) throws Exception {
        ViewGroup grid = phone.view(R.id.home_grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.grid_item_name)).getText().toString())) {
                item.performClick();
                phone.run(8);
                return;
            }
        }
        throw new AssertionError("no grid item " + name);
    }

    private String text(int id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /** Lets the app run until the condition holds (at most the given seconds). */
    private void runUntil(java.util.function.BooleanSupplier condition, int seconds) throws Exception {
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) phone.run(1);
        assertTrue(phone.screen(), condition.getAsBoolean());
    }

    /** Taps row position of the map screens' result list. */
    private void tapResultRow(int position) throws Exception {
        ListView list = ((StepLoadListView) phone.view(R.id.map_poi_detail_info_listview)).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position), position, position);
        phone.run(5);
    }

    @Test
    public void theRadarCountsTheNearbyPlacesByTypeAndOpensATypesList() throws Exception {
        tapHomeGrid("周边雷达");
        runUntil(() -> phone.screen().contains("搜索完成"), 20);
        // within 5 km of the stand-in fix: two toilets, one park (the other is 11 km off), one bike stand, one fruit outlet
        assertEquals("2", text(R.id.map_radar_item_no0));
        assertEquals("1", text(R.id.map_radar_item_no1));

        phone.tap(R.id.map_radar_item0, 8);
        assertEquals(NearBySearchActivity.class, phone.screen.getClass());
        assertEquals("光谷广场公厕", text(R.id.map_poi_simple_info_name));
        phone.tap(R.id.pull_img, 1);
        ListView list = ((StepLoadListView) phone.view(R.id.map_poi_detail_info_listview)).getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("鲁磨路公厕", ((PublicPOIBO) list.getAdapter().getItem(1)).getPOIName());

        tapResultRow(0);
        assertEquals(PublicPOIDetailActivity.class, phone.screen.getClass());
        assertEquals("光谷广场公厕", text(R.id.publicpoi_detail_head_title));
        assertEquals("设无障碍厕位和母婴室", text(R.id.publicpoi_detail_desc));
    }
}
