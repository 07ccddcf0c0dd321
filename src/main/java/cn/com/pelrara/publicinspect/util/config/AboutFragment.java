/*
 * Shows the about layout inside MainActivity, building the view once in onCreate and returning it
 * from onCreateView.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

public class AboutFragment extends BaseFragment {
    private ViewGroup view;

    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Relies on onCreate having run first, which the fragment lifecycle ensures. The view
        // built there is returned on each call.
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.aboutfragment, null);
        view.findViewById(R.id.about_backButton).setVisibility(View.GONE); // AboutActivity's back button
        Button button = (Button) view.findViewById(R.id.backButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().popBackStack();
            }
        });
        // Registers a back-button entry named 关于 with MainActivity and labels the button with the
        // name returned; a click pops the main activity's back stack.
        button.setText(getMainActivity().addBackButton(new MainActivity.BackButtonBO("关于",null)).name);
    }
}
