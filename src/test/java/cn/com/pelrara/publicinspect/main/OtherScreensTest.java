/*
 * Starts, one after another on the same phone, the screens and the broadcast receiver that the app
 * never starts by itself, and checks how each behaves when started by an intent. The intents that
 * leave the app are collected in one list in the order they are sent. The search item's browser
 * intent is therefore at index 0 and the dial receiver's call at index 1.
 */
package cn.com.pelrara.publicinspect.main;

import static cn.com.pelrara.publicinspect.tools.ToolsTest.outsideIntents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelrara.publicinspect.ContentBO;
import cn.com.pelrara.publicinspect.dial.DialActivity;
import cn.com.pelrara.publicinspect.dial.DialBroadcastReceiver;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.home.DownHolderFragment;
import cn.com.pelrara.publicinspect.home.FragmentHolderActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspect.searchitemlist.SearchItemListActivity;
import stub.Phone;
import stub.StandInServer;

/** The screens and the receiver that nothing in the app starts, each started by an intent after the start. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Before
    public void startServer() throws Exception {
        StandInServer.shared();
    }

    @Test
    public void theOrphanScreensWorkWhenStarted() throws Exception {
        List<Intent> outside = outsideIntents();
        Phone phone = new Phone(false);
        phone.launch(null);

        // the search-item list opens the item's address, completed with its scheme
        ContentBO site = new ContentBO();
        site.setContentvalue(" www.example.com/jinjiang ");
        ArrayList<SearchItem> items = new ArrayList<SearchItem>();
        items.add(new SearchItem(site, "晋江市人民政府", "1"));
        phone.start(new Intent(RuntimeEnvironment.getApplication(), SearchItemListActivity.class).putExtra("list", items));
        // The list is the activity's only content view, taken as the first child of the content
        // frame.
        ListView list = (ListView) ((ViewGroup) phone.screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("晋江市人民政府", list.getAdapter().getItem(0));
        // The click sends the first outside intent, the browser one read at index 0.
        list.performItemClick(null, 0, 0);
        assertEquals("http://www.example.com/jinjiang", outside.get(0).getDataString());
        // Without the list extra the screen finishes at once.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), SearchItemListActivity.class));
        assertTrue(phone.screen.isFinishing());

        // any broadcast to the dial receiver calls the fixed number
        new DialBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.com.pelrara.publicinspect.dial"));
        // Index 1 because the search item's intent came first.
        assertEquals(Intent.ACTION_CALL, outside.get(1).getAction());
        assertEquals("tel:123", outside.get(1).getDataString());

        // the fragment holder shows the case tabs
        phone.start(new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class));
        phone.run(2);
        // The holder's fragment is in place only after the phone has run on.
        assertTrue(((FragmentHolderActivity) phone.screen).getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof DownHolderFragment);

        // the old recorder: OK or 取消 with nothing recorded closes it without a recording
        phone.start(new Intent(RuntimeEnvironment.getApplication(), SoundRecorder.class));
        Activity recorder = phone.screen;
        // Nothing was recorded before OK.
        phone.tap(R.id.recorder_btnOK, 1);
        assertTrue(recorder.isFinishing());
        // Started again for the second case, since the first instance is finishing.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), SoundRecorder.class));
        recorder = phone.screen;
        phone.tapText("取消", 1);
        assertTrue(recorder.isFinishing());

        // the quick-dial screen shows its title
        phone.start(new Intent(RuntimeEnvironment.getApplication(), DialActivity.class));
        assertEquals("快速拨号", ((TextView) phone.view(R.id.dail_title)).getText().toString());
    }
}
