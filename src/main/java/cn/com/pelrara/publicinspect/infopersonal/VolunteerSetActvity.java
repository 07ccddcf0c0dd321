/*
 * Lets the user pick volunteer types with two checkboxes and submits the choice to the server.
 * onCreate loads the current personal record, disables each checkbox whose status in getVolInfoMap
 * is "2", and pre-checks each type that has a non-empty entry. The checked-change listener copies
 * each box's state into a boolean field, and onClick turns the two booleans into a volTypes string
 * before starting UpdateVoluntterInfo. That inner task shows a cancellable progress dialog, sends
 * the record through InfoPersonalDAO.setNewUserToServer, and on a non-null result saves the record
 * locally and closes the screen.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.UpdateCancelListener;
import cn.com.pelrara.publicinspect.jinjiang.R;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.HashMap;

/**
 * 设置志愿者程序界面
 * 
 */
public class VolunteerSetActvity extends BaseActivity implements android.view.View.OnClickListener
{
	InfoPersonalBO personalInfo;

	private Button backButton;
	private Button completeButton;
	private CheckBox cityManagerCheckBox;
	private CheckBox womenFederationCheckBox;
	/**
	 * Both start false and change only through the checked-change listener, so onClick reads the
	 * boxes' current state from them.
	 */
	boolean cityManagerChecked;
	boolean womenFederationChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infopersonal_set_volunteer);

		backButton = (Button)findViewById(R.id.info_person_backButton);
		completeButton = (Button)findViewById(R.id.info_person_completeButton);

		cityManagerCheckBox = (CheckBox)findViewById(R.id.cbxVolCityManager);
		womenFederationCheckBox = (CheckBox)findViewById(R.id.cbxVolWomenFederation);

		CompoundButton.OnCheckedChangeListener oncb = new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				switch (buttonView.getId())
				{
					case R.id.cbxVolCityManager :
						cityManagerChecked = isChecked;
						break;
					case R.id.cbxVolWomenFederation :
						womenFederationChecked = isChecked;
						break;
				}
			}
		};
		// The listener is registered before the pre-checking below, so setChecked(true) there also
		// sets the matching boolean field.
		cityManagerCheckBox.setOnCheckedChangeListener(oncb);
		womenFederationCheckBox.setOnCheckedChangeListener(oncb);

		backButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);

		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		personalInfo = infoPersonalDAO.queryCurinfoPersonal();
		// 查看是否有志愿者信息，没有则显示，有的话判断是什么志愿者

		HashMap<String, String> volInfoMap = personalInfo.getVolInfoMap();
		// A status of "2" disables the box but is non-empty, so the same box is also pre-checked:
		// a map with the city-manager entry "2" gives a box that is disabled and checked.
		cityManagerCheckBox.setEnabled(isVolTypeEnabled(volInfoMap, InfoPersonalBO.VOLTYPE_CITYMANAGER));
		womenFederationCheckBox.setEnabled(isVolTypeEnabled(volInfoMap, InfoPersonalBO.VOLTYPE_WOMENFEDERATION));

		// 已有该类志愿者信息则勾选
		String volType = (String)volInfoMap.get(InfoPersonalBO.VOLTYPE_CITYMANAGER);
		if (volType != null && "".equals(volType) == false)
		{
			cityManagerCheckBox.setChecked(true);
		}
		volType = (String)volInfoMap.get(InfoPersonalBO.VOLTYPE_WOMENFEDERATION);
		if (volType != null && "".equals(volType) == false)
		{
			womenFederationCheckBox.setChecked(true);
		}

	}

	/**
	 * Returns true for a missing entry or any value other than "2": "1" gives true, "2" gives
	 * false.
	 */
	private static boolean isVolTypeEnabled(HashMap<String, String> volInfoMap, String volTypeKey)
	{
		String volApplyStatus = volInfoMap.get(volTypeKey);
		if (volApplyStatus == null || !"2".equals(volApplyStatus))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.info_person_backButton :
				finish();
				break;
			case R.id.info_person_completeButton :
				// With neither box checked, volTypes is left as the record already held it, and
				// the record is still sent.
				if (cityManagerChecked && !womenFederationChecked)
				{
					personalInfo.setVolTypes("1");
				}
				else if (!cityManagerChecked && womenFederationChecked)
				{
					personalInfo.setVolTypes("2");
				}
				else if (cityManagerChecked && womenFederationChecked)
				{
					personalInfo.setVolTypes("1,2");
				}
				// Passing this activity lets the task show toasts on it and finish it when the
				// update succeeds.
				new UpdateVoluntterInfo(this).execute();
				break;
		}
	}

	/**
	 * 提交志愿者信息修改
	 */
	public class UpdateVoluntterInfo extends AsyncTask<Object, Object, String>
	{
		private ProgressDialog pd;
		private Activity activity;

		public UpdateVoluntterInfo(Activity activity)
		{
			this.activity = activity;
		}

		/**
		 * Returns the activity that the given task reports to and finishes.
		 */
		public static Activity getActivity(UpdateVoluntterInfo task)
		{
			return task.activity;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onPreExecute()
		{
			// Shown before doInBackground starts; it is indeterminate and uses the activity's wait
			// title.
			pd = ProgressDialog.show(VolunteerSetActvity.this, activity.getText(R.string.title_wait).toString(),
					"正在发送...", true);
			pd.setCancelable(true);
			// Cancelling the dialog hands this task to UpdateCancelListener.
			pd.setOnCancelListener(new UpdateCancelListener(this));
			super.onPreExecute();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected String doInBackground(Object... params)
		{
			// Sends the outer activity's personalInfo, with the volTypes set in onClick.
			return InfoPersonalDAO.setNewUserToServer(personalInfo);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onPostExecute(String result)
		{
			// An error while dismissing is only logged as a warning, so the result handling below
			// still runs.
			try
			{
				if (pd != null)
				{
					pd.dismiss();
				}
			}
			catch (Exception ex)
			{
				Log.w("UpdatePOIComment", ex.getMessage());
			}

			// The stored record is overwritten only after a non-null server result; on failure the
			// screen stays open so the user can submit again.
			if (result != null)
			{
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
				infoPersonalDAO.saveInfoPerson(personalInfo);
				activity.finish();
			}
			else
			{
				Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}

	}

}
