package cn.com.pelrara.publicinspect.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import stub.Phone;
import stub.StandInServer;

/** Laws and regulations (job J19) as the phone runs them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LawTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** Launches the app and taps the home grid's 法律法规. */
    private Phone openLaws() throws Exception {
        Phone phone = new Phone(false);
        phone.launch(null);
        android.widget.GridView home = phone.view(R.id.home_grid_view);
        for (int i = 0; i < home.getChildCount(); i++) {
            View item = home.getChildAt(i);
            if (((TextView) item.findViewById(R.id.grid_item_name)).getText().toString().equals("法律法规")) item.performClick();
        }
        phone.run(3);
        return phone;
    }

    /** Taps the name of the tree row that shows this text. */
    private static void tapRow(Phone phone, String name) throws Exception {
        ListView tree = phone.view(R.id.law_menu_list);
        for (int i = 0; i < tree.getChildCount(); i++) {
            TextView text = tree.getChildAt(i).findViewById(R.id.text);
            if (text.getText().toString().equals(name)) {
                text.performClick();
                phone.run(2);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in\n" + phone.screen());
    }

    @Test
    public void theTreeOpensALawAndTheSearchFindsItsClauses() throws Exception {
        Phone phone = openLaws();
        assertEquals(LawActivity.class, phone.screen.getClass());
        assertEquals(4, ((ListView) phone.view(R.id.law_menu_list)).getAdapter().getCount());
        tapRow(phone, "市容环境卫生");
        tapRow(phone, "市容环境卫生管理办法");
        phone.tap(android.R.id.button1, 3); // 将使用在线法律数据…: 确认
        assertEquals(LawViewActivity.class, phone.screen.getClass());
        assertTrue(phone.screen(), phone.screen().contains("第二条 单位和个人应当维护市容环境卫生。第一款 不得随意倾倒垃圾。第二款 不得在公共场所乱涂写、乱张贴。"));

        phone.back(3);
        phone.type(R.id.law_menu_search_text, "垃圾");
        phone.tap(R.id.law_menu_search_btn, 3);
        assertEquals("满足搜索条件的结果：条例1个，款项1项", ((TextView) phone.view(R.id.law_search_statinfo)).getText().toString());
        assertEquals("垃圾", SharedPrefTool.getValueList("lawKey", "lawKey").get(0).getValue());
        phone.tap(R.id.law_search_list_item_stretchima_rlt, 2);
        assertTrue(phone.screen(), phone.screen().contains("不得随意倾倒垃圾"));
    }

    @Test
    public void aKeywordWithoutHitsSaysSo() throws Exception {
        Phone phone = openLaws();
        phone.type(R.id.law_menu_search_text, "飞机");
        phone.tap(R.id.law_menu_search_btn, 3);
        assertEquals(View.VISIBLE, phone.view(R.id.law_search_none).getVisibility());
        assertEquals(View.GONE, phone.view(R.id.law_search_statinfo).getVisibility());
    }
}
