/*
 * Hosts a single DownHolderFragment in the fragmentHolder container of its layout.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.pelrara.publicinspect.jinjiang.R;

public class FragmentHolderActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the R.id.fragmentHolder container that the transaction below
        // targets.
        setContentView(R.layout.activity_fragment_holder);
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is added only on first creation; after recreation the
            // FragmentManager restores the earlier one.
            transaction.add(R.id.fragmentHolder, new DownHolderFragment());
            transaction.commit();
        }
    }
}
