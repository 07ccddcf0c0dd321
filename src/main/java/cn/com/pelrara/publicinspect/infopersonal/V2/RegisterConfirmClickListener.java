/*
 * Handles clicks for every button on the registration screen and dispatches on view ID. Each
 * selection button builds a single-choice dialog from the activity's names list, with a
 * field-specific select listener that receives this handler. When that list is not ready, it shows
 * a toast and calls the activity's load method again. The done button copies non-empty form values
 * and the current selections into the activity's shared InfoPersonalBO and encodes the
 * volunteer-type choices. It then requires a nickname before starting MySendPersonDataAsyncTask
 * with the page type.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.CommunitySelectListener;
import cn.com.pelrara.publicinspect.JobTypeSelectListener;
import cn.com.pelrara.publicinspect.NationSelectListener;
import cn.com.pelrara.publicinspect.PoliticalSelectListener;
import cn.com.pelrara.publicinspect.RegionSelectListener;
import cn.com.pelrara.publicinspect.ServicePeopleSelectListener;
import cn.com.pelrara.publicinspect.ServiceSelectListener;
import cn.com.pelrara.publicinspect.SetItemTextListener;
import cn.com.pelrara.publicinspect.StatusDialogClickListener;
import cn.com.pelrara.publicinspect.StreetSelectListener;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class RegisterConfirmClickListener implements View.OnClickListener {

	/**
	 * Public so the select listeners, which are built with this handler, can reach the activity.
	 */
	public final RegisterConfirmActivity activity;

	RegisterConfirmClickListener(RegisterConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.volregister_back:
			activity.finish();
			break;
		case R.id.volregister__gender_btn:
			AlertDialog.Builder builderGender = new AlertDialog.Builder(
					activity);
			builderGender.setTitle("请选择性别");
			builderGender
					.setSingleChoiceItems(RegisterConfirmActivity.getGenderNames(activity), 0,
							new SetItemTextListener(this)).setNegativeButton("取消",
									null);
			builderGender.create().show();
			break;
		case R.id.volregister__nation_btn:
			// All three conditions must hold. Otherwise loadNations runs again, which reuses the
			// cache or starts NationLoadTask only if none was created, so repeated taps do not
			// stack downloads.
			if ((RegisterConfirmActivity.getNationNames(activity) != null)
					&& (RegisterConfirmActivity.getNationNames(activity).size() > 0) && activity.nationLoaded) {
				CharSequence[] items = (CharSequence[]) RegisterConfirmActivity.getNationNames(
						activity).toArray(
						new CharSequence[RegisterConfirmActivity.getNationNames(activity).size()]);
				if (items != null && items.length > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("请选择民族");
					builder.setSingleChoiceItems(items, 0,
							new NationSelectListener(this))
							.setNegativeButton("取消", null);
					builder.create().show();
				}
			} else {
				Toast.makeText(activity, "正在请求数据",
						Toast.LENGTH_SHORT).show();
				activity.loadNations();
			}
			break;
		case R.id.volregister__party_btn:
			if ((RegisterConfirmActivity.getPoliticalNames(activity) != null)
					&& (RegisterConfirmActivity.getPoliticalNames(activity).size() > 0) && activity.politicalLoaded) {
				CharSequence[] items = (CharSequence[]) RegisterConfirmActivity.getPoliticalNames(
						activity).toArray(
						new CharSequence[RegisterConfirmActivity.getPoliticalNames(activity).size()]);
				if (items != null && items.length > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("请选择政治面貌");
					builder.setSingleChoiceItems(items, 0,
							new PoliticalSelectListener(this))
							.setNegativeButton("取消", null);
					builder.create().show();
				}
			} else {
				Toast.makeText(activity, "正在请求数据",
						Toast.LENGTH_SHORT).show();
				activity.loadPoliticals();
			}
			break;
		// 志愿者类型
		case R.id.volregister__type_btn:
			// A fresh dialog view and adapter are built on every tap, so state from an earlier
			// volunteer-type dialog does not carry over.
			activity.volTypeDialogOpen = false;
			activity.volTypeSelectionChanged = false;
			activity.dialogView = (RelativeLayout) LayoutInflater.from(activity)
					.inflate(R.layout.g_list_dir, null);

			// Initialize the ListView to display the directory
			ListView childList = (ListView) activity.dialogView
					.findViewById(R.id.id_list_dir);
			// The list height is forced to WRAP_CONTENT, creating layout params when the list has
			// none, so the dialog sizes to its rows.
			ViewGroup.LayoutParams clp = childList.getLayoutParams();
			if (clp == null) {
				clp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				clp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			childList.setLayoutParams(clp);

			// The adapter is seeded from personalInfo and kept on the activity, where
			// getVolTypeAdapter exposes it.
			activity.volTypeAdapter = new VolTypeAdapter(activity, activity.personalInfo,
					activity.volTypeNames, activity.volTypeValues, activity.volTypeDescriptions);
			childList.setAdapter(activity.volTypeAdapter);
			childList.setItemsCanFocus(false);

			activity.volTypeDialogBuilder = new AlertDialog.Builder(activity);
			activity.volTypeDialogBuilder.setTitle("请选择志愿者类型");
			activity.volTypeDialogBuilder.setView(activity.dialogView);
			// The positive and negative buttons each get their own StatusDialogClickListener
			// instance built from the activity.
			activity.volTypeDialogBuilder.setPositiveButton("确定",
					new StatusDialogClickListener(activity));
			activity.volTypeDialogBuilder.setNegativeButton("取消",
					new StatusDialogClickListener(activity));
			activity.volTypeDialogBuilder.create().show();
			break;
		// 区域，街道，社区
		case R.id.volregister__region_btn:
			// Unlike the dictionary pickers, region, street and community have no loaded check; an
			// empty names list simply opens an empty dialog.
			CharSequence[] regionItems = (CharSequence[]) activity.regionNames
					.toArray(new CharSequence[activity.regionNames.size()]);
			AlertDialog.Builder regionbuilder = new AlertDialog.Builder(
					activity);
			regionbuilder.setTitle("请选择区域");
			regionbuilder.setSingleChoiceItems(regionItems, 0,
					new RegionSelectListener(this)).setNegativeButton(
							"取消", null);
			regionbuilder.create().show();
			break;
		case R.id.volregister__street_btn:
			CharSequence[] streetItems = (CharSequence[]) RegisterConfirmActivity.getStreetNames(activity)
					.toArray(new CharSequence[RegisterConfirmActivity.getStreetNames(activity).size()]);
			AlertDialog.Builder streetbuilder = new AlertDialog.Builder(
					activity);
			streetbuilder.setTitle("请选择区域");
			streetbuilder.setSingleChoiceItems(streetItems, 0,
					new StreetSelectListener(this)).setNegativeButton(
							"取消", null);
			streetbuilder.create().show();
			break;
		case R.id.volregister__community_btn:
			CharSequence[] communityItems = (CharSequence[]) RegisterConfirmActivity.getCommunityNames(activity)
					.toArray(new CharSequence[RegisterConfirmActivity.getCommunityNames(activity).size()]);
			AlertDialog.Builder communitybuilder = new AlertDialog.Builder(
					activity);
			communitybuilder.setTitle("请选择区域");
			communitybuilder.setSingleChoiceItems(communityItems, 0,
					new CommunitySelectListener(this))
					.setNegativeButton("取消", null);
			communitybuilder.create().show();
			break;
		case R.id.volregister__job_edit :
			// Only a non-empty names list is required here; jobTypeLoaded is not consulted.
			if(RegisterConfirmActivity.getJobTypeNames(activity) != null && RegisterConfirmActivity.getJobTypeNames(activity).size() > 0 ){
				CharSequence[] items = (CharSequence[]) RegisterConfirmActivity.getJobTypeNames(
						activity).toArray(
								new CharSequence[RegisterConfirmActivity.getJobTypeNames(activity).size()]);
				AlertDialog.Builder jobbuilder = new AlertDialog.Builder(
						activity);
				jobbuilder.setTitle("请选择职业");
				jobbuilder.setSingleChoiceItems(items, 0,
						new JobTypeSelectListener(this)).setNegativeButton(
								"取消", null);
				jobbuilder.create().show();
				
			}else{
				Toast.makeText(activity, "正在请求字典表数据", Toast.LENGTH_SHORT).show();
				activity.loadJobTypes() ;
			}
			break;
		// 服务项目
		case R.id.volregister__service_btn:
			if ((RegisterConfirmActivity.getServiceItemList(activity) != null)
					&& RegisterConfirmActivity.getServiceItemList(activity).size() > 0) {
				// 保存选择的项目信息
				if (RegisterConfirmActivity.getSelectedServiceItems(activity) == null)
					activity.selectedServiceItems = new ArrayList<RegisterServiceBO>();
				else
					RegisterConfirmActivity.getSelectedServiceItems(activity).clear();

				// serviceItemNames and selectedServiceItems are cleared and refilled together, so
				// a dialog index picks the matching entry in selectedServiceItems.
				activity.serviceItemNames.clear(); // 先清空
				String filterValues = RegisterConfirmActivity.getPersonalInfo(activity)
						.getVolTypes(); // 志愿者类型
				// With no volunteer type stored, both types "1" and "2" are let through.
				if (filterValues == null || "".equals(filterValues))
					filterValues = "1,2";

				// 根据志愿者类型过滤服务项目
				for (int iniIndex = 0; iniIndex < RegisterConfirmActivity.getServiceItemList(activity).size(); ++iniIndex) {
					RegisterServiceBO serviceItem = (RegisterServiceBO) RegisterConfirmActivity.getServiceItemList(activity)
							.get(iniIndex);
					// This is a substring test on the comma-separated text. With filterValues
					// "1,2", groupID 1 and groupID 2 both pass; with "2", only groupID 2 passes.
					if (filterValues.contains("" + serviceItem.getGroupID())) {
						activity.serviceItemNames.add(serviceItem.getValueName());
						RegisterConfirmActivity.getSelectedServiceItems(activity).add(serviceItem);
					}
				}
			}
			// If the filter leaves no names, or the list was never loaded, control falls to the
			// toast and loadServiceItems, which can rebuild the unfiltered names from the cache
			// before the next tap.
			if ((activity.serviceItemNames != null) && (activity.serviceItemNames.size() > 0) && activity.serviceItemsLoaded) {
				CharSequence[] items = (CharSequence[]) activity.serviceItemNames
						.toArray(new CharSequence[activity.serviceItemNames.size()]);
				if (items != null && items.length > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("请选择服务项目").setSingleChoiceItems(items, 0,
							new ServiceSelectListener(this)).setNegativeButton("取消",
									null);
					builder.create().show();
				}
			} else {
				Toast.makeText(activity, "正在请求数据",
						Toast.LENGTH_SHORT).show();
				activity.loadServiceItems();
			}
			break;
		// 服务对象
		case R.id.volregister__service_people_btn:
			// A null getVolTypes() does not match here. Type "1" alone needs no service
			// intent.
			if ("1".equals(RegisterConfirmActivity.getPersonalInfo(activity).getVolTypes())) {
				Toast.makeText(activity, "不需要选择服务对象",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if ((RegisterConfirmActivity.getServiceIntentNames(activity) != null)
					&& (RegisterConfirmActivity.getServiceIntentNames(activity).size() > 0) && activity.serviceIntentsLoaded) {
				CharSequence[] items = (CharSequence[]) RegisterConfirmActivity.getServiceIntentNames(activity)
						.toArray(new CharSequence[RegisterConfirmActivity.getServiceIntentNames(activity).size()]);
				if (items != null && items.length > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("请选择服务对象");
					builder.setSingleChoiceItems(items, 0,
							new ServicePeopleSelectListener(this))
							.setNegativeButton("取消", null);
					builder.create().show();
				}
			} else {
				Toast.makeText(activity, "正在请求数据",
						Toast.LENGTH_SHORT).show();
				activity.loadServiceIntents();
			}
			break;
		case R.id.v2_vol_register_done:
			// Empty fields are skipped below, so the form cannot blank a value already stored in
			// personalInfo.
			String nickName = activity.nicknameEdit.getText().toString();
			String name = activity.nameEdit.getText().toString();
			String idStr = activity.idEdit.getText().toString();
			String birth = activity.birthEdit.getText().toString();
			String address = activity.addressEdit.getText().toString();
			String company = activity.companyEdit.getText().toString();
			String email = activity.emailEdit.getText().toString();
			String code = activity.codeEdit.getText().toString();

			String genderStr = activity.genderButton.getText().toString();
			activity.nationButton.getText().toString();
			activity.partyButton.getText().toString();

			InfoPersonalBO personalInfo = activity.personalInfo;
			if (nickName != null && !nickName.equals(""))
				personalInfo.setName(nickName);
			if (name != null && !name.equals(""))
				personalInfo.setHumanName(name);
			if (idStr != null && !idStr.equals(""))
				personalInfo.setCertificateNo(idStr);
			if (birth != null && !birth.equals(""))
				personalInfo.setBirthday(birth);
			if (address != null && !address.equals(""))
				personalInfo.setPostAddr(address);
			if (company != null && !company.equals(""))
				personalInfo.setUnitName(company);
			if (email != null && !email.equals(""))
				personalInfo.setEmail(email);
			if (code != null && !code.equals(""))
				personalInfo.setPostCode(code);

			if (genderStr != null && !genderStr.equals(""))
				personalInfo.setSex(genderStr);

			// Dictionary and location choices are copied only when a selection object was set, so
			// untouched pickers keep the stored IDs.
			if (activity.selectedNation != null)
				personalInfo.setNativeID(activity.selectedNation.getNationID());

			if (activity.selectedPolitical != null)
				personalInfo.setPolitycalID(activity.selectedPolitical.getPoliticalID());

			if (activity.selectedServiceItem != null) {
				personalInfo.setServiceItems(activity.selectedServiceItem.getValueID());
				personalInfo.setServiceItemName(activity.selectedServiceItem.getValueName());
			}

			if (activity.selectedServiceIntent != null) {
				personalInfo.setServiceIntents(activity.selectedServiceIntent.getValueID());
				personalInfo.setServiceIntentName(activity.selectedServiceIntent.getValueName());
			}

			if (activity.selectedRegion != null) {
				// The region, street and community IDs are stored as strings on their BO objects
				// and converted to int for personalInfo.
				personalInfo.setDistrictID(TypeConvert.parseInt(
						activity.selectedRegion.getRegionID(), 0));
				personalInfo.setDistrictName(activity.selectedRegion.getRegionName());
			}

			if (activity.selectedStreet != null) {
				personalInfo.setStreetID(TypeConvert.parseInt(
						activity.selectedStreet.getStreetID(), 0));
				personalInfo.setStreetName(activity.selectedStreet.getStreetName());
			}

			if (activity.selectedCommunity != null) {
				personalInfo.setCommunityID(TypeConvert.parseInt(
						activity.selectedCommunity.getCommunityID(), 0));
				personalInfo.setCommunityName(activity.selectedCommunity.getCommunityName());
			}

			// Every type whose status is neither null nor STATUS_NOTAPPLY is appended. For
			// example, types 1 and 2 with statuses s1 and s2 give ",1,2" and ";1_s1;2_s2". Entries
			// come out in HashMap iteration order.
			if (activity.volTypeSelection != null) {
				// 在此处设置参数为数据库中存储于人员信息之中
				String finalVolTypes = "";
				String finalVolInfoStr = "";
				for (Iterator<Map.Entry<String, String>> it = activity.volTypeSelection.entrySet()
						.iterator(); it.hasNext();) {
					Map.Entry<String, String> enty = it.next();
					String volType = enty.getKey();
					String status = enty.getValue();
					if ((status != null)
							&& (!status.equals(InfoPersonalBO.STATUS_NOTAPPLY))) {
						finalVolTypes += "," + volType;
						finalVolInfoStr += ";" + volType + "_" + status;
					}
				}
				// The strings are built together, so both are empty or both are non-empty;
				// substring(1) drops the leading separator, turning ",1,2" into "1,2". If no type
				// applies, both fields are set to empty strings.
				if (!finalVolTypes.equals("") && !finalVolInfoStr.equals("")) {
					finalVolTypes = finalVolTypes.substring(1);
					finalVolInfoStr = finalVolInfoStr.substring(1);
				}

				personalInfo.setVolTypes(finalVolTypes);
				personalInfo.setVolInfoStr(finalVolInfoStr);
			}

			Animation shake = AnimationUtils.loadAnimation(activity,
					R.anim.shake);
			// The check reads personalInfo, not the edit field, so a nickname stored earlier still
			// passes when the field was left empty.
			String nickname = personalInfo.getName();
			boolean toSend = true;
			if (nickname == null || nickname.equals("")) {
				toSend = false;
				activity.nicknameEdit.startAnimation(shake);
				Toast.makeText(activity, "请输入用户名", Toast.LENGTH_LONG).show();
			}

			if (toSend) {
				// Each valid tap creates and starts a new send task and replaces the reference
				// held on the activity.
				activity.sendPersonDataTask = new MySendPersonDataAsyncTask(activity,
						personalInfo);
				activity.sendPersonDataTask.setType(activity.pageType);
				activity.sendPersonDataTask.execute();
			}
			break;
		default:
			break;
		}
	}
}
