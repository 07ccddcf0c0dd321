/*
 * Dialog button handler that appends an address to the activity's description text after
 * dismissing the dialog. It reads the current city code from SysConfig and the last located city
 * code stored in shared preferences. When the two match, the address comes from the locate
 * service's last location; otherwise it is the saved chosen-city address.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

public final class CheckTaskLocationFillClickListener implements
		android.content.DialogInterface.OnClickListener {
	public CheckTaskLocationFillClickListener(CheckTaskActivity activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String description = activity.descEdit.getText().toString();
		String location = "";
		if ("".equalsIgnoreCase("")
				|| ""
						.equalsIgnoreCase("插入位置")) {
			String nowCityCode = SysConfig.getNowcitycode();
			String lastLocatedCityCode = SharedPrefTool.getValue(
					"SP_LOCATE_CITY",
					"LOCATE_CITY_CODE",
					"");
			// Example: a current code equal to the stored LOCATE_CITY_CODE uses the live location;
			// a missing stored code reads as an empty string and does not match.
			if (nowCityCode.equalsIgnoreCase(lastLocatedCityCode)) {
				if (activity.locateService != null)
					if (activity.locateService.getLastLocation() != null
							&& activity.locateService.getLastLocation()
									.getAddrStr() != null)
						location = activity.locateService.getLastLocation()
								.getAddrStr();
			} else {
				String locateStrings[] = SharedPrefTool.getValueArray(
						"SP_CHOOSED_CITY",
						new String[] { "CHOOSED_CITY_ADDR",
								"CHOOSED_CITY_LATITUDE",
								"CHOOSED_CITY_LONGITUDE" });
				// Only the first element, the chosen address, is used; a null or empty address
				// leaves location empty, so the description text is unchanged.
				if (locateStrings != null && locateStrings[0] != null
						&& !locateStrings[0].equals(""))
					location = locateStrings[0];
			}
		}

		if (description != null && !"".equalsIgnoreCase(description))
			description = description + location;
		else
			description = location;
		activity.descEdit.setText(description);
	}

	final CheckTaskActivity activity;
}
