/*
 * Hosts a single fragment chosen by the int extra "typeID": 1 shows HomeCaseFragment with the
 * bundle built from "7", and 2 shows DownHolderFragment. Each also sets its title and a back
 * button from the page_title layout. updateTitle forwards count changes to the hosted fragment
 * only when it is a DownHolderFragment.
 */
package cn.com.pelrara.publicinspect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.DownHolderFragment;
import cn.com.pelrara.publicinspect.home.fragment.HomeCaseFragment;
import cn.com.pelrara.publicinspect.jinjiang.R;

public class FragmentShellActivity extends FragmentActivity {
	private Fragment f;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_shell);
		
		final int typeID = getIntent().getIntExtra("typeID", 0);
		// A placeholder, so f is never null in updateTitle. With typeID 0 or less the method
		// returns before any transaction and the container stays empty. A value above 2, such as
		// 3, commits this blank fragment with no title set.
		f = new Fragment();
		if(typeID<=0)
			return;
		
		Bundle argument = null;
		if(typeID==1){
			buildTitle("身边城事", true);
			argument = HomeCaseFragment.getBundleWithExtendIn("7");
			f = Fragment.instantiate(this,HomeCaseFragment.class.getName(), argument);
		}
		else if(typeID==2){
			buildTitle("我的案件", true);
			f = new DownHolderFragment();
		}
		
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// commitAllowingStateLoss does not throw if the activity state was already saved, at the
		// cost of possibly losing this change on restore.
		ft.replace(R.id.container, f).commitAllowingStateLoss();
	}
	/**
	 * 设置标题文字，并按需显示返回按钮
	 */
	public void buildTitle(String title, boolean showBackButton,
			ViewGroup titleLayout,int tvID,int btnID) {
		// Both ids must exist inside titleLayout; otherwise findViewById returns null and the next
		// lines throw.
		TextView tv = (TextView) titleLayout.findViewById(tvID);
		Button backButton = (Button) titleLayout.findViewById(btnID);
		tv.setText(title);
		if (showBackButton) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentShellActivity.this.finish();
				}
			});
		} else {
			backButton.setVisibility(View.GONE);
		}
		
	}
	public void buildTitle(String title,boolean showBackButton){
		// Relies on activity_fragment_shell containing page_title with tv_title and back_button
		// children.
		ViewGroup titleLayout = (ViewGroup) findViewById(R.id.page_title);
		ViewGroup titleContainer = titleLayout;
		buildTitle(title,showBackButton,titleContainer,R.id.tv_title,R.id.back_button);
	}
	
	/**
	 * 更新Title上的数量
	 * @param position
	 * @param count
	 */
	public void updateTitle(int position,int count){
		// A no-op for typeID 1 and other values, because only DownHolderFragment has a title count
		// to update.
		if(f instanceof DownHolderFragment){
			((DownHolderFragment) f).updateTitle(position, count);
		}
	}
}
