/*
 * Handles a tap in the region dialog of the registration confirm screen. It stores the chosen
 * region, shows its name on the region button and closes the dialog. It then loads that region's
 * streets through EventTypeDAO into the activity's street name and street object lists, which the
 * street dialog and StreetSelectListener read by index.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmClickListener;
import cn.com.pelrara.publicinspect.infopersonal.V2.StreetBO;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;

import java.util.HashMap;
import java.util.List;

/*
 * 新注册信息确认
 * 辖区选择
 */
public final class RegionSelectListener implements
		android.content.DialogInterface.OnClickListener {
	final RegisterConfirmClickListener confirmListener;
	public RegionSelectListener(RegisterConfirmClickListener outer) {
		confirmListener = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		RegisterConfirmActivity.setSelectedRegion(confirmListener.activity, RegisterConfirmActivity.getRegionList(confirmListener.activity).get(which));
		RegisterConfirmActivity.getRegionButton(confirmListener.activity).setText(RegisterConfirmActivity.getSelectedRegion(confirmListener.activity).getRegionName());
		EventTypeDAO eventTypeDAO;
		List<HashMap<String, String>> regionCommunityList;
		int i;
		StreetBO tempStreet;
		dialog.dismiss();
		eventTypeDAO = new EventTypeDAO();
		regionCommunityList = eventTypeDAO.getStreetList(RegisterConfirmActivity.getSelectedRegion(confirmListener.activity).getRegionID());
		// Each row is a map with ID and Name keys. The name is added to both lists in the same
		// step, so index i in the names matches index i in the StreetBO list.
		for (i = 0; i <regionCommunityList.size(); i++) {
			tempStreet=new StreetBO();
			tempStreet.setStreetID((String) regionCommunityList.get(i).get("ID"));
			tempStreet.setStreetName((String) regionCommunityList.get(i).get("Name"));
			RegisterConfirmActivity.getStreetNames(confirmListener.activity).add(regionCommunityList.get(i).get("Name"));
			RegisterConfirmActivity.getStreetList(confirmListener.activity).add(tempStreet);
		}
	}
}
