/*
 * Handles a tap on one home grid item by switching on its type id. Some types open an activity
 * directly, with extras such as a title, a web address or a group list. Four types go through
 * UserTools.isShowLogin with a callback that continues once the user is logged in. The self-deal
 * type checks the login itself and then shows an explanation dialog. The adapter supplies the
 * activity used to start everything and holds the refreshed personal record that the login checks
 * read. Each callback receives this listener so it can reach the adapter and the item.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.ReportHomeType1Callback;
import cn.com.pelrara.publicinspect.LeaveMessageCallback;
import cn.com.pelrara.publicinspect.ReportHomeType3Callback;
import cn.com.pelrara.publicinspect.SignInCallback;
import cn.com.pelrara.publicinspect.SelfDealCallback;
import cn.com.pelrara.publicinspect.DismissDialogCallback;
import cn.com.pelrara.publicinspect.classification.WebViewActivity;
import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.radar.MapRadarActivity;
import cn.com.pelrara.publicinspect.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspect.util.MessageBox;

import java.util.ArrayList;

/**
 * Click handler for one grid item. It dispatches on the item's type id.
 */
public class XGridItemClickListener implements android.view.View.OnClickListener {

	/**
	 * The item's type id picks the branch, and in several branches its name becomes the title of
	 * the opened screen.
	 */
	final XGridViewBO bo;

	XGridItemClickListener(XGridViewAdapter fvar1, XGridViewBO bo) {
		this.adapter = fvar1;
		this.bo = bo;
	}

	public void onClick(View v) {
		InfoPersonalDAO dao = new InfoPersonalDAO();
		// Re-reads the current user on each tap, so a login made after the adapter was built
		// counts here. The adapter's infoPerson is overwritten as a side effect.
		adapter.infoPerson = dao.queryCurinfoPersonal();
		// One intent is shared; each branch sets its target class and extras, and the self-deal
		// branch replaces it.
		Intent intent = new Intent();
		// Filled with one group id only for the MoreActivity branches that need a group.
		ArrayList<Integer> groups = new ArrayList<Integer>();
		// A type id with no case here does nothing when tapped.
		switch (bo.getItemTypeID()) {
			case XGridViewBO.TYPE_REPORT:
				// Report, suggest, advice and sign-in run their callbacks only after the login
				// check in UserTools passes.
				UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter),
						new ReportHomeType1Callback(this));
				break;
			case XGridViewBO.TYPE_SUGGEST:
				UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter),
						new LeaveMessageCallback(this));
				break;
			case XGridViewBO.TYPE_ADVICE:
				UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter),
						new ReportHomeType3Callback(this));
				break;
			case XGridViewBO.TYPE_SIGN:
				UserTools.isShowLogin(adapter.infoPerson, XGridViewAdapter.getActivity(adapter),
						new SignInCallback(this));
				break;
			// The map screen gets the item name as its title.
			case XGridViewBO.TYPE_MAP:
				intent.setClass(XGridViewAdapter.getActivity(adapter), MapActivity.class);
				intent.putExtra("title", bo.getItemName());
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			// The weather and NEWS3 branches open WebViewActivity with a fixed page address in
			// webUrl and the item name in webTitle.
			case XGridViewBO.TYPE_WEATHER:
				intent.setClass(XGridViewAdapter.getActivity(adapter),WebViewActivity.class);
				intent.putExtra("webUrl", "http://m.moji.com/weather/china/fujian/jinjiang");
				intent.putExtra("webTitle", bo.getItemName());
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_NEWS2:
				intent.setClass(XGridViewAdapter.getActivity(adapter),FragmentShellActivity.class);
				// FragmentShellActivity picks its content by typeID. This branch passes 1 and the
				// TYPE_MYCASE branch passes 2.
				intent.putExtra("typeID", 1);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_NEWS3:
				intent.setClass(XGridViewAdapter.getActivity(adapter),WebViewActivity.class);
				intent.putExtra("webUrl", "http://4g.ijjnews.com/news/jinjiang/index.shtml");
				intent.putExtra("webTitle", bo.getItemName());
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			// The law, rank, radar and test branches start their screens with no extras.
			case XGridViewBO.TYPE_LAW:
				intent.setClass(XGridViewAdapter.getActivity(adapter), LawActivity.class);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_SURVEY:
				intent.setClass(XGridViewAdapter.getActivity(adapter), MySurVeyActivity.class);
				intent.putExtra("title", bo.getItemName());
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_RANK:
				intent.setClass(XGridViewAdapter.getActivity(adapter), UserListActivity.class);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_RADAR:
				intent.setClass(XGridViewAdapter.getActivity(adapter), MapRadarActivity.class);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_TEST:
				intent.setClass(XGridViewAdapter.getActivity(adapter), PelraraGalleryActivity.class);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			// The news list opens with a fixed newsTypeID of 1 and a fixed title, not the item
			// name.
			case XGridViewBO.TYPE_NEWS:
				intent.setClass(XGridViewAdapter.getActivity(adapter), NewsListActivity.class);
				intent.putExtra("newsTypeID", 1);
				intent.putExtra("title", "晋江城管家");
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_CONVENIENCE:
				intent.setClass(XGridViewAdapter.getActivity(adapter), MoreActivity.class);
				groups.clear();
				// MoreActivity gets a single group per entry: 2 for convenience here, 4 for
				// volunteers and 3 for women volunteers.
				groups.add(2);
				// The list is an ArrayList<Integer>, so putExtra stores it as a Serializable, and
				// the receiving screen reads it that way.
				intent.putExtra("group", groups);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			// The service screen gets the item name as its title.
			case XGridViewBO.TYPE_SERVICE:
				intent.setClass(XGridViewAdapter.getActivity(adapter), CGTelephoneActivity.class);
				intent.putExtra("title", bo.getItemName());
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_MORE:
				// No "group" extra is passed, unlike the other MoreActivity branches.
				intent.setClass(XGridViewAdapter.getActivity(adapter), MoreActivity.class);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_VOLUNTEER:
				intent.setClass(XGridViewAdapter.getActivity(adapter), MoreActivity.class);
				groups.clear();
				groups.add(4);
				intent.putExtra("group", groups);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_WOMENVOL:
				intent.setClass(XGridViewAdapter.getActivity(adapter), MoreActivity.class);
				groups.clear();
				groups.add(3);
				intent.putExtra("group", groups);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_MYCASE:
				intent.setClass(XGridViewAdapter.getActivity(adapter), FragmentShellActivity.class);
				intent.putExtra("typeID", 2);
				XGridViewAdapter.getActivity(adapter).startActivity(intent);
				break;
			case XGridViewBO.TYPE_SELF_DEAL:
				// Does its own login check instead of using UserTools, so the current activity is
				// never finished here. Login uses request code 3, the same code as UserTools.
				InfoPersonalDAO indao = new InfoPersonalDAO();
				// This reads the personal record again rather than using the adapter.infoPerson
				// set above.
				InfoPersonalBO infoPersonalBO = indao.queryCurinfoPersonal();
				if (infoPersonalBO.getTelPhone() == null || "".equalsIgnoreCase(infoPersonalBO.getTelPhone())) {
					Toast.makeText(XGridViewAdapter.getActivity(adapter), "请先登录！", Toast.LENGTH_SHORT).show();
					intent = new Intent(XGridViewAdapter.getActivity(adapter), InfoPersonalLoginActivity.class);
					// The login result comes back to onActivityResult of the adapter's activity
					// under request code 3.
					XGridViewAdapter.getActivity(adapter).startActivityForResult(intent, 3);
				} else {
					// The explanation dialog is shown first, and SelfDealCallback runs from its
					// confirm action.
					MessageBox.showMessage(XGridViewAdapter.getActivity(adapter), "市民义务处置功能，为APP用户自行对发现的简单城市管理问题（如暴露垃圾、小广告等）进行案件上报、市民对问题进行处理、最后上报到晋江市城市管理监督指挥中心进行核实办结，如成功上报、处理、办结一条城市管理案件，将有更多的积分奖励！鼓励各位APP用户使用！", new SelfDealCallback(this), new DismissDialogCallback(this));
				}
				break;
		}
	}

	/**
	 * The adapter that created this listener. It is used for its activity and to store the
	 * refreshed user record.
	 */
	public final XGridViewAdapter adapter;

}
