package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.CommunityBO;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;

import java.util.HashMap;
import java.util.List;

/**
 * Stores the chosen street and loads its communities for the selected region.
 */
public final class StreetSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener this$1;
	
	public StreetSelectListener(RegisterConfirmClickListener outer) {
		this$1 = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		RegisterConfirmActivity.setSelectedStreet(this$1.activity, RegisterConfirmActivity.getStreetList(this$1.activity).get(which));
		
		RegisterConfirmActivity.getStreetButton(this$1.activity).setText(RegisterConfirmActivity.getSelectedStreet(this$1.activity).getStreetName());
		dialog.dismiss();
		EventTypeDAO eventTypeDAO = new EventTypeDAO();
		// The region ID is joined to "" to make a string argument; a region must already be
		// chosen.
		List<HashMap<String, String>> streetCommunityList = eventTypeDAO.getCommunityList( ""+RegisterConfirmActivity.getSelectedRegion(this$1.activity).getRegionID(), RegisterConfirmActivity.getSelectedStreet(this$1.activity).getStreetID());
		// Communities are appended, so names and objects stay index-aligned; uncleared lists keep
		// earlier entries.
		for (int i = 0; i < streetCommunityList.size(); i++) {
			CommunityBO tempCommunity=new CommunityBO();
			tempCommunity.setCommunityID((String) streetCommunityList.get(i).get("ID"));
			tempCommunity.setCommunityName((String) streetCommunityList.get(i).get("Name"));
			RegisterConfirmActivity.getCommunityNames(this$1.activity).add(streetCommunityList.get(i).get("Name"));
			RegisterConfirmActivity.getCommunityList(this$1.activity).add(tempCommunity);
		}
	}
}
