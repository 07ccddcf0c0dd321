/*
 * Builds a list of tappable rows from the name/value pairs stored in shared preferences for the
 * official weibo accounts, one row per pair, and opens a row's value as a URI in whatever activity
 * handles viewing it. All view building happens in onCreate, and onCreateView only hands back that
 * prepared view, so onCreate must run first. After the rows are built, a back-button entry is
 * registered with the main activity.
 */
package cn.com.pelrara.publicinspect.weibo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.List;

public class WeiboFragment extends BaseFragment
{
	ViewGroup contentView = null;

	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated without a parent because the view is attached later, when onCreateView returns
		// it.
		this.contentView = ((ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.weibo, null));
		buildTitle("官方微博", MainActivity
				.getBtnBack(MainFunctionBtnBO.WEIBO), contentView,
				R.id.weibo_title, R.id.weibo_back);

		List<NameValueBO> valueList = SharedPrefTool.getValueList(
				SPKeys.SP_CITY_ODATA_WEIBO,"OfficialDataWeiBo");

		// With no entries a toast is shown and the list stays empty, but the back-button entry
		// below is still added.
		if (valueList.size() <= 0)
		{
			Toast.makeText(getActivity(), "目前没有微博账号!", Toast.LENGTH_LONG)
					.show();
		}
		else
		{
			LinearLayout weiboListLayout = (LinearLayout) contentView
					.findViewById(R.id.weibo_list);

			for (int i = 0; i < valueList.size(); i++)
			{
				final NameValueBO bo = valueList.get(i);

				TextView textview = (TextView) LayoutInflater.from(
						getActivity()).inflate(
						R.layout.page_firstlevel_line_textview, null);

				textview.setId(i);

				// Rows get rounded ends from their position: three entries give top, middle,
				// bottom, while a single entry matches the first branch and gets only the top
				// background.
				if (i == 0)
					textview.setBackgroundResource(R.drawable.setting_up);
				else if (i == valueList.size() - 1)
					textview.setBackgroundResource(R.drawable.setting_down);
				else
					textview.setBackgroundResource(R.drawable.setting_middle);

				textview.setText(bo.getName());
				// The array is ordered left, top, right, bottom, and only the left drawable is
				// replaced with the weibo icon.
				Drawable[] drawables = textview.getCompoundDrawables();
				textview.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.icon_weibo),
						drawables[1], drawables[2], drawables[3]);
				View.OnClickListener click = new View.OnClickListener()
				{

					/**
					 * @see View.OnClickListener#onClick(View)
					 */
					@Override
					public void onClick(View v)
					{
						// An empty value, or a parse or launch failure swallowed by the catch,
						// falls through to the failure toast; only the return after a started
						// activity skips it.
						if (!"".equals(bo.getValue()))
						{
							try
							{
								Uri uri = Uri.parse(bo.getValue());
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
								return;
							}
							catch (Exception ex)
							{

							}
						}
						Toast.makeText(getActivity(), "拨号失败!",
								Toast.LENGTH_LONG).show();

					}
				};

				textview.setOnClickListener(click);

				weiboListLayout.addView(textview);
			}
		}
		getMainActivity().addBackButton(
				new MainActivity.BackButtonBO("官方微博", null));
	}

	/**
	 * @see BaseFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return contentView;
	}
}
