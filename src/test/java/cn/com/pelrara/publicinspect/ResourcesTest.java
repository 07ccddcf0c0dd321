/*
 * Checks under Robolectric that generated resource ids keep fixed values, and that a layout
 * inflates with the views its screen looks up by id.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.pelrara.publicinspect.jinjiang.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void pinnedIdsKeepTheFirstCommitsValues() {
        // Any resource change that renumbers these ids fails here; the last check also proves the
        // runtime resolves the fixed layout number back to its qualified name.
        assertEquals(0x7f0300b3, R.layout.login);
        assertEquals(2131034131, R.string.app_name);
        assertEquals(2131231048, R.style.xprogressdialog);
        assertEquals("cn.com.pelrara.publicinspect.jinjiang:layout/login",
                RuntimeEnvironment.getApplication().getResources().getResourceName(0x7f0300b3));
    }

    @Test
    public void telephoneListLayoutHoldsTheViewsItsActivityLooksUp() {
        // A null parent returns the layout's root itself; findViewById returns null for a missing
        // id, which fails the instanceof check.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.cg_tel_list, null);
        assertTrue(root.findViewById(R.id.user_list_btnBack) instanceof Button);
        assertTrue(root.findViewById(R.id.tel_list) instanceof ListView);
        assertTrue(root.findViewById(R.id.page_title_tv) instanceof TextView);
    }
}
