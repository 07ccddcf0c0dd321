/*
 * Shows the about layout as a standalone screen whose own back button closes the activity.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

public class AboutActivity extends BaseActivity {
    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutfragment);
        findViewById(R.id.backButton).setVisibility(View.GONE); // the about tab's back button, for the tabbed main screen
        // The layout is shared with AboutFragment, so each screen hides the other's back button
        // and wires its own.
        backButton = (Button)findViewById(R.id.about_backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
