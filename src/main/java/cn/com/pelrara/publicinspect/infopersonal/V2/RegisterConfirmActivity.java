/*
 * Runs the volunteer registration and edit form: it loads the current personal record, fills the
 * fields from it when the "pagetype" extra is 1, and wires every button to one shared
 * RegisterConfirmClickListener. Dictionaries for service items, service intents, nations,
 * political status and job types are each read from a cache file when today's day stamp matches,
 * or else fetched once by a background load task. District rows come straight from EventTypeDAO.
 * Static accessors taking the activity as an argument let the listener and the load tasks read and
 * replace its package-private and private state. The apply*Selection methods turn the stored IDs
 * into display names once a dictionary is present.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.BaseBO;
import cn.com.pelrara.publicinspect.IntentLoadTask;
import cn.com.pelrara.publicinspect.JobTypeLoadTask;
import cn.com.pelrara.publicinspect.NationLoadTask;
import cn.com.pelrara.publicinspect.PoliticalLoadTask;
import cn.com.pelrara.publicinspect.ServiceItemLoadTask;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Archiver;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterConfirmActivity extends BaseActivity {

	private static String TAG = "[RegisterConfirmActivity]";

	/**
	 * Package-private so RegisterConfirmClickListener can read their text directly when the form
	 * is submitted.
	 */
	Button nationButton, partyButton, genderButton;
	private Button typeButton, serviceButton, servicepeopleButton, regionButton,
			streetButton, communityButton, doneButton;
	/**
	 * Each task field is only assigned inside its load method, and only while it is still null, so
	 * each dictionary starts at most one network task per activity instance, however often the
	 * user taps.
	 */
	private AsyncTask<Object, Object, Object> serviceItemsTask, serviceIntentsTask, nationTask,
			politicalTask, jobTypeTask;
	MySendPersonDataAsyncTask sendPersonDataTask;

	EditText nicknameEdit, nameEdit, idEdit, birthEdit, addressEdit,
			companyEdit, emailEdit, codeEdit;
	private Button jobButton;

	/**
	 * Shown in the gender dialog; whatever label ends up on genderButton is what the submit
	 * handler stores as the sex value.
	 */
	private String[] genderNames = { "男", "女" };

	private TextView titleText;
	private Button backButton;
	private TextView phoneText;
	private View.OnClickListener clickListener;

	// 志愿者类型(vol_types)
	// 志愿者类型(打包存至数据库,或填报志愿者时)(1-城管志愿者 2-巾帼志愿者)
	String[] volTypeNames = { "城管志愿者", "巾帼志愿者" };
	/**
	 * Parallel by index with volTypeNames and volTypeDescriptions; all three are handed together
	 * to VolTypeAdapter, so they must keep the same length and order.
	 */
	String[] volTypeValues = { InfoPersonalBO.VOLTYPE_CITYMANAGER,
			InfoPersonalBO.VOLTYPE_WOMENFEDERATION };

	String[] volTypeDescriptions = {
			"洛阳市城市管理志愿者日常主要工作是主动发现上报城市管理问题并跟踪整改，积极反映市民对城市管理的需求，积极参加城市管理活动。",
			"洛阳市妇联以“绽放爱心、奉献社会”为主题，组建了“义务红娘”“爱心妈妈”“法律帮助”等九支专业志愿服务队。为了壮大巾帼志愿者队伍，加强志愿服务管理，市妇联决定建立“巾帼志愿服务”管理平台，希望广大姐妹踊跃参与，共创美好生活，共促和谐发展。" };

	// 志愿者类型服务项目
	ArrayList<String> serviceItemNames = new ArrayList<String>();
	/**
	 * Rebuilt in step with serviceIntentList, so index i of the names is the label of element i of
	 * the list.
	 */
	private ArrayList<String> serviceIntentNames = new ArrayList<String>();

	// 志愿者服务项目(服务项目)
	RegisterServiceBO selectedServiceItem = null;

	// 志愿者服务对象(服务对象)
	RegisterServicePeopleBO selectedServiceIntent = null;

	/**
	 * Filled in onCreate in the same loop as regionNames, so a dialog index into regionNames
	 * addresses the same entry in regionList.
	 */
	private ArrayList<RegionBO> regionList = new ArrayList<RegionBO>();
	ArrayList<String> regionNames = new ArrayList<String>();

	/**
	 * Handed out by reference through getStreetNames and getStreetList, so callers read and change
	 * these very list objects.
	 */
	private ArrayList<StreetBO> streetList = new ArrayList<StreetBO>();
	private ArrayList<String> streetNames = new ArrayList<String>();

	/**
	 * Handed out by reference through getCommunityNames and getCommunityList, like the street
	 * lists.
	 */
	private ArrayList<CommunityBO> communityList = new ArrayList<CommunityBO>();
	private ArrayList<String> communityNames = new ArrayList<String>();

	private ArrayList<EducationBO> educationList = new ArrayList<EducationBO>();
	private ArrayList<String> educationNames = new ArrayList<String>();

	// 民族
	private ArrayList<NationBO> nationList = new ArrayList<NationBO>();
	private ArrayList<String> nationNames = new ArrayList<String>();

	// 政治面貌
	private ArrayList<PoliticalBO> politicalList = new ArrayList<PoliticalBO>();
	private ArrayList<String> politicalNames = new ArrayList<String>();

	RegionBO selectedRegion = null;
	StreetBO selectedStreet = null;
	CommunityBO selectedCommunity = null;
	/**
	 * Each loaded flag turns true only once its names list has been rebuilt. The click listener
	 * checks it, together with a non-empty names list, before it opens a picker.
	 */
	boolean serviceItemsLoaded = false;
	boolean serviceIntentsLoaded = false;
	private boolean reserved = false;
	boolean nationLoaded = false;
	boolean politicalLoaded = false;
	// 职业
	private boolean jobTypeLoaded = false ;
	/**
	 * Defaults to 0 when the extra is absent; 1 switches onCreate into pre-filled edit mode, and
	 * the value is passed on to the send task.
	 */
	int pageType = 0;

	NationBO selectedNation;
	PoliticalBO selectedPolitical;

	// 接口返回 集合对象数据
	private ArrayList<RegisterServiceBO> serviceItemList;
	private ArrayList<RegisterServicePeopleBO> serviceIntentList;
	private ArrayList<BaseBO> jobTypeList = new ArrayList<BaseBO>() ;
	private ArrayList<String> jobTypeNames = new ArrayList<String>() ;
	/**
	 * Rebuilt on every tap of the service button to hold only the items that pass the
	 * volunteer-type filter, in the same order as serviceItemNames.
	 */
	ArrayList<RegisterServiceBO> selectedServiceItems; // 存储选中的项目信息
	InfoPersonalBO personalInfo;

	// 志愿者类型选择对话框
	View dialogView;
	VolTypeAdapter volTypeAdapter;
	AlertDialog.Builder volTypeDialogBuilder;
	/**
	 * Maps a volunteer type value to a status string; the submit handler turns it into the
	 * volTypes and volInfoStr fields.
	 */
	HashMap<String, String> volTypeSelection;
	/**
	 * Both flags are reset to false each time the volunteer-type dialog is built.
	 */
	boolean volTypeSelectionChanged = false;
	boolean volTypeDialogOpen = false;

	/**
	 * These static accessors take the activity explicitly and expose private fields to other
	 * classes in the package; every setter returns its argument, so a call can sit inside an
	 * expression.
	 */
	public static RegisterServicePeopleBO getSelectedServiceIntent(RegisterConfirmActivity activity) {
		return activity.selectedServiceIntent;
	}

	public static Button getServicePeopleButton(RegisterConfirmActivity activity) {
		return activity.servicepeopleButton;
	}

	public static ArrayList<RegionBO> getRegionList(RegisterConfirmActivity activity) {
		return activity.regionList;
	}

	public static RegionBO getSelectedRegion(RegisterConfirmActivity activity) {
		return activity.selectedRegion;
	}

	public static Button getRegionButton(RegisterConfirmActivity activity) {
		return activity.regionButton;
	}

	public static ArrayList<String> getStreetNames(RegisterConfirmActivity activity) {
		return activity.streetNames;
	}

	public static ArrayList<StreetBO> getStreetList(RegisterConfirmActivity activity) {
		return activity.streetList;
	}

	public static StreetBO getSelectedStreet(RegisterConfirmActivity activity) {
		return activity.selectedStreet;
	}

	public static Button getStreetButton(RegisterConfirmActivity activity) {
		return activity.streetButton;
	}

	public static ArrayList<String> getCommunityNames(RegisterConfirmActivity activity) {
		return activity.communityNames;
	}

	public static ArrayList<CommunityBO> getCommunityList(RegisterConfirmActivity activity) {
		return activity.communityList;
	}

	public static CommunityBO getSelectedCommunity(RegisterConfirmActivity activity) {
		return activity.selectedCommunity;
	}

	public static Button getCommunityButton(RegisterConfirmActivity activity) {
		return activity.communityButton;
	}

	public static ArrayList<String> getJobTypeNames(RegisterConfirmActivity activity) {
		return activity.jobTypeNames;
	}

	public static ArrayList<BaseBO> getJobTypeList(RegisterConfirmActivity activity) {
		return activity.jobTypeList;
	}

	public static Button getJobButton(RegisterConfirmActivity activity) {
		return activity.jobButton;
	}

	/**
	 * The restore* wrappers run the private apply* methods, so code outside the class can relabel
	 * a button from the saved ID after it fills the matching list.
	 */
	public static void restoreServiceItemSelection(RegisterConfirmActivity activity) {
		activity.applyServiceItemSelection();
	}

	public static void restoreServiceIntentSelection(RegisterConfirmActivity activity) {
		activity.applyServiceIntentSelection();
	}

	public static void restoreNationSelection(RegisterConfirmActivity activity) {
		activity.applyNationSelection();
	}

	public static void restoreJobTypeSelection(RegisterConfirmActivity activity) {
		activity.applyJobTypeSelection();
	}

	public static void restorePoliticalSelection(RegisterConfirmActivity activity) {
		activity.applyPoliticalSelection();
	}

	public static VolTypeAdapter getVolTypeAdapter(RegisterConfirmActivity activity) {
		return activity.volTypeAdapter;
	}

	public static CommunityBO setSelectedCommunity(RegisterConfirmActivity activity, CommunityBO community) {
		activity.selectedCommunity = community;
		return community;
	}

	public static NationBO setSelectedNation(RegisterConfirmActivity activity, NationBO nation) {
		activity.selectedNation = nation;
		return nation;
	}

	public static PoliticalBO setSelectedPolitical(RegisterConfirmActivity activity, PoliticalBO political) {
		activity.selectedPolitical = political;
		return political;
	}

	public static RegionBO setSelectedRegion(RegisterConfirmActivity activity, RegionBO region) {
		activity.selectedRegion = region;
		return region;
	}

	public static RegisterServiceBO setSelectedServiceItem(RegisterConfirmActivity activity, RegisterServiceBO serviceItem) {
		activity.selectedServiceItem = serviceItem;
		return serviceItem;
	}

	public static RegisterServicePeopleBO setSelectedServiceIntent(RegisterConfirmActivity activity, RegisterServicePeopleBO serviceIntent) {
		activity.selectedServiceIntent = serviceIntent;
		return serviceIntent;
	}

	public static StreetBO setSelectedStreet(RegisterConfirmActivity activity, StreetBO street) {
		activity.selectedStreet = street;
		return street;
	}

	public static HashMap setVolTypeSelection(RegisterConfirmActivity activity, HashMap selection) {
		activity.volTypeSelection = selection;
		return selection;
	}

	public static boolean setServiceItemsLoaded(RegisterConfirmActivity activity, boolean loaded) {
		activity.serviceItemsLoaded = loaded;
		return loaded;
	}

	public static String[] getGenderNames(RegisterConfirmActivity activity) {
		return activity.genderNames;
	}

	public static Button getGenderButton(RegisterConfirmActivity activity) {
		return activity.genderButton;
	}

	/**
	 * The list is stored unchecked; loadServiceItems and the click listener cast each element to
	 * RegisterServiceBO, so only that type may go in.
	 */
	public static ArrayList setServiceItemList(RegisterConfirmActivity activity, ArrayList list) {
		activity.serviceItemList = list;
		return list;
	}

	public static boolean setServiceIntentsLoaded(RegisterConfirmActivity activity, boolean loaded) {
		activity.serviceIntentsLoaded = loaded;
		return loaded;
	}

	public static ArrayList getNationNames(RegisterConfirmActivity activity) {
		return activity.nationNames;
	}

	public static ArrayList setServiceItemNames(RegisterConfirmActivity activity, ArrayList list) {
		activity.serviceItemNames = list;
		return list;
	}

	public static boolean setNationLoaded(RegisterConfirmActivity activity, boolean loaded) {
		activity.nationLoaded = loaded;
		return loaded;
	}

	public static ArrayList setServiceIntentList(RegisterConfirmActivity activity, ArrayList list) {
		activity.serviceIntentList = list;
		return list;
	}

	public static boolean setJobTypeLoaded(RegisterConfirmActivity activity, boolean loaded) {
		activity.jobTypeLoaded = loaded;
		return loaded;
	}

	public static ArrayList<NationBO> getNationList(RegisterConfirmActivity activity) {
		return activity.nationList;
	}

	public static ArrayList setServiceIntentNames(RegisterConfirmActivity activity, ArrayList list) {
		activity.serviceIntentNames = list;
		return list;
	}

	public static boolean setPoliticalLoaded(RegisterConfirmActivity activity, boolean loaded) {
		activity.politicalLoaded = loaded;
		return loaded;
	}

	public static NationBO getSelectedNation(RegisterConfirmActivity activity) {
		return activity.selectedNation;
	}

	/**
	 * Replacing the list does not touch nationNames; callers must rebuild the names as well so
	 * that dialog indexes stay aligned.
	 */
	public static ArrayList setNationList(RegisterConfirmActivity activity, ArrayList list) {
		activity.nationList = list;
		return list;
	}

	public static Button getNationButton(RegisterConfirmActivity activity) {
		return activity.nationButton;
	}

	public static ArrayList setNationNames(RegisterConfirmActivity activity, ArrayList list) {
		activity.nationNames = list;
		return list;
	}

	public static ArrayList setJobTypeList(RegisterConfirmActivity activity, ArrayList list) {
		activity.jobTypeList = list;
		return list;
	}

	public static ArrayList getPoliticalNames(RegisterConfirmActivity activity) {
		return activity.politicalNames;
	}

	public static ArrayList setJobTypeNames(RegisterConfirmActivity activity, ArrayList list) {
		activity.jobTypeNames = list;
		return list;
	}

	public static ArrayList setPoliticalList(RegisterConfirmActivity activity, ArrayList list) {
		activity.politicalList = list;
		return list;
	}

	public static ArrayList<PoliticalBO> getPoliticalList(RegisterConfirmActivity activity) {
		return activity.politicalList;
	}

	public static ArrayList setPoliticalNames(RegisterConfirmActivity activity, ArrayList list) {
		activity.politicalNames = list;
		return list;
	}

	public static PoliticalBO getSelectedPolitical(RegisterConfirmActivity activity) {
		return activity.selectedPolitical;
	}

	public static Button getPartyButton(RegisterConfirmActivity activity) {
		return activity.partyButton;
	}

	public static ArrayList getServiceItemList(RegisterConfirmActivity activity) {
		return activity.serviceItemList;
	}

	public static ArrayList<RegisterServiceBO> getSelectedServiceItems(RegisterConfirmActivity activity) {
		return activity.selectedServiceItems;
	}

	public static InfoPersonalBO getPersonalInfo(RegisterConfirmActivity activity) {
		return activity.personalInfo;
	}

	public static RegisterServiceBO getSelectedServiceItem(RegisterConfirmActivity activity) {
		return activity.selectedServiceItem;
	}

	public static Button getServiceButton(RegisterConfirmActivity activity) {
		return activity.serviceButton;
	}

	public static ArrayList getServiceIntentNames(RegisterConfirmActivity activity) {
		return activity.serviceIntentNames;
	}

	public static ArrayList<RegisterServicePeopleBO> getServiceIntentList(RegisterConfirmActivity activity) {
		return activity.serviceIntentList;
	}

	/**
	 * The order matters here: the layout must be set before findViewById, and personalInfo must be
	 * queried before the load calls, because each load can call an apply*Selection method that
	 * reads personalInfo.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		pageType = intent.getIntExtra("pagetype", 0);

		setContentView(R.layout.volunteer_register);
		personalInfo = InfoPersonalDAO.queryCurinfoPersonal();

		titleText = (TextView) findViewById(R.id.volregister_title);
		backButton = (Button) findViewById(R.id.volregister_back);

		phoneText = (TextView) findViewById(R.id.volregister_phone_edit);
		nicknameEdit = (EditText) findViewById(R.id.volregister__nickname_edit);
		nameEdit = (EditText) findViewById(R.id.volregister__name_edit);
		idEdit = (EditText) findViewById(R.id.volregister__id_edit);
		birthEdit = (EditText) findViewById(R.id.volregister__birth_edit);
		addressEdit = (EditText) findViewById(R.id.volregister__address_edit);
		companyEdit = (EditText) findViewById(R.id.volregister__company_edit);
		jobButton = (Button) findViewById(R.id.volregister__job_edit) ;
		emailEdit = (EditText) findViewById(R.id.volregister__email_edit);
		codeEdit = (EditText) findViewById(R.id.volregister__code_edit);

		genderButton = (Button) findViewById(R.id.volregister__gender_btn);
		nationButton = (Button) findViewById(R.id.volregister__nation_btn);
		partyButton = (Button) findViewById(R.id.volregister__party_btn);
		// The party, type, service and service-people buttons are hidden, yet they still get the
		// listener and, in edit mode, their text.
		partyButton.setVisibility(View.GONE);

		typeButton = (Button) findViewById(R.id.volregister__type_btn);
		typeButton.setVisibility(View.GONE);
		serviceButton = (Button) findViewById(R.id.volregister__service_btn);
		serviceButton.setVisibility(View.GONE);
		servicepeopleButton = (Button) findViewById(R.id.volregister__service_people_btn);
		servicepeopleButton.setVisibility(View.GONE);
		regionButton = (Button) findViewById(R.id.volregister__region_btn);
		streetButton = (Button) findViewById(R.id.volregister__street_btn);
		communityButton = (Button) findViewById(R.id.volregister__community_btn);
		doneButton = (Button) findViewById(R.id.v2_vol_register_done);

		// One listener instance handles every button and tells them apart by view ID.
		clickListener = new RegisterConfirmClickListener(this);

		backButton.setOnClickListener(clickListener);
		genderButton.setOnClickListener(clickListener);
		nationButton.setOnClickListener(clickListener);
		partyButton.setOnClickListener(clickListener);
		typeButton.setOnClickListener(clickListener);
		serviceButton.setOnClickListener(clickListener);
		servicepeopleButton.setOnClickListener(clickListener);
		regionButton.setOnClickListener(clickListener);
		streetButton.setOnClickListener(clickListener);
		communityButton.setOnClickListener(clickListener);
		doneButton.setOnClickListener(clickListener);
		jobButton.setOnClickListener(clickListener);

		// Stored fields can hold the literal text "null" as well as Java null, so every copy into
		// the form checks for both.
		if (pageType == 1) {
			titleText.setText("信息编辑");

			phoneText.setText(personalInfo.getTelPhone());
			phoneText.setClickable(false);

			String nickName = personalInfo.getName();
			if (nickName != null && !nickName.equalsIgnoreCase("null"))
				nicknameEdit.setText(nickName);
			String name = personalInfo.getHumanName();
			if (name != null && !name.equalsIgnoreCase("null")) {
				nameEdit.setText(name);
				// Once a real name or ID number exists, the field is locked; the submit handler
				// then reads back the same text.
				if (name.length() != 0)
					nameEdit.setEnabled(false);
			}
			String idStr = personalInfo.getCertificateNo();
			if (idStr != null && !idStr.equals("null")) {
				idEdit.setText(personalInfo.getCertificateNo());
				if (idStr.length() != 0)
					idEdit.setEnabled(false);
			}
			if (personalInfo.getBirthday() != null && !personalInfo.getBirthday().equals("null"))
				birthEdit.setText(personalInfo.getBirthday());
			if (personalInfo.getPostAddr() != null && !personalInfo.getPostAddr().equals("null"))
				addressEdit.setText(personalInfo.getPostAddr());

			if (personalInfo.getUnitName() != null && !personalInfo.getUnitName().equals("null"))
				companyEdit.setText(personalInfo.getUnitName());
			
			if(personalInfo.getJobTypeName() != null && !personalInfo.getJobTypeName().equals("null"))
				jobButton.setText( personalInfo.getJobTypeName() ) ;

			if (personalInfo.getEmail() != null && !personalInfo.getEmail().equals("null"))
				emailEdit.setText(personalInfo.getEmail());
			if (personalInfo.getPostCode() != null && !personalInfo.getPostCode().equals("null"))
				codeEdit.setText(personalInfo.getPostCode());

			if (personalInfo.getSex() != null && !personalInfo.getSex().equals("null"))
				genderButton.setText(personalInfo.getSex());
			
			// The nation and party buttons first show the raw stored ID; applyNationSelection and
			// applyPoliticalSelection replace it with the readable name once their dictionary is
			// loaded.
			if (personalInfo.getNativeID() != null && !personalInfo.getNativeID().equals("null")){
				nationButton.setText(personalInfo.getNativeID());
			}
			
			if (personalInfo.getPolitycalID() != null && !personalInfo.getPolitycalID().equals("null")){
				partyButton.setText(personalInfo.getPolitycalID());
			}

			// An empty string is excluded here too; any stored volunteer info shows a fixed prompt
			// label rather than the raw string.
			if (personalInfo.getVolInfoStr() != null && !personalInfo.getVolInfoStr().equals("")
					&& !personalInfo.getVolInfoStr().equals("null"))
				typeButton.setText("点击查看详情");
			if (personalInfo.getServiceItemName() != null && !personalInfo.getServiceItemName().equals("null")){
				serviceButton.setText(personalInfo.getServiceItemName());
			}

			if (personalInfo.getServiceIntentName() != null && !personalInfo.getServiceIntentName().equals("null")){
				servicepeopleButton.setText(personalInfo.getServiceIntentName());
			}

			// District, street and community names are looked up by the stored numeric IDs through
			// EventTypeDAO.
			regionButton.setText(EventTypeDAO.getDistrictNameByID(personalInfo.getDistrictID()));
			streetButton.setText(EventTypeDAO.getStreetNameByID(personalInfo.getStreetID()));
			communityButton.setText(EventTypeDAO.getCommunityNameByID(personalInfo
					.getCommunityID()));
		}
		
		loadServiceItems();
		loadServiceIntents();
		// 请求区域，街道，社区字典表
		EventTypeDAO dao = new EventTypeDAO();
		// Each row is a HashMap with "ID" and "Name" keys, both cast to String; the names go into
		// regionNames and the IDs into regionList, in the same order.
		ArrayList distList = dao.getDistrictList();
		for (int i = 0; i < distList.size(); ++i) {
			RegionBO region = new RegionBO();
			region.setRegionID((String) ((HashMap) distList.get(i)).get("ID"));
			region.setRegionName((String) ((HashMap) distList.get(i)).get("Name"));
			regionNames.add((String) ((HashMap) distList.get(i)).get("Name"));
			regionList.add(region);
		}

		// 其他的字典表
		loadNations() ;
		loadPoliticals() ;
		loadJobTypes();
	}

	// 加载服务项目存根
	final void loadServiceItems() {
		
		boolean needLoad = true;
		Time t = new Time();
		t.setToNow();
		if(("" + t.monthDay).equalsIgnoreCase( SharedPrefTool.getValue("SP_TIME_STAMP",
				"updatedayItems", ""))){
			try {
				// A non-empty list already in memory is reused; the cache file is read only when
				// the list is null or empty.
				if ((serviceItemList == null) || (serviceItemList.size() == 0)) {
					serviceItemList = (ArrayList) Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_serviceitems.dat");
				}
				// A null result from the file falls through with needLoad still true, so the task
				// path runs. An exception also nulls the list and lands on the task path.
				if ((serviceItemList != null)) {
					// A fresh names list is built rather than appended to, so repeated calls do
					// not duplicate entries.
					serviceItemNames = new ArrayList<String>();
					for (int iniIndex = 0; iniIndex < serviceItemList.size(); ++iniIndex) {
						RegisterServiceBO serviceItem = (RegisterServiceBO) serviceItemList.get(iniIndex);
						serviceItemNames.add(serviceItem.getValueName());
					}
					serviceItemsLoaded = true;
					applyServiceItemSelection() ;
					needLoad = false;//本地文件存在，无需从服务器上获取
				}
			} catch (Exception e) {
				serviceItemList = null;
			}
		}

		if (needLoad) {
			// The task is created only while the field is null, so later calls on a stale cache
			// start no second download.
			if (serviceItemsTask == null) {
				serviceItemsTask = new ServiceItemLoadTask(RegisterConfirmActivity.this);
				serviceItemsTask.execute();
			}
		}
	}

	// 加载服务对象存根
	final void loadServiceIntents() {
		boolean needLoad = true;
		Time t = new Time();
		t.setToNow();
		if(("" + t.monthDay).equalsIgnoreCase( SharedPrefTool.getValue("SP_TIME_STAMP",
				"updatedayIntents", ""))){//判断本地存储时间，决定是否从服务器端加载
			try {
				if ((serviceIntentList == null) || (serviceIntentList.size() == 0)) {
					serviceIntentList = (ArrayList) Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_serviceintents.dat");
				}
				if ((serviceIntentList != null)) {
					serviceIntentNames = new ArrayList<String>();
					for (int iniIndex = 0; iniIndex < serviceIntentList.size(); ++iniIndex) {
						RegisterServicePeopleBO serviceItem = (RegisterServicePeopleBO) serviceIntentList.get(iniIndex);
						serviceIntentNames.add(serviceItem.getValueName());
					}
					serviceIntentsLoaded = true;
					applyServiceIntentSelection() ;
					needLoad = false;
				}
			} catch (Exception e) {
				serviceIntentList = null;
			}
		}

		if (needLoad) {
			if (serviceIntentsTask == null) {
				serviceIntentsTask = new IntentLoadTask(RegisterConfirmActivity.this);
				serviceIntentsTask.execute();
			}
		}
	}

	// 加载民族
	final void loadNations(){
		boolean needLoad = true;
		Time t = new Time();
		t.setToNow();
		if(("" + t.monthDay).equalsIgnoreCase( SharedPrefTool.getValue("SP_TIME_STAMP",
				"updatedayNation", ""))){
			try {
				if ((nationList == null) || (nationList.size() == 0)) {
					nationList = (ArrayList) Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_native.dat");
				}
				if ((nationList != null)) {
					nationNames = new ArrayList<String>();
					for (int iniIndex = 0; iniIndex < nationList.size(); ++iniIndex) {
						NationBO nation = (NationBO) nationList.get(iniIndex);
						nationNames.add(nation.getNationName());
					}
					nationLoaded = true;
					applyNationSelection() ;
					needLoad = false;//本地文件存在，无需从服务器上获取
				}
			} catch (Exception e) {
				nationList = null;
			}
		}

		if (needLoad) {
			if (nationTask == null) {
				nationTask = new NationLoadTask(RegisterConfirmActivity.this);
				nationTask.execute();
			}
		}
	}
	
	// 加载职业
	final void loadJobTypes(){
		boolean needLoad = true;
		Time t = new Time();
		t.setToNow();
		if(("" + t.monthDay).equalsIgnoreCase( SharedPrefTool.getValue("SP_TIME_STAMP",
				"updatedayJobType", ""))){
			try {
				if ((jobTypeList == null) || (jobTypeList.size() == 0)) {
					jobTypeList = (ArrayList) Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_jobtype.dat");
				}
				if ((jobTypeList != null)) {
					jobTypeNames = new ArrayList<String>();
					for (int iniIndex = 0; iniIndex < jobTypeList.size(); ++iniIndex) {
						BaseBO jobType = jobTypeList.get(iniIndex);
						jobTypeNames.add(jobType.name);
					}
					jobTypeLoaded = true;
					applyJobTypeSelection() ;
					needLoad = false;//本地文件存在，无需从服务器上获取
				}
			} catch (Exception e) {
				jobTypeList = null;
			}
		}

		if (needLoad) {
			if (jobTypeTask == null) {
				jobTypeTask = new JobTypeLoadTask(RegisterConfirmActivity.this);
				jobTypeTask.execute();
			}
		}
	}
	
	
	// 加载政治面貌
	final void  loadPoliticals(){
		boolean needLoad = true;
		Time t = new Time();
		t.setToNow();
		if(("" + t.monthDay).equalsIgnoreCase( SharedPrefTool.getValue("SP_TIME_STAMP",
				"updatedayPolitical", ""))){
			try {
				if((politicalList == null) || (politicalList.size() == 0)){
					politicalList = (ArrayList) Archiver.unarchiveFromFile(
							Directory.CACHE_DIC + "dic_polity.dat");
				}
				if ((politicalList != null)) {
					politicalNames = new ArrayList<String>();
					for (int iniIndex = 0; iniIndex < politicalList.size(); ++iniIndex) {
						PoliticalBO political = (PoliticalBO) politicalList.get(iniIndex);
						politicalNames.add(political.getPoliticalName());
					}
					politicalLoaded = true;
					applyPoliticalSelection() ;
					needLoad = false;//本地文件存在，无需从服务器上获取
				}
				
			}catch(Exception e){
				politicalList = null;
			}
		}

		if (needLoad) {
			if (politicalTask == null) {
				politicalTask = new PoliticalLoadTask(RegisterConfirmActivity.this);
				politicalTask.execute();
			}
		}
	}
	
	
	/**
	 * Does nothing when the stored ID is null, empty or the text "null". Otherwise the first entry
	 * whose ID matches, ignoring case, supplies the button label; when none matches, the button
	 * keeps its current text.
	 */
	private void applyPoliticalSelection() {
		//设置政治面貌初始化选择
		String politicalID = personalInfo.getPolitycalID() ;
		if(politicalID == null || politicalID.length() == 0 
				|| politicalID.equalsIgnoreCase("null"))
			return ;
		for(PoliticalBO political : politicalList){
			if(political.getPoliticalID().equalsIgnoreCase(politicalID)){
				partyButton.setText(political.getPoliticalName()) ;
				break ;
			}
		}
	}

	private void applyNationSelection() {
		//设置民族初始化选择
		String nationID = personalInfo.getNativeID() ;
		if(nationID == null || nationID.length() == 0 
				|| nationID.equalsIgnoreCase("null"))
			return ;
		for(NationBO nation : nationList){
			if(nation.getNationID().equalsIgnoreCase(nationID)){
				nationButton.setText(nation.getNationName()) ;
				break ;
			}
		}
	}
	
	/**
	 * Job type IDs are ints, so zero or a negative value means none is set; the match uses exact
	 * integer equality.
	 */
	private void applyJobTypeSelection(){
		//设置职业初始化选择
		int jobID = personalInfo.getJobTypeID() ;
		if(jobID <= 0)
			return ;
		for(BaseBO jobtype : jobTypeList){
			if(jobtype.getID() == jobID){
				jobButton.setText(jobtype.getName()) ;
				break;
			}
		}
	}
	
	/**
	 * The stored service-intent string is compared whole against each ValueID, so it matches only
	 * when it holds exactly one ID.
	 */
	private void applyServiceIntentSelection(){
		//设置服务对象初始化选择
		String serviceIntents = personalInfo.getServiceIntents() ;
		if(serviceIntents == null || serviceIntents.length() == 0 
				|| serviceIntents.equalsIgnoreCase("null"))
			return ;
		for(RegisterServicePeopleBO serviceItem : serviceIntentList){
			if(serviceItem.getValueID().equalsIgnoreCase(serviceIntents)){
				servicepeopleButton.setText(serviceItem.getValueName()) ;
				break ;
			}
		}
	}
	
	/**
	 * Like applyServiceIntentSelection: the whole stored serviceItems string must equal one item's
	 * ValueID, ignoring case.
	 */
	private void applyServiceItemSelection(){
		//设置服务项目初始化选择
		String serviceItemID = personalInfo.getServiceItems() ;
		if(serviceItemID == null || serviceItemID.length() == 0 
				|| serviceItemID.equalsIgnoreCase("null"))
			return ;
		for(RegisterServiceBO serviceItem : serviceItemList){
			if(serviceItem.getValueID().equalsIgnoreCase(serviceItemID)){
				serviceButton.setText(serviceItem.getValueName()) ;
				break ;
			}
		}
	}
	
}
