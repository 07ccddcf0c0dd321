/*
 * Shows the personal centre: the user's name, phone, bound account labels and three credit totals,
 * plus rows that open credit screens. onCreate inflates the layout and binds its views. It shows
 * the credit block only when the personal-info function button has a func whose layout name is
 * "markconvert", and it attaches one shared click listener to every row. Each onResume fades the
 * content in, reloads the stored personal record through InfoPersonalDAO, resets every field and
 * then fills it, and starts a new PersonInfoLoadTask after cancelling the previous one. The static
 * getters and setters let code outside an instance read or replace the user, the personal info,
 * the load task and the credit text views.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.PersonInfoLoadTask;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

/**
 * [个人中心首页]
 * 
 */
public class PersonInfoActivity extends BaseActivity
{
	private ViewGroup contentView;

	private RelativeLayout weixinLayout;
	private RelativeLayout sinaWeiboLayout;
	private RelativeLayout tengxunWeiboLayout;
	private RelativeLayout sohuWeiboLayout;

	private RelativeLayout curCreditLayout;
	private RelativeLayout sumCreditLayout;
	private RelativeLayout exchangedCreditLayout;

	private TextView nameView;
	private TextView telephoneView;
	private TextView sinaWeiboText;
	private TextView tengxunWeiboText;
	private TextView sohuWeiboText;
	public TextView curCreditText;
	public TextView sumCreditText;
	public TextView exchangedCreditText;
	private View creditContent;
	private Button rightButton;
	/**
	 * Holds the running load; onResume cancels and clears it before starting a new one, and
	 * onDestroy cancels it, so at most one task started here stays uncancelled.
	 */
	public AsyncTask<Object, Object, Object> loadTask;
	private OnClickListener clickListener;
	/**
	 * Replaced on every onResume from InfoPersonalDAO; it can be null when no record exists, and
	 * onResume then shows placeholders.
	 */
	public InfoPersonalBO personalInfo;
	/**
	 * Starts as an empty UserBO and is replaced only through setUser.
	 */
	public UserBO user = new UserBO();
	/**
	 * Reassigned on each navigation click before it is started.
	 */
	Intent navIntent = new Intent();


	/**
	 * Assigns and returns the same object, so a caller can use the result directly.
	 */
	public static UserBO setUser(PersonInfoActivity activity,UserBO user) {
		activity.user=user;
		return user;
	}
	public static InfoPersonalBO setPersonalInfo(PersonInfoActivity activity,InfoPersonalBO newinfo) {
		activity.personalInfo = newinfo;
		return newinfo;
	}

	public static InfoPersonalBO getPersonalInfo(PersonInfoActivity activity) {
		return activity.personalInfo;
	}

	public static AsyncTask getLoadTask(PersonInfoActivity activity) {
		return activity.loadTask;
	}

	public static UserBO getUser(PersonInfoActivity activity) {
		return activity.user;
	}

	public static TextView getCurCreditText(PersonInfoActivity activity) {
		return activity.curCreditText;
	}

	public static TextView getSumCreditText(PersonInfoActivity activity) {
		return activity.sumCreditText;
	}

	public static TextView getExchangedCreditText(PersonInfoActivity activity) {
		return activity.exchangedCreditText;
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated without a parent and kept in a field so onResume can run the fade animation on
		// it.
		contentView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.infopersonalfragment,null);
		this.setContentView(contentView);

		weixinLayout = (RelativeLayout)contentView.findViewById(R.id.infoperson_weixing_rlt);
		sinaWeiboLayout = (RelativeLayout)contentView.findViewById(R.id.infoperson_weibo_sina_rlt);
		tengxunWeiboLayout = (RelativeLayout)contentView.findViewById(R.id.infoperson_weibo_tengxun_rlt);
		sohuWeiboLayout = (RelativeLayout)contentView.findViewById(R.id.infoperson_weibo_sohu_rlt);

		nameView = (TextView)contentView.findViewById(R.id.infoperson_name);
		telephoneView = (TextView)contentView.findViewById(R.id.infoperson_telephone);
		sinaWeiboText = (TextView)contentView.findViewById(R.id.infoperson_item_weibo_sina_text);
		tengxunWeiboText = (TextView)contentView.findViewById(R.id.infoperson_item_weibo_tengxun_text);
		sohuWeiboText = (TextView)contentView.findViewById(R.id.infoperson_item_weibo_sohu_text);
		rightButton = (Button)contentView.findViewById(R.id.infoperson_title_right_btn);

		curCreditLayout = (RelativeLayout)contentView.findViewById(R.id.infoperson_item_curcredit);
		sumCreditLayout = (RelativeLayout)contentView.findViewById(R.id.infoperson_item_sumcredit);
		exchangedCreditLayout = (RelativeLayout)contentView.findViewById(R.id.infoperson_item_exchangedcredit);

		curCreditText = (TextView)contentView.findViewById(R.id.infoperson_item_curcredit_text);
		sumCreditText = (TextView)contentView.findViewById(R.id.infoperson_item_sumcredit_text);
		exchangedCreditText = (TextView)contentView.findViewById(R.id.infoperson_item_exchangedcredit_text);

		creditContent = (View)contentView.findViewById(R.id.credit_content);
		
		//判断积分图层状态
		List<FuncBo> funcs = MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtnBO.GERENXINXI)).getFuncs();
		// The layout-name check ignores case; a null or empty func list leaves the flag false,
		// which hides the credit block.
		boolean isMarkConvert = false;
		if(funcs!=null&&funcs.size()>0){
			for(int i=0;i<funcs.size();i++){
				if(funcs.get(i).getLayoutName().equalsIgnoreCase("markconvert")){
					isMarkConvert=true;
					break;
				}
			}
		}
		if(isMarkConvert){
			creditContent.setVisibility(View.VISIBLE);
		}
		else{
			creditContent.setVisibility(View.GONE);
		}
		
		TextView topTitle = (TextView)contentView.findViewById(R.id.infoperson_title);
		Button backBtn = (Button)contentView.findViewById(R.id.infoperson_back);
		// The title is fixed here, whatever the layout holds.
		topTitle.setText("积分使用");
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PersonInfoActivity.this.finish();
			}
		});
		// Dispatches on view id, and only the three credit rows have cases; the account rows and
		// the right button reach default and do nothing.
		clickListener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
					case R.id.infoperson_item_curcredit :
						// Only this navigation is wrapped, so an exception from starting
						// CreditHuaFeiActivity is dropped and the screen stays as it is.
						try
						{
							navIntent = new Intent(PersonInfoActivity.this, CreditHuaFeiActivity.class);
							startActivity(navIntent);
						}
						catch (Exception e)
						{

						}
						break;
					case R.id.infoperson_item_sumcredit :
						navIntent = new Intent(PersonInfoActivity.this, CreditHisListActivity.class);
						startActivity(navIntent);
						break;
					case R.id.infoperson_item_exchangedcredit :
						navIntent = new Intent(PersonInfoActivity.this, CreditExchangedListActivity.class);
						startActivity(navIntent);
						break;
					default :
						break;
				}
			}
		};

		weixinLayout.setOnClickListener(clickListener);
		sinaWeiboLayout.setOnClickListener(clickListener);
		tengxunWeiboLayout.setOnClickListener(clickListener);
		sohuWeiboLayout.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		curCreditLayout.setOnClickListener(clickListener);
		sumCreditLayout.setOnClickListener(clickListener);
		exchangedCreditLayout.setOnClickListener(clickListener);

	}

	@Override
	public void onDestroy()
	{
		// Cancels before super.onDestroy so the task is interrupted while the activity still
		// exists.
		if (loadTask != null && !loadTask.isCancelled())
		{
			loadTask.cancel(true);
			loadTask = null;
		}

		super.onDestroy();
	}

	/** {@inheritDoc} */
	@Override
	public void onResume()
	{
		super.onResume();

		// 开始动画
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		// Fades from transparent to opaque over 500 ms, fast at first and slowing down, every time
		// the screen returns to the front.
		anim.setDuration(500);
		anim.setInterpolator(new DecelerateInterpolator());
		contentView.startAnimation(anim);

		InfoPersonalDAO conn = new InfoPersonalDAO();
		// The record is reread on every resume so changes saved on other screens show when the
		// user comes back.
		personalInfo = conn.queryCurinfoPersonal();

		// The views outlive each resume, so every field is reset to a default first; without this
		// a value from the previous resume would remain when the new record lacks it.
		rightButton.setText("积分兑换");
		curCreditText.setText("0");
		sumCreditText.setText("0");
		exchangedCreditText.setText("0");

		nameView.setText("");
		telephoneView.setText("");
		sinaWeiboText.setText("");
		tengxunWeiboText.setText("");
		sohuWeiboText.setText("");

		// With no stored record the text fields show "未填写" (not filled in) or "未绑定" (not bound),
		// and the credits stay "0".
		if (personalInfo== null)
		{
			nameView.setText("未填写");
			telephoneView.setText("未填写");
			sinaWeiboText.setText("未绑定");
			tengxunWeiboText.setText("未绑定");
			sohuWeiboText.setText("未绑定");
		}
		else
		{
			// Only positive totals replace the default "0": a mark of 120 shows "120", while 0 or
			// -5 leaves "0".
			if (personalInfo.getMark() > 0)
			{
				sumCreditText.setText("" + personalInfo.getMark());
			}
			if (personalInfo.getCurMark() > 0)
			{
				curCreditText.setText("" + personalInfo.getCurMark());
			}
			if (personalInfo.getExcMark() > 0)
			{
				exchangedCreditText.setText("" + personalInfo.getExcMark());
			}

			// A missing name forces all three credit totals back to "0", even if they were set
			// just above; for example, name "" with curMark 50 shows "0".
			if ("".equals(personalInfo.getName()) || personalInfo.getName() == null)
			{
				nameView.setText("未填写");
				curCreditText.setText("0");
				sumCreditText.setText("0");
				exchangedCreditText.setText("0");
			}
			else
			{
				nameView.setText(personalInfo.getName());
			}
			// A missing phone resets the credit totals in the same way, so credits show only when
			// both name and phone are present.
			if ("".equals(personalInfo.getTelPhone()) || personalInfo.getTelPhone() == null)
			{
				telephoneView.setText("未填写");
				curCreditText.setText("0");
				sumCreditText.setText("0");
				exchangedCreditText.setText("0");
			}
			else
			{
				telephoneView.setText(personalInfo.getTelPhone());
			}
			if ("".equals(personalInfo.getWeiXinNum()) == false)
			{
				personalInfo.getWeiXinNum();
			}
			// An empty or null account value shows the "未绑定" label instead of the account.
			if ("".equals(personalInfo.getWeiBoSinaNum()) || personalInfo.getWeiBoSinaNum() == null)
			{
				sinaWeiboText.setText("未绑定");
			}
			else
			{
				sinaWeiboText.setText(personalInfo.getWeiBoSinaNum());
			}
			if ("".equals(personalInfo.getWeiBoTencentNum()) || personalInfo.getWeiBoTencentNum() == null)
			{
				tengxunWeiboText.setText("未绑定");
			}
			else
			{
				tengxunWeiboText.setText(personalInfo.getWeiBoTencentNum());
			}

			if ("".equals(personalInfo.getWeiBoSohuNum()) || personalInfo.getWeiBoSohuNum() == null)
			{
				sohuWeiboText.setText("未绑定");
			}
			else
			{
				sohuWeiboText.setText(personalInfo.getWeiBoSohuNum());
			}
		}

		// Cancels a load that is still running before replacing it, so two tasks never write into
		// the same views.
		if (loadTask != null && !loadTask.isCancelled())
		{
			loadTask.cancel(true);
			loadTask = null;
		}

		// The task gets this activity, which is what the static accessors above take as their
		// argument.
		loadTask = new PersonInfoLoadTask(PersonInfoActivity.this);
		loadTask.execute();

	}
}
