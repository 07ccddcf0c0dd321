package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.CommunityBO;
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
		this$1.activity.setSelectedStreet(this$1.activity.getStreetList().get(which));
		
		this$1.activity.getStreetButton().setText(this$1.activity.getSelectedStreet().getStreetName());
		dialog.dismiss();
		EventTypeDAO eventTypeDAO = new EventTypeDAO();
		// The region ID is joined to "" to make a string argument; a region must already be
		// chosen.
		List<HashMap<String, String>> streetCommunityList = eventTypeDAO.getCommunityList( ""+this$1.activity.getSelectedRegion().getRegionID(), this$1.activity.getSelectedStreet().getStreetID());
		// Communities are appended, so names and objects stay index-aligned; uncleared lists keep
		// earlier entries.
		for (int i = 0; i < streetCommunityList.size(); i++) {
			CommunityBO tempCommunity=new CommunityBO();
			tempCommunity.setCommunityID((String) streetCommunityList.get(i).get("ID"));
			tempCommunity.setCommunityName((String) streetCommunityList.get(i).get("Name"));
			this$1.activity.getCommunityNames().add(streetCommunityList.get(i).get("Name"));
			this$1.activity.getCommunityList().add(tempCommunity);
		}
	}
}
