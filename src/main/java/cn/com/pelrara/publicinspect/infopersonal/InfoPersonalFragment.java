/*
 * Shows the personal-center screen: a profile read from a local DAO, bound social-account names,
 * optional credit totals and a head image, with clicks leading to login, detail and credit
 * activities. onCreate inflates the root view once, finds every widget, decides whether the credit
 * section shows and wires one shared click listener. onResume clears every field, fills it again
 * from the current profile record and then starts a fresh InfoPersonalFragmentLoadTask, handing it
 * this fragment. That task and other classes reach the fragment's private state through the static
 * instance accessors. onDestroy cancels any task still running.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.InfoPersonalFragmentLoadTask;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

import java.io.File;
import java.util.List;

public class InfoPersonalFragment extends BaseFragment 
{
	/**
	 * Request code used when the avatar row starts the login activity for a result.
	 */
	public static final int InfoPersonalDetailActivityCode = 1;  
	private ViewGroup rootView;//根view
	private RelativeLayout imageLayout,weixinLayout,weiboSinaLayout,weiboTengxunLayout,weiboSohuLayout,curCreditLayout,sumCreditLayout,exchangedCreditLayout;
	private TextView nameText,telephoneText,weixinText,weiboSinaText,weiboTengxunText,weiboSohuText,curCreditText,sumCreditText,exchangedCreditText;
	private Button rightButton,loginButton;//标题右边按钮
	private ImageView headImage;//头像
	/**
	 * Replaced on each onResume and cancelled in onDestroy, so at most one load started by this
	 * fragment is live.
	 */
	private AsyncTask<Void, Void,List<UserBO>> loadTask;
	private View.OnClickListener clickListener;
	/**
	 * Profile record re-read from the DAO on each onResume; null means no local record, and the
	 * click listener treats a null or empty phone as not logged in.
	 */
	private InfoPersonalBO infoPersonalBO;
	private UserBO userBO=new UserBO();
	/**
	 * Shared by every click branch; each branch assigns a new Intent before starting an activity.
	 */
	Intent intent=new Intent();
	private View creditContentView;
	
	
	/**
	 * Static accessors take the fragment explicitly so other classes can read or replace its
	 * private fields and credit text views.
	 */
	public static UserBO setUserBO(InfoPersonalFragment instance,UserBO userBO){
		instance.userBO=userBO;
		return userBO;
	}
	public static InfoPersonalBO getInfoPersonalBO(InfoPersonalFragment instance){
		return instance.infoPersonalBO;
	}
	public static InfoPersonalBO setInfoPersonalBO(InfoPersonalFragment instance,InfoPersonalBO infoPersonalBO){
		instance.infoPersonalBO=infoPersonalBO;
		return infoPersonalBO;
	}
	public static Button getLoginButton(InfoPersonalFragment instance){
		return instance.loginButton;
	}
	public static AsyncTask getLoadTask(InfoPersonalFragment instance){
		return instance.loadTask;
	}
	public static UserBO getUserBO(InfoPersonalFragment instance){
		return instance.userBO;
	}
	public static TextView getCurCreditText(InfoPersonalFragment instance){
		return instance.curCreditText;
	}
	public static TextView getSumCreditText(InfoPersonalFragment instance){
		return instance.sumCreditText;
	}
	public static TextView getExchangedCreditText(InfoPersonalFragment instance){
		return instance.exchangedCreditText;
	}
	
	/**
	 * Returns the view built in onCreate; this works because a fragment's onCreate runs before
	 * onCreateView.
	 */
	@Override
	public ViewGroup onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Inflated with a null parent and kept for the fragment's lifetime, so onCreateView can
		// hand back the same instance.
		rootView=(ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.infopersonalfragment, null);//构造根View
		getMainActivity().addBackButton(new BackButtonBO("个人中心",null));
		
		imageLayout=(RelativeLayout)rootView.findViewById(R.id.infoperson_image_rlt);//个人信息头像布局
		weixinLayout=(RelativeLayout)rootView.findViewById(R.id.infoperson_weixing_rlt);//微信
		weiboSinaLayout=(RelativeLayout)rootView.findViewById(R.id.infoperson_weibo_sina_rlt);//新浪微博
		weiboTengxunLayout=(RelativeLayout)rootView.findViewById(R.id.infoperson_weibo_tengxun_rlt);//腾讯微博
		weiboSohuLayout=(RelativeLayout)rootView.findViewById(R.id.infoperson_weibo_sohu_rlt);//搜狐微博
		headImage=(ImageView)rootView.findViewById(R.id.img_head);//头像图片原件
		nameText=(TextView)rootView.findViewById(R.id.infoperson_name);//姓名
		telephoneText=(TextView)rootView.findViewById(R.id.infoperson_telephone);//手机
		weixinText=(TextView)rootView.findViewById(R.id.infoperson_weixing_text);//微信号
		weiboSinaText=(TextView)rootView.findViewById(R.id.infoperson_item_weibo_sina_text);//新浪姓名
		weiboTengxunText=(TextView)rootView.findViewById(R.id.infoperson_item_weibo_tengxun_text);//腾讯姓名
		weiboSohuText=(TextView)rootView.findViewById(R.id.infoperson_item_weibo_sohu_text);//搜狐姓名
		rightButton=(Button)rootView.findViewById(R.id.infoperson_title_right_btn);//标题栏右边
		loginButton=(Button)rootView.findViewById(R.id.infoperson_title_login_btn);//标题栏登录
		
		curCreditLayout=(RelativeLayout)rootView.findViewById(R.id.infoperson_item_curcredit);//当前剩余积分布局
		sumCreditLayout=(RelativeLayout)rootView.findViewById(R.id.infoperson_item_sumcredit);//累计获取积分布局
		exchangedCreditLayout=(RelativeLayout)rootView.findViewById(R.id.infoperson_item_exchangedcredit);//已兑换积分布局
		
		curCreditText=(TextView)rootView.findViewById(R.id.infoperson_item_curcredit_text);//当前剩余积分
		sumCreditText=(TextView)rootView.findViewById(R.id.infoperson_item_sumcredit_text);//累计获取积分
		exchangedCreditText=(TextView)rootView.findViewById(R.id.infoperson_item_exchangedcredit_text);//已兑换积分
		
		//积分部分层
		creditContentView = rootView.findViewById(R.id.credit_content);
		
		//判断是否需要显示积分相关内容
		boolean isCredit = false;
		// Reads the function list of the personal-info main button. The credit section is shown
		// only if one of its functions has the layout name "markconvert" (case-insensitive). A
		// null or empty list leaves it hidden.
		List<FuncBo> funcList = MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtnBO.GERENXINXI)).getFuncs();
		if (funcList != null && funcList.size() > 0) {
			for (int i = 0; i < funcList.size(); i++) {
				if (funcList.get(i).getLayoutName().equalsIgnoreCase("markconvert")) {
					isCredit = true;
					break;
				}
			}
		}		
		if (isCredit) {
			creditContentView.setVisibility(View.VISIBLE);
		} else {
			creditContentView.setVisibility(View.GONE);
		}		
		
		//标题栏
		buildTitle("个人中心", MainActivity.getBtnBack(MainFunctionBtnBO.GERENXINXI), rootView,R.id.infoperson_title,R.id.infoperson_back);

		//按钮点击事件
		clickListener=new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
					// A null record, null phone or empty phone counts as logged out. In that case
					// a toast is shown and login starts for a result with request code 1.
					// Otherwise the detail activity opens.
					case R.id.infoperson_image_rlt://点击头像布局事件
					{
						if(getInfoPersonalBO(InfoPersonalFragment.this)==null||getInfoPersonalBO(InfoPersonalFragment.this).getTelPhone()==null||"".equalsIgnoreCase(getInfoPersonalBO(InfoPersonalFragment.this).getTelPhone()))
						{
							Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
							intent=new Intent(getMainActivity(),InfoPersonalLoginActivity.class);
							startActivityForResult(intent,InfoPersonalDetailActivityCode);
						}
						else
						{
							intent=new Intent(getMainActivity(),InfoPersonalDetailActivity.class);
							getMainActivity().startActivity(intent);
						}
						break;
					}
					case R.id.infoperson_title_login_btn://点击标题栏的登录按钮
					{
						intent=new Intent(getMainActivity(),InfoPersonalLoginActivity.class);
						try
						{
							// Passes the button's current text ("登录" or "切换", set in onResume) as
							// the login screen's title. Any failure is swallowed, so login still
							// opens without the extra.
							intent.putExtra("title", getLoginButton(InfoPersonalFragment.this).getText().toString());
						}
						catch(Exception ex)
						{
							
						}
						getMainActivity().startActivity(intent);
						break;
					}
					case R.id.infoperson_item_curcredit://点击当前剩余条
					{
					try
					{
						intent=new Intent(getMainActivity(),CreditHuaFeiActivity.class);
						getMainActivity().startActivity(intent);
					}
					catch(Exception ex)
					{
						
					}
					break;
					}
					case R.id.infoperson_item_sumcredit://累计获取积分条
					{
						intent=new Intent(getMainActivity(),CreditHisListActivity.class);
						getMainActivity().startActivity(intent);
						break;
					}
					case R.id.infoperson_item_exchangedcredit://已兑换积分
					{
						intent=new Intent(getMainActivity(),CreditExchangedListActivity.class);
						getMainActivity().startActivity(intent);
						break;
					}
				}
					
			}
		};
		
		imageLayout.setOnClickListener(clickListener);
		weixinLayout.setOnClickListener(clickListener);
		weiboSinaLayout.setOnClickListener(clickListener);
		weiboTengxunLayout.setOnClickListener(clickListener);
		weiboSohuLayout.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		curCreditLayout.setOnClickListener(clickListener);
		sumCreditLayout.setOnClickListener(clickListener);
		exchangedCreditLayout.setOnClickListener(clickListener);
		// Every row and button shares this listener. Its switch only handles the avatar row, the
		// login button and the three credit rows.
		loginButton.setOnClickListener(clickListener);
		
		//更新活跃用户数
		MonitorStatUtil.updateActiveNum("myselfNum");//"我的"活跃量统计
	}
	
	@Override
	public void onDestroy()
	{
		// Cancels with interruption so a running load cannot touch this fragment's views after
		// destruction.
		if(loadTask!=null&&!loadTask.isCancelled())
		{
			loadTask.cancel(true);
			loadTask=null;
		}
		super.onDestroy();
	}
	
	
	@Override
	public void onResume() 
	{
		super.onResume();
		//设置Fragment切入动画
		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setDuration(500);
		anim.setInterpolator(new DecelerateInterpolator());
		rootView.startAnimation(anim);
		//查询
		InfoPersonalDAO infoPersonalDAO=new InfoPersonalDAO();
	
		// Queried again on every resume, so changes made in the login or detail activities show up
		// when the user comes back.
		infoPersonalBO=infoPersonalDAO.queryCurinfoPersonal();
		
		rightButton.setText("积分兑换");
		//信息重置
		curCreditText.setText("0");
		sumCreditText.setText("0");
		exchangedCreditText.setText("0");
		nameText.setText("");
		telephoneText.setText("");
		weixinText.setText("");
		weiboSinaText.setText("");
		weiboTengxunText.setText("");
		weiboSohuText.setText("");
		
		if(infoPersonalBO==null)
		{
			// With no record at all, the login button is hidden. The text "登录" set further down
			// has no visible effect.
			loginButton.setVisibility(View.GONE);
			nameText.setText("未填写");
			telephoneText.setText("未填写");
			weixinText.setText("未绑定");
			weiboSinaText.setText("未绑定");
			weiboTengxunText.setText("未绑定");
			weiboSohuText.setText("未绑定");
		}
		else
		{
			loginButton.setText("切换");
			loginButton.setVisibility(View.VISIBLE);
			// Credit counts are written only when positive, so zero or negative values keep the
			// "0" from the reset.
			if(infoPersonalBO.getMark()>0)
			{
				sumCreditText.setText(infoPersonalBO.getMark()+"");
			}
			if(infoPersonalBO.getCurMark()>0)
			{
				curCreditText.setText(infoPersonalBO.getCurMark()+"");
			}
			if(infoPersonalBO.getExcMark()>0)
			{
				exchangedCreditText.setText(infoPersonalBO.getExcMark()+"");
			}
			//姓名
			if(!"".equals(infoPersonalBO.getName())&&infoPersonalBO.getName()!=null)
			{
				nameText.setText(infoPersonalBO.getName());
			}
			else
			{
				nameText.setText("未填写");
				curCreditText.setText("0");
				sumCreditText.setText("0");
				exchangedCreditText.setText("0");
			}
			//手机
			if(!"".equals(infoPersonalBO.getTelPhone())&&infoPersonalBO.getTelPhone()!=null)
			{
				telephoneText.setText(infoPersonalBO.getTelPhone());
				//缓存查询
				if(new File(Directory.CACHE_HEADIMAGE+infoPersonalBO.getTelPhone()+".jpg").exists())
				{
					//如果有缓存图片
					Bitmap bitmap = BitmapFactory.decodeFile(Directory.CACHE_HEADIMAGE+infoPersonalBO.getTelPhone()+".jpg");
					headImage.setImageBitmap(bitmap);
				}
				else
				{
					//缓存没找到，则加载头像地址
					if(infoPersonalBO.getHeadImgPath()!=null&&!infoPersonalBO.getHeadImgPath().equals(""))
					{
						String headImgPath=infoPersonalBO.getHeadImgPath();
						// On a cache miss, ImageLoader receives the view, a loading drawable, an
						// address built from the stored path by getNewsImageChuang, the same cache
						// file path and the default head drawable.
						ImageLoader.getInstance().load(headImage, R.drawable.pic_loading_mini, HomeNewsDAO.getNewsImageChuang(headImgPath), Directory.CACHE_HEADIMAGE+infoPersonalBO.getTelPhone()+".jpg",R.drawable.img_head);
					}
					else
					{
						// With no remote path, both the background and the image fall back to the
						// default head drawable.
						headImage.setBackgroundResource(R.drawable.img_head);
						headImage.setImageResource(R.drawable.img_head);
					}
				}
			}
			else
			{
				// A missing phone also zeroes the credits, overriding any positive values written
				// above.
				telephoneText.setText("未填写");
				curCreditText.setText("0");
				sumCreditText.setText("0");
				exchangedCreditText.setText("0");
			}
			//微信
			if(!"".equals(infoPersonalBO.getWeiXinNum())&&infoPersonalBO.getWeiXinNum()!=null)
			{
				weixinText.setText(infoPersonalBO.getWeiXinNum());
			}
			else
			{
				weixinText.setText("未绑定");
			}
			//新浪微博
			if(!"".equals(infoPersonalBO.getWeiBoSinaNum())&&infoPersonalBO.getWeiBoSinaNum()!=null)
			{
				weiboSinaText.setText(infoPersonalBO.getWeiBoSinaNum());
			}
			else
			{
				weiboSinaText.setText("未绑定");
			}
			//腾讯微博
			if(!"".equals(infoPersonalBO.getWeiBoTencentNum())&&infoPersonalBO.getWeiBoTencentNum()!=null)
			{
				weiboTengxunText.setText(infoPersonalBO.getWeiBoTencentNum());
			}
			else
			{
				weiboTengxunText.setText("未绑定");
			}
			//搜狐微博
			if(!"".equals(infoPersonalBO.getWeiBoSohuNum())&&infoPersonalBO.getWeiBoSohuNum()!=null)
			{
				weiboSohuText.setText(infoPersonalBO.getWeiBoSohuNum());
			}
			else
			{
				weiboSohuText.setText("未绑定");
			}
		}
			
		// Overrides the "切换" text from the record branch when no phone is stored, so the button
		// reads as login instead.
		if(infoPersonalBO==null||infoPersonalBO.getTelPhone()==null||"".equalsIgnoreCase(infoPersonalBO.getTelPhone()))
		{
			loginButton.setText("登录");
		}
		
		//异步加载数据
		if(loadTask!=null)
		{
			// An older task is cancelled before being replaced, so two loads never write to this
			// fragment at once.
			if(!loadTask.isCancelled())
			{
				loadTask.cancel(true);
				loadTask=null;
			}
		}
		// The task receives this fragment and reaches its state through the static accessors
		// above.
		loadTask=new InfoPersonalFragmentLoadTask(InfoPersonalFragment.this);
		loadTask.execute();
		
	}
	
	
}
