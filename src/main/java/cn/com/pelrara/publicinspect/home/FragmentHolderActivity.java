package cn.com.pelrara.publicinspect.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * Thin host activity whose only job is to show a DownHolderFragment.
 */
public class FragmentHolderActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new fragment is added on every onCreate, including after recreation, while the
        // FragmentManager also restores the earlier one.
        transaction.add(R.id.fragmentHolder, new DownHolderFragment());
        transaction.commit();
    }
}
