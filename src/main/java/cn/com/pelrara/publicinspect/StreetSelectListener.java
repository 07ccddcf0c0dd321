/*
 * Handles a tap in the street dialog of the registration confirm screen. It stores the street,
 * shows its name and closes the dialog. It then loads the communities for the chosen region and
 * street into the activity's community name and object lists, which CommunitySelectListener
 * indexes.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.CommunityBO;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;

import java.util.HashMap;
import java.util.List;

public final class StreetSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener confirmListener;
	
	public StreetSelectListener(RegisterConfirmClickListener outer) {
		confirmListener = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		RegisterConfirmActivity.setSelectedStreet(confirmListener.activity, RegisterConfirmActivity.getStreetList(confirmListener.activity).get(which));
		
		RegisterConfirmActivity.getStreetButton(confirmListener.activity).setText(RegisterConfirmActivity.getSelectedStreet(confirmListener.activity).getStreetName());
		dialog.dismiss();
		EventTypeDAO eventTypeDAO = new EventTypeDAO();
		// The empty-string prefix turns the region ID into a string. The selected region is read
		// here, so a region must already have been chosen through RegionSelectListener.
		List<HashMap<String, String>> streetCommunityList = eventTypeDAO.getCommunityList( ""+RegisterConfirmActivity.getSelectedRegion(confirmListener.activity).getRegionID(), RegisterConfirmActivity.getSelectedStreet(confirmListener.activity).getStreetID());
		// Names and CommunityBO entries are appended in step, so position i refers to the same
		// community in both lists.
		for (int i = 0; i < streetCommunityList.size(); i++) {
			CommunityBO tempCommunity=new CommunityBO();
			tempCommunity.setCommunityID((String) streetCommunityList.get(i).get("ID"));
			tempCommunity.setCommunityName((String) streetCommunityList.get(i).get("Name"));
			RegisterConfirmActivity.getCommunityNames(confirmListener.activity).add(streetCommunityList.get(i).get("Name"));
			RegisterConfirmActivity.getCommunityList(confirmListener.activity).add(tempCommunity);
		}
	}
}
