/*
 * Fragment form of the quick-dial screen shown inside MainActivity. onCreate inflates the layout,
 * sets the title and back button, and registers a back entry with MainActivity. It then builds one
 * tappable row per saved name/number pair, and tapping a row calls its number. The whole view is
 * built before any view is requested, and onCreateView hands back that same rootView.
 */
package cn.com.pelrara.publicinspect.dial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.List;

/**
 * 快速拨号页面，号码列表取自NameValueBO配置
 */
@SuppressLint("UseSparseArrays")
public class DialFragment extends BaseFragment {
    /**
     * Built once in onCreate and returned by onCreateView; Android calls onCreate first, so the
     * view is non-null by then.
     */
    ViewGroup rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.dial, null);
        // The title text and back button come from MainActivity's quick-dial entry and are bound
        // to the title and back views of the inflated layout.
        buildTitle("快速拨号",
                MainActivity.getBtnBack(MainFunctionBtnBO.QUICKDIAL), rootView,
                R.id.dail_title, R.id.dail_back);
        // Adds a back-button entry, titled like the screen, to MainActivity's back handling.
        getMainActivity().addBackButton(
                new BackButtonBO("快速拨号", null));
        LinearLayout list = (LinearLayout) rootView.findViewById(R.id.dial_list);
        List<NameValueBO> dailArrays = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");

        // With no saved pairs, only a toast appears and the list stays empty.
        if (dailArrays.size() <= 0) {
            Toast.makeText(getActivity(), "没有增加相关电话号码!", Toast.LENGTH_LONG).show();
        } else {
            for (int j = 0; j < dailArrays.size(); j++) {

                final NameValueBO bo = dailArrays.get(j);
                LinearLayout view = (LinearLayout) LayoutInflater.from(
                        getActivity()).inflate(R.layout.page_list_item, null);
                view.setId(j);
                TextView tvLeft = (TextView) view
                        .findViewById(R.id.page_list_item_tvLeft);
                TextView tvRight = (TextView) view
                        .findViewById(R.id.page_list_item_tvRight);
                // Same background rule as the activity: the first row gets the top drawable, the
                // last row the bottom one and the others the middle one; a single row gets the top
                // drawable.
                if (j == 0)
                    view.setBackgroundResource(R.drawable.setting_up);
                else if (j == dailArrays.size() - 1)
                    view.setBackgroundResource(R.drawable.setting_down);
                else
                    view.setBackgroundResource(R.drawable.setting_middle);
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // An empty number shows a failure toast; otherwise ACTION_CALL dials at
                        // once through the fragment's startActivity and needs the CALL_PHONE
                        // permission.
                        if (!"".equals(bo.getValue())) {
                            Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bo.getValue()));
                            startActivity(dialIntent);
                        } else {
                            Toast.makeText(getActivity(), "拨号失败!", Toast.LENGTH_LONG).show();

                        }
                    }
                });
                tvLeft.setText(bo.getName());
                tvRight.setText(bo.getValue());
                list.addView(view);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass result is ignored, and the prebuilt rootView is returned, so the layout
        // is not inflated again here.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
