/*
 * Credit screen that reads the current user's record once from InfoPersonalDAO in onCreate, shows
 * its current, total and exchanged marks, and opens a credit screen for each tapped row. The
 * current-credit row and the convert row both open CreditHuaFeiActivity, with isCanConvert set to
 * true and false respectively. The current-credit row responds only for city-manager volunteers.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.infopersonal.CreditExchangedListActivity;
import cn.com.pelrara.publicinspect.infopersonal.CreditHisListActivity;
import cn.com.pelrara.publicinspect.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspect.infopersonal.CreditRulesActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;

public class MyCreditActivity extends BaseActivity
{
	private Button backButton;
	private RelativeLayout curCreditLayout, sumCreditLayout, exchangedCreditLayout, creditRuleLayout, creditConvertLayout;
	private TextView curCreditText, sumCreditText, exchangedCreditText;
	/**
	 * Shared by every navigation case, each click replaces it with a new Intent before starting
	 * the activity.
	 */
	Intent intent = new Intent();
	InfoPersonalBO personalInfo;
	private View.OnClickListener clickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycredit);
		backButton = (Button) findViewById(R.id.my_credit_back);
		curCreditLayout = (RelativeLayout) findViewById(R.id.mycredit_item_curcredit);
		sumCreditLayout = (RelativeLayout) findViewById(R.id.mycredit_item_sumcredit);
		exchangedCreditLayout = (RelativeLayout) findViewById(R.id.mycredit_item_exchangedcredit);
		creditRuleLayout = (RelativeLayout) findViewById(R.id.mycredit_item_creditRule);
		creditConvertLayout = (RelativeLayout) findViewById(R.id.mycredit_item_creditConvert);
		curCreditText = (TextView) findViewById(R.id.mycredit_item_curcredit_text);
		sumCreditText = (TextView) findViewById(R.id.mycredit_item_sumcredit_text);
		exchangedCreditText = (TextView) findViewById(R.id.mycredit_item_exchangedcredit_text);
		// The record is queried only here, so the figures are not refreshed when the user comes
		// back to this screen, and the code reads the result without a null check.
		personalInfo = InfoPersonalDAO.queryCurinfoPersonal();
		// Concatenating with "" passes each mark to setText as text, so a numeric mark is never
		// taken as a resource id.
		curCreditText.setText("" + personalInfo.getCurMark());
		sumCreditText.setText("" + personalInfo.getMark());
		exchangedCreditText.setText("" + personalInfo.getExcMark());
		// For non-volunteers, INVISIBLE hides the _02 element but keeps its space in the layout.
		// Their current-credit row still receives taps, but the handler below ignores them.
		if (!personalInfo.isCityManagerVol())
		{
			findViewById(R.id.mycredit_item_curcredit_02).setVisibility(View.INVISIBLE);
		}

		// One listener handles the back button and all five rows and switches on the view id.
		clickListener = new View.OnClickListener()
		{
			final MyCreditActivity activity = MyCreditActivity.this;

			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
				case R.id.my_credit_back:
					activity.finish();
					break;
				case R.id.mycredit_item_curcredit:
					// The volunteer flag is checked again at tap time, against the same record
					// that onCreate read.
					if (activity.personalInfo.isCityManagerVol())
					{
						activity.intent = new Intent(activity, CreditHuaFeiActivity.class);
						activity.intent.putExtra("isCanConvert", true);
						activity.startActivity(activity.intent);
					}

					break;
				case R.id.mycredit_item_sumcredit:
					activity.intent = new Intent(activity, CreditHisListActivity.class);
					activity.startActivity(activity.intent);
					break;
				case R.id.mycredit_item_exchangedcredit:
					activity.intent = new Intent(activity, CreditExchangedListActivity.class);
					activity.startActivity(activity.intent);
					break;
				case R.id.mycredit_item_creditRule:
					activity.intent = new Intent(activity, CreditRulesActivity.class);
					activity.startActivity(activity.intent);
					break;
				case R.id.mycredit_item_creditConvert:
					// This row is open to every user and sends isCanConvert false, unlike the
					// current-credit row above.
					activity.intent = new Intent(activity, CreditHuaFeiActivity.class);
					activity.intent.putExtra("isCanConvert", false);
					activity.startActivity(activity.intent);
					break;
				default:
					break;
				}
			}
		};
		backButton.setOnClickListener(clickListener);
		curCreditLayout.setOnClickListener(clickListener);
		sumCreditLayout.setOnClickListener(clickListener);
		exchangedCreditLayout.setOnClickListener(clickListener);
		creditRuleLayout.setOnClickListener(clickListener);
		creditConvertLayout.setOnClickListener(clickListener);

	}

}
