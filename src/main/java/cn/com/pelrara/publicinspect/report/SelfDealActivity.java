/*
 * Drives a two-step self-handling report: step 1 collects street, community, description, location
 * and at least one photo of the situation before handling, and step 2 collects at least one photo
 * taken after handling. In step 1 the next-step button validates the input, moves the working
 * photo, sound and video lists into the deal lists and rebuilds the gallery, so the same gallery
 * and ReportMediaUtil calls then fill the now-empty working lists with after-handling media.
 * confirmSubmit picks a confirmation prompt, and onReport fills in personal data and a unique ID
 * before NewReportTask sends the shared PublicReportBO through ReportDAO off the UI thread. The
 * report, the step number and the util's state go into the saved-instance bundle, so a recreated
 * activity resumes at the same step. A broadcast receiver for report results is registered in
 * onCreate and released in onDestroy.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LoginDao;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.ReportResultReceiver;
import cn.com.pelrara.publicinspect.SubmitOnClickListener;
import cn.com.pelrara.publicinspect.ReportOnClickListener;
import cn.com.pelrara.publicinspect.NoopOnClickListener;
import cn.com.pelrara.publicinspect.MarkDeleteOnClickListener;
import cn.com.pelrara.publicinspect.ShowSoftInputRunnable;
import cn.com.pelrara.publicinspect.VisibleOnAnimationListener;
import cn.com.pelrara.publicinspect.GoneOnAnimationListener;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect.report.util.ReportMediaUtil;
import cn.com.pelrara.publicinspect.CancelOnClickListener;
import cn.com.pelrara.publicinspect.InsertTimeOnClickListener;
import cn.com.pelrara.publicinspect.CharCountTextWatcher;
import cn.com.pelrara.publicinspect.DismissOnClickListener;
import cn.com.pelrara.publicinspect.InsertTextOnClickListener;
import cn.com.pelrara.publicinspect.ConfirmSubmitOnClickListener;
import cn.com.pelrara.publicinspect.DirectSubmitOnClickListener;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;
import cn.com.pelrara.publicinspect.widget.SwitchButton;
import cn.com.pelrara.publicinspect.widget.XGridView;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import android.os.AsyncTask;
import cn.com.pelrara.publicinspect.DeleteTaskReportThread;
import cn.com.pelrara.publicinspect.FinishTaskOnClickListener;
import cn.com.pelrara.publicinspect.ResetTaskStateOnClickListener;

/**
 * All buttons and tool views registered in onCreate share the one onClick switch below, which
 * dispatches on the view id.
 */
public class SelfDealActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Written to the report as its type id in onCreate and copied into reportType; it is the only
     * case the setup switch and the photo checks test for.
     */
    public static final int TYPE_SELF_DEAL = 7;
    public static final SimpleDateFormat format = new SimpleDateFormat(
            Format.DATA_FORMAT_YMD_EN.toString());

    Spinner streetSpinner;
    Spinner communitySpinner;
    Button nextStepButton;

    public EditText descEdit;
    public TextView descLeftNoText;
    LinearLayout locationTool;
    ImageButton cameraButton;
    ImageButton photoButton;
    ImageButton soundRecButton;
    ImageButton soundAddButton;
    ImageButton videoRecButton;
    ImageButton videoAddButton;
    public TextView locationDescText;
    RelativeLayout locationLayout;
    SwitchButton replySwitch;
    public LocateService locateService;
    ViewGroup replyView;
    TextView replyTitleText;
    Button reportButton;
    XGridView mediaGallery;
    ViewGroup mediaGalleryView;

    ViewGroup locationPickerView;
    Button deleteLocationButton;
    Button editLocationButton;
    Button cancelEditLocationButton;
    ViewGroup pickerView;

    ViewGroup mediaPickerView;
    Button cancelAddMediaButton;
    ViewGroup mediaView;

    LinearLayout mediaTool;
    String logTag = "[SelfDealActivity]";
    /**
     * The single report being edited, restored or created in initDataAndConfig; the same object is
     * handed to the media adapter, the util, the spinners and the background task, which all
     * change it in place.
     */
    private PublicReportBO report;
    private int intentItem = 0;
    private int reportType = 0;

    private String titleText = "";
    private String successMessage = "";

    private BroadcastReceiver reportResultReceiver;

    MediaAdapter mediaAdapter = null;
    /**
     * Reset to 0 whenever showInfImages rebuilds the gallery.
     */
    int selectedPosition = 0;
    private Spinner mainTypeSpinner;
    private Spinner subTypeSpinner;
    private LinearLayout dateToolLayout;

    private ReportMediaUtil reportUtil;

    private InfoPersonalDAO infoPersonalDao = new InfoPersonalDAO();
    private InfoPersonalBO infoPersonalBo = new InfoPersonalBO();

    public Calendar date = Calendar.getInstance(Locale.CHINA);

    /* 1: situation before handling, 2: situation after handling */
    int step = 1;

    /**
     * Created by onReport and read by NewReportTask to show progress and dismiss it; null until
     * the first submission.
     */
    public ProgressDialog progressDialog;

    /**
     * Exposes the private success message, set in onCreate, to NewReportTask's success dialog.
     */
    public static String getSuccessMessage(SelfDealActivity activity) {
        return activity.successMessage;
    }

    /**
     * Lets NewReportTask read the private report to check its needDelete flag after sending.
     */
    public static PublicReportBO getReport(SelfDealActivity activity) {
        return activity.report;
    }

    /**
     * Re-reads the last known fix into the label and the report; see applyLastLocation for when
     * nothing changes.
     */
    public static void refreshLocation(SelfDealActivity activity) {
        activity.applyLastLocation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: reportUtil must exist before initDataAndConfig restores its state,
        // and the report must exist before setTypeID, initSpinners, applyLastLocation and
        // initMediaGallery use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_deal);
        intentItem = getIntent().getIntExtra("item", 0);
        reportType = TYPE_SELF_DEAL;
        titleText = "上报问题解决前的情况";

        buildTitle(titleText, true, "");
        reportUtil = new ReportMediaUtil();
        initDataAndConfig(savedInstanceState);
        report.setTypeID(TYPE_SELF_DEAL);
        // The current person's record, read later by confirmSubmit for the certificate number.
        infoPersonalBo = InfoPersonalDAO.queryCurinfoPersonal();
        nextStepButton = (Button) findViewById(R.id.next_step_btn);


        locationPickerView = (ViewGroup) this
                .findViewById(R.id.location_picker_view);
        deleteLocationButton = (Button) this.findViewById(R.id.delete_location);
        editLocationButton = (Button) this.findViewById(R.id.edit_location);
        cancelEditLocationButton = (Button) this
                .findViewById(R.id.cancel_edit_location);
        pickerView = (ViewGroup) this.findViewById(R.id.picker_view);
        descEdit = (EditText) this.findViewById(R.id.report_desc);
        descLeftNoText = (TextView) this.findViewById(R.id.report_desc_leftno);
        locationTool = (LinearLayout) this.findViewById(R.id.tool_location);
        cameraButton = (ImageButton) this.findViewById(R.id.tool_camera);
        photoButton = (ImageButton) this.findViewById(R.id.tool_photo);
        soundRecButton = (ImageButton) this.findViewById(R.id.tool_soundrec);
        soundAddButton = (ImageButton) this.findViewById(R.id.tool_soundadd);
        videoRecButton = (ImageButton) this.findViewById(R.id.tool_videorec);
        videoAddButton = (ImageButton) this.findViewById(R.id.tool_videoadd);
        reportButton = (Button) this.findViewById(R.id.report_btn);
        mediaGallery = (XGridView) this.findViewById(R.id.media_gallery);
        mediaGalleryView = (ViewGroup) this
                .findViewById(R.id.media_gallery_view);
        locationDescText = (TextView) this.findViewById(R.id.location_desc);
        locationLayout = (RelativeLayout) this.findViewById(R.id.locationLL);
        locationDescText.setClickable(false);
        dateToolLayout = (LinearLayout) this.findViewById(R.id.tool_date);
        replyView = (ViewGroup) this.findViewById(R.id.report_reply_view);
        replySwitch = (SwitchButton) this.findViewById(R.id.report_reply);
        // The reply switch starts on, with its title drawn in gray.
        replySwitch.setChecked(true);
        replyTitleText = (TextView) this.findViewById(R.id.report_reply_title);
        replyTitleText.setTextColor(Color.GRAY);

        mediaPickerView = (ViewGroup) this
                .findViewById(R.id.media_picker_view);
        cancelAddMediaButton = (Button) this
                .findViewById(R.id.cancel_add_media);
        mediaView = (ViewGroup) this.findViewById(R.id.media_view);

        mediaTool = (LinearLayout) this.findViewById(R.id.tool_meida);

        streetSpinner = (Spinner) this.findViewById(R.id.event_street);
        communitySpinner = (Spinner) this.findViewById(R.id.event_community);

        mainTypeSpinner = (Spinner) this.findViewById(R.id.event_maintype);
        subTypeSpinner = (Spinner) this.findViewById(R.id.event_subtype);

        nextStepButton.setOnClickListener(this);
        locationTool.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        soundRecButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        videoRecButton.setOnClickListener(this);
        locationDescText.setOnClickListener(this);
        dateToolLayout.setOnClickListener(this);
        soundAddButton.setOnClickListener(this);
        videoAddButton.setOnClickListener(this);

        deleteLocationButton.setOnClickListener(this);
        editLocationButton.setOnClickListener(this);
        cancelEditLocationButton.setOnClickListener(this);

        cancelAddMediaButton.setOnClickListener(this);
        mediaTool.setOnClickListener(this);

        // reportType was set to TYPE_SELF_DEAL just above, so this case always runs: it shows the
        // street and community row, counts an activation under reportNum, shows the location and
        // gallery, and hides the separate media toolbar so media are added from the gallery.
        switch (reportType) {
            case TYPE_SELF_DEAL:
                this.findViewById(R.id.street_community).setVisibility(View.VISIBLE);
                MonitorStatUtil.updateActiveNum("reportNum");
                // The reply option is shown only for the two city codes listed; for any other code
                // it is hidden.
                if (SysConfig.getNowcitycode().equals("153") || SysConfig.getNowcitycode().equals("218"))
                    replyView.setVisibility(View.VISIBLE);
                else {
                    replyView.setVisibility(View.GONE);
                }

                // The two-item hint asks for a detailed address and preferably three or more
                // photos; one AbsoluteSizeSpan of 12 with dip set to true covers the whole string,
                // from 0 to its length.
                SpannableString hintText = new SpannableString("1、地址描述要尽量详尽，如某条路名，最好详尽到门牌号，或者描述清楚周围有何标志性建筑物。\n2、上报的照片最好在3张以上，拍的案件问题内容越清晰，越便系统审核员审核，非常感谢。\n");
                int textFontsize = 12;
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textFontsize, true);
                hintText.setSpan(ass, 0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.successMessage = "您的上报已提交成功，我们会尽快处理，谢谢您的参与！";
                descEdit.setHint(hintText);
                locationLayout.setVisibility(View.VISIBLE);
                mediaGalleryView.setVisibility(View.VISIBLE);
                mediaTool.setVisibility(View.GONE);
                break;
        }

        reportUtil.initSpinners(SelfDealActivity.this, report, null, mainTypeSpinner,
                subTypeSpinner, streetSpinner, communitySpinner, "");

        descEdit.addTextChangedListener(new CharCountTextWatcher(this));

        locationDescText.setText("插入位置");
        // The service comes from a static field of HomeActivity and may be null, which
        // applyLastLocation tolerates by leaving the label as set just above.
        locateService = HomeActivity.locateService;
        applyLastLocation();

        mediaGallery.clearFocus();
        replySwitch.setOnCheckedChangeListener(new SelfDealReplySwitchListener(this));

        // Runs after the report is restored, so the placeholder check sees any saved videos
        // instead of adding a second placeholder.
        initMediaGallery();
        // On recreation at step 2 only the title, tab visibility and button text are reapplied;
        // the media lists were already moved before the state was saved, so the move is not
        // repeated.
        if (savedInstanceState != null && savedInstanceState.getInt("step", 1) == 2) {
            step = 2;
            titleText = "自行处理案件";
            buildTitle(titleText, true, "");
            findViewById(R.id.ll_self_tab2).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_self_tab1).setVisibility(View.GONE);
            nextStepButton.setText("提交后台审核");
        }

        // broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        // Result broadcasts from ReportDAO are handled by ReportResultReceiver; the receiver is
        // unregistered in onDestroy.
        intentFilter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);

        reportResultReceiver = new ReportResultReceiver(this);
        this.registerReceiver(reportResultReceiver, intentFilter);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off a toast shows and the system location settings screen opens on top; setup
        // has already finished, so the activity stays usable and the location may remain unset.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this,
                    Html.fromHtml(getString(R.string.location_service_gps_disabled)),
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private LocationManager locationManager;

    /**
     * Reads the report from the reportBO key written by onSaveInstanceState, falling back to a new
     * empty report when there is no bundle or no saved value; reportUtil restores its own state
     * from the same bundle.
     */
    protected void initDataAndConfig(Bundle savedInstanceState) {
        Serializable bo = null;
        if (savedInstanceState != null) {
            bo = savedInstanceState.getSerializable("reportBO");
            reportUtil.restoreInstanceState(savedInstanceState);
        }
        if (bo != null) {
            report = (PublicReportBO) bo;
        }
        else {
            report = new PublicReportBO();
        }
    }

    /**
     * isShowNext only toggles the back button and its listener; returnActivity is not read here.
     */
    public void buildTitle(String title, boolean isShowNext, String returnActivity) {
        TextView ret_title = (TextView) findViewById(R.id.report_title_txt);
        Button returnBtn = (Button) findViewById(R.id.report_title_back);
        ret_title.setText(title);
        if (isShowNext) {
            returnBtn.setVisibility(View.VISIBLE);
            returnBtn.setOnClickListener(new SelfDealBackClickListener(this));
        }
        else {
            returnBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Called on creation and again after step 1 moves the media; each call builds a fresh adapter
     * through showInfImages and reattaches the context menu listener.
     */
    private void initMediaGallery() {
        this.showInfImages(this.report, R.drawable.add_album);
        this.registerForContextMenu(this.mediaGallery);
        this.mediaGallery
                .setOnCreateContextMenuListener(new SelfDealMediaContextMenuListener(this));
    }

    /**
     * Gallery positions run photos first, then sounds, then videos, so a flat position is mapped
     * by subtracting the earlier counts. Example: with 2 photos, 1 sound and 2 videos, position 3
     * gives video index 0 and position 4 gives video index 1; a position of 5 or more matches no
     * branch and nothing is done.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // With no menu info the position stays 0, so the first tile is the one acted on.
        int position = 0;
        if (menuInfo != null) {
            position = menuInfo.position;
        }
        int photoCount = report.getPhotoList().size();
        int soundCount = report.getSoundList().size();
        int videoCount = report.getVideoList().size();
        switch (item.getItemId()) {
            // Delete and remove use the same position mapping and differ only in the
            // ReportMediaUtil method called; delete also passes the activity.
            case R.id.report_menuDeleteMedia:
                if (position < photoCount) {
                    reportUtil.deletePhoto(this, report, mediaGallery, position);
                }
                else if ((position >= photoCount)
                        && (position < (photoCount + soundCount))) {
                    reportUtil.deleteSound(this, report, mediaGallery,
                            position - photoCount);
                }
                else if ((position >= (photoCount + soundCount))
                        && (position < (videoCount + photoCount + soundCount))) {
                    int videoPosition = position - photoCount - soundCount;
                    // A type-100 entry is the gallery's placeholder tile, so the action is refused
                    // with a message instead of calling the util.
                    if (report.getVideoList().get(videoPosition).getType() == 100) {
                        new AlertDialog.Builder(this).setMessage("这是一张添加多媒体的操作图片，您不能执行删除操作！")
                                .setPositiveButton("确定", null).show();
                    }
                    else {
                        reportUtil.deleteVideo(this, report, mediaGallery, videoPosition);
                    }
                }
                break;

            case R.id.report_menuRemoveMedia:
                if (position < photoCount) {
                    reportUtil.removePhoto(report, mediaGallery, position);
                }
                else if ((position >= photoCount)
                        && (position < (photoCount + soundCount))) {
                    reportUtil.removeSound(report, mediaGallery, position
                            - photoCount);
                }
                else if ((position >= (photoCount + soundCount))
                        && (position < (videoCount + photoCount + soundCount))) {
                    int videoPosition = position - photoCount - soundCount;
                    if (report.getVideoList().get(videoPosition).getType() == 100) {
                        new AlertDialog.Builder(this).setMessage("这是一张添加操作图片，您不能执行移除操作！")
                                .setPositiveButton("确定", null).show();
                    }
                    else {
                        reportUtil.removeVideo(report, mediaGallery, videoPosition);
                    }
                }
                break;
        }
        // The superclass result is returned whatever branch ran.
        return super.onContextItemSelected(item);
    }

    /**
     * Copies the last fix only when it has a non-empty address; coordinates are stored scaled by
     * 1E6, so a latitude of 24.81 becomes 24810000.0. With no service, no fix or an empty address,
     * the label and report keep their current values.
     */
    private void applyLastLocation() {
        locationRequested = true;
        if (locateService != null && locateService.getLastLocation() != null) {
            String addr = locateService.getLastLocation().getAddrStr();
            if (addr != null && !"".equalsIgnoreCase(addr)) {
                locationDescText.setText(locateService.getLastLocation()
                        .getAddrStr());

                report.setLatitude(
                        locateService.getLastLocation().getLatitude() * 1E6);
                report.setLongitude(
                        locateService.getLastLocation().getLongitude() * 1E6);
                report.setAnjianAddr(
                        locateService.getLastLocation().getAddrStr());
                report.setDistrict(locateService.getLastLocation().getDistrict());
                report.setStreet(locateService.getLastLocation().getStreet());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each media button first hides the media picker if it is open; the request codes passed
        // here (1 for the camera, 2 for the photo picker, 11 for adding a video) are the ones
        // onActivityResult switches on.
        switch (v.getId()) {
            case R.id.tool_camera:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.takePhoto(SelfDealActivity.this, 1);
                break;
            case R.id.tool_photo:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.addPhoto(SelfDealActivity.this, 2);
                break;
            case R.id.tool_soundrec:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.recordSound(SelfDealActivity.this);
                break;
            case R.id.tool_videorec:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.takeVideo(SelfDealActivity.this);
                break;
            case R.id.tool_soundadd:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.addSound(SelfDealActivity.this);
                break;
            case R.id.tool_videoadd:
                if (mediaPickerView.getVisibility() == View.VISIBLE) {
                    mediaPickerView.setVisibility(View.GONE);
                }
                reportUtil.addVideo(SelfDealActivity.this, 11);
                break;
            case R.id.location_desc:
                // The picker view animates out and the location picker is made visible at once
                // rather than waiting for the animation.
                animateOut(pickerView, locationPickerView);

                locationPickerView.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_location:
                locationPickerView.setVisibility(View.GONE);
                // The button's own label serves as its state: the two strings compared below
                // decide between removing and re-inserting the location.
                String deleteMessage = this.deleteLocationButton.getText()
                        .toString();// 移除or插入当前位置
                // Removing requires both a non-empty stored address and the remove label; it
                // zeroes the coordinates, empties the address and flips the label. If the label
                // says remove but no address is stored, only the picker is hidden.
                if (report.getAnjianAddr() != null
                        && !report.getAnjianAddr().isEmpty()
                        && "移除位置".equals(deleteMessage)) {
                    this.deleteLocationButton
                            .setText("插入当前位置");
                    locationDescText.setText("插入位置");
                    if (report != null) {
                        report.setLatitude(0);
                        report.setLongitude(0);
                        report.setAnjianAddr("");
                    }
                }
                else if ("插入当前位置".equals(deleteMessage)) {
                    // The prompt label is set before applyLastLocation so it stays in place when
                    // no address is available.
                    this.deleteLocationButton.setText("移除位置");
                    locationDescText.setText("插入位置");
                    applyLastLocation();
                }
                break;
            case R.id.edit_location:
                locationPickerView.setVisibility(View.GONE);
                // The current coordinates are sent still scaled by 1E6 and truncated to int, with
                // the address, as a three-string array; the result comes back under
                // REQUEST_LOCATE.
                Intent intent = new Intent(this, ChooseLocActivity.class);
                if (report != null)
                    intent.putExtra(
                            "location",
                            new String[]{(int) report.getLatitude() + "",
                                    (int) report.getLongitude() + "",
                                    report.getAnjianAddr()});
                startActivityForResult(intent, ReportMediaUtil.REQUEST_LOCATE);
                break;
            case R.id.cancel_edit_location:
                // Animates the picker view back in and hands the location picker to the listener
                // that hides it.
                animateIn(pickerView, locationPickerView);
                break;
            case R.id.next_step_btn:
                switch (step) {
                    case 1:
                        // Moving on needs a valid step 1, including at least one photo; only then
                        // are the layout, title and button text switched to step 2.
                        if (validateInput()) {
                            titleText = "自行处理案件";
                            buildTitle(titleText, true, "");
                            findViewById(R.id.ll_self_tab2).setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_self_tab1).setVisibility(View.GONE);
                            nextStepButton.setText("提交后台审核");
                            // media of the first step becomes the "before handling" media
                            this.report.getDealPhotoList().addAll(this.report.getPhotoList());
                            this.report.getDealSoundList().addAll(this.report.getSoundList());
                            this.report.getDealVideoList().addAll(this.report.getVideoList());
                            this.report.getPhotoList().clear();
                            this.report.getSoundList().clear();
                            this.report.getVideoList().clear();

                            initMediaGallery();
                            // The step changes last, so a failed validation leaves the activity at
                            // step 1 with nothing moved.
                            step = 2;
                        }
                        break;
                    case 2:
                        // Step 2 needs at least one after-handling photo in the working list;
                        // otherwise the gallery shakes and nothing is submitted.
                        if (reportType == TYPE_SELF_DEAL
                                && this.report.getPhotoList().size() == 0) {
                            Animation shake = AnimationUtils.loadAnimation(this,
                                    R.anim.shake);
                            mediaGalleryView.startAnimation(shake);
                            Toast.makeText(this, "请至少上传一张处置后照片，以便我们审核！",
                                    Toast.LENGTH_LONG).show();
                            break;
                        }
                        // The after-handling media are marked with check type 1 before
                        // confirmSubmit runs its own validation.
                        markChecked(this.report.getPhotoList());
                        markChecked(this.report.getSoundList());
                        markChecked(this.report.getVideoList());
                        confirmSubmit();
                        break;
                }

                break;

            case R.id.report_btn:
                // Goes straight to confirmSubmit without the step logic or the check-type marking
                // done by the next-step button.
                confirmSubmit();
                break;

            case R.id.tool_date:
                LayoutInflater li = LayoutInflater.from(this);
                View adTimeView = li.inflate(R.layout.timepicker, null);
                WheelMain wheelMain = new WheelMain(adTimeView, true);
                wheelMain.screenheight = PublicInspectApp.getScreenHeight();
                // The wheel opens at the current time; the month from Calendar is zero-based and
                // is passed on unchanged. The chosen value is handled by
                // InsertTimeOnClickListener.
                Calendar calNow = Calendar.getInstance();
                int year = calNow.get(Calendar.YEAR);
                int month = calNow.get(Calendar.MONTH);
                int day = calNow.get(Calendar.DAY_OF_MONTH);
                int hour = calNow.get(Calendar.HOUR_OF_DAY);
                int minute = calNow.get(Calendar.MINUTE);
                wheelMain.initDateTimePicker(year, month, day, hour, minute);
                new AlertDialog.Builder(this)
                        .setTitle("选择时间")
                        .setView(adTimeView)
                        .setPositiveButton("确定",
                                new InsertTimeOnClickListener(this, wheelMain))
                        .setNegativeButton("取消", new CancelOnClickListener(this))
                        .show();

                break;
            case R.id.tool_location:
                // Asks whether to insert the location into the description; the yes button is
                // handled by InsertTextOnClickListener.
                new AlertDialog.Builder(this)
                        .setMessage("是否插入位置信息到问题描述中？")
                        .setPositiveButton("是",
                                new InsertTextOnClickListener(this))
                        .setNegativeButton("否",
                                new DismissOnClickListener(this)).create()
                        .show();

                break;
            case R.id.tool_meida:
                showMediaPicker();
                break;
            case R.id.cancel_add_media:
                // Animates the media view back in and hands the media picker to the listener that
                // hides it.
                animateIn(mediaView, mediaPickerView);
                break;
        }
    }

    /**
     * Sets check type 1 on each item in place; an empty list is left untouched.
     */
    private static void markChecked(ArrayList<MultimediaBO> multimediaBOs) {
        for (MultimediaBO multimediaBO : multimediaBOs) {
            multimediaBO.setCheckType(1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open location picker, then an open media picker, and leaves the
        // activity only when neither is showing.
        if (locationPickerView.getVisibility() == View.VISIBLE) {
            locationPickerView.setVisibility(View.GONE);
        }
        else if (mediaPickerView.getVisibility() == View.VISIBLE) {
            mediaPickerView.setVisibility(View.GONE);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs only when validateInput passes and shows one of three prompts in this order: the count
     * of missing media files, then an append prompt for a stage-2 report with added media,
     * otherwise the expected data use from getMediaSize. Example: 2 missing files show the
     * missing-file prompt even when media were appended.
     */
    private void confirmSubmit() {
        if (this.validateInput()) {
            this.report.setCertificateNO(infoPersonalBo.getCertificateNo());
            int missCount = this.report.getMissMediaCount();
            if (missCount > 0) {
                MessageBox.showMessage(this, "丢失" + String.valueOf(missCount)
                                + "个多媒体文件,是否继续上报？", new ConfirmSubmitOnClickListener(this),
                        null);
            }
            else if (this.report.getStage() == 2
                    && (this.report.getPhotoAddListCount() + this.report
                    .getSoundAddListCount() + this.report
                    .getVideoAddListCount()) > 0) {
                MessageBox.showMessage(this, "是否要追加上报多媒体？",
                        new DirectSubmitOnClickListener(this), null);
            }
            else {
                MessageBox.showMessage(
                        this,
                        "您本次提交问题大约会消耗流量"
                                + this.report.getMediaSize()
                                + ",是否确认提交？",
                        new SubmitOnClickListener(this), null);
            }
            // Called in every valid case right after the dialog is shown, not after the user
            // confirms it.
            LoginDao.login(this);
        }
    }

    /**
     * 验证输入是否合法
     */
    private boolean validateInput() {
        // Stops at the first failure and shakes that field: street, community (index 0 counts as
        // nothing chosen), a description that is not blank after trimming, then at least one
        // photo. Example: street at index 2 and community at 0 fail on the community only.
        boolean valid = false;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (streetSpinner.getSelectedItemPosition() <= 0) {
            streetSpinner.startAnimation(shake);
            Toast.makeText(this, "请选择街道！", Toast.LENGTH_LONG).show();
        }
        else if (communitySpinner.getSelectedItemPosition() <= 0) {
            communitySpinner.startAnimation(shake);
            Toast.makeText(this, "请选择社区！", Toast.LENGTH_LONG).show();
        }
        else if ("".equals(descEdit.getText().toString().trim())) {
            descEdit.startAnimation(shake);
            Toast.makeText(this, R.string.report_desc_miss, Toast.LENGTH_LONG)
                    .show();
        }
        else if (reportType == TYPE_SELF_DEAL
                && this.report.getPhotoList().size() == 0) {
            mediaGalleryView.startAnimation(shake);
            Toast.makeText(this, R.string.report_photo_miss, Toast.LENGTH_LONG)
                    .show();
        }
        else {
            valid = true;
        }

        return valid;
    }

    /**
     * create a new report and submit it
     */
    public void onReport() {
        // Personal data are read fresh from the DAO here into locals rather than using the record
        // loaded in onCreate.
        InfoPersonalDAO infoPersonalDao = new InfoPersonalDAO();
        InfoPersonalBO infoPersonalBo = infoPersonalDao
                .queryCurinfoPersonal();
        // needDelete starts at 0 for each send; NewReportTask starts DeleteTaskReportThread only
        // when it reads 1 after finishing.
        report.setNeedDelete(0);
        report.setContent(descEdit.getText().toString());
        report.setPersonName(infoPersonalBo.getName());
        report.setCellPhone(infoPersonalBo.getTelPhone());
        // A zero latitude or longitude counts as no location and triggers one more read of the
        // last fix, which changes nothing if no address is known.
        if (report.getLatitude() == 0 || report.getLongitude() == 0) {
            applyLastLocation();
        }
        if (report.getUniqueID() == null
                || "".equalsIgnoreCase(report.getUniqueID())) {
            // A new ID is the phone number, then the time as yyMMddHHmmss, then a random number
            // from 0 to 9999 padded to four digits, so 42 becomes 0042.
            report.setUniqueID(infoPersonalBo.getTelPhone()
                    + new SimpleDateFormat("yyMMddHHmmss").format(new Date())
                    + String.format("%04d", new Random().nextInt(10000)));
        }
        else {
            // An existing ID is kept only when it contains the current phone number; otherwise a
            // new one is built the same way.
            if (!report.getUniqueID().contains(infoPersonalBo.getTelPhone()))// uniqueid可能是其他手机号
            {
                report.setUniqueID(infoPersonalBo.getTelPhone()
                        + new SimpleDateFormat("yyMMddHHmmss").format(new Date())
                        + String.format("%04d", new Random().nextInt(10000)));
            }
        }
        String msg = "正在上报,请稍候...";
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍候...");
        progressDialog.setMessage(msg);

        // The dialog's cancel button is handled by MarkDeleteOnClickListener while the task runs.
        progressDialog.setButton("取消", new MarkDeleteOnClickListener(this));
        progressDialog.show();
        SelfDealActivity.NewReportTask newReportTask = new SelfDealActivity.NewReportTask(this);
        // The report is passed as the task's first parameter, which doInBackground casts back to
        // PublicReportBO.
        newReportTask.execute(this.report);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent aImage) {
        // Only RESULT_OK results are handled; codes 1 and 2 go to photos, 3 and 4 to sounds, 10
        // and 11 to videos, each with the gallery so the util can refresh it. Any exception raised
        // while handling, such as from a null data intent in the location case, is logged and
        // dropped.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 1:
                    case 2:
                        reportUtil
                                .addPhotoResult(SelfDealActivity.this, requestCode, aImage, report, mediaGallery, mediaGalleryView);
                        break;
                    case 3:
                    case 4:
                        reportUtil
                                .addSoundResult(SelfDealActivity.this,requestCode, aImage, report, mediaGallery, mediaGalleryView);
                        break;
                    case 10:
                    case 11:
                        reportUtil
                                .addVideoResult(SelfDealActivity.this,requestCode, aImage, report, mediaGallery, mediaGalleryView);
                        break;
                    case ReportMediaUtil.REQUEST_LOCATE:
                        boolean delete = aImage
                                .getBooleanExtra("delete", false);
                        // Delete resets only the label; the report's coordinates and address keep
                        // their current values.
                        if (delete) {
                            locationDescText.setText("插入位置");
                        }
                        else {
                            // Coordinates are scaled by 1e6 as in applyLastLocation, so both
                            // sources store the same units; the longitude extra is read under the
                            // key longtitude.
                            report.setLatitude(aImage.getDoubleExtra("latitude", 0) * 1e6);
                            report.setLongitude(aImage.getDoubleExtra("longtitude", 0) * 1e6);
                            report.setAnjianAddr(aImage.getStringExtra("addressDesc"));
                            locationDescText
                                    .setText(aImage.getStringExtra("addressDesc"));
                            report.setDistrict(aImage.getStringExtra("district"));
                            report.setStreet(aImage.getStringExtra("street"));
                        }
                        break;
                }
            } catch (Exception e) {
                Logger.error(logTag, e.getMessage());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The reportBO and step keys are the ones read back by initDataAndConfig and onCreate;
        // isDisable is not read in this class.
        outState.putSerializable("reportBO", this.report);
        outState.putBoolean("isDisable", true);
        outState.putInt("step", step);
        reportUtil.saveInstanceState(outState);
    }

    public void popUpSoftInput(EditText editText) {
        // Focus is cleared and requested again, then ShowSoftInputRunnable is posted to run after
        // 200 ms.
        editText.clearFocus();
        editText.requestFocus();
        editText.postDelayed(new ShowSoftInputRunnable(this), 200);
    }

    /**
     * Appends a type-100 placeholder to the activity's video list unless one is already there,
     * making it the last gallery tile after all real videos. The selection resets to the first
     * tile.
     */
    public void showInfImages(PublicReportBO report, int bgImgID) {
        selectedPosition = 0;
        boolean hasPlaceholder = false;
        // Callers in this file pass this.report, so the placeholder goes into the same video list
        // the adapter shows, and the scan keeps a rebuild from adding a second one.
        for (MultimediaBO bo : this.report.getVideoList()) {
            if (bo.getType() == 100) {
                hasPlaceholder = true;
            }
        }
        if (!hasPlaceholder) {
            MultimediaBO videoBo = new MultimediaBO("", 100, true);
            this.report.getVideoList().add(videoBo);
        }
        this.mediaAdapter = new MediaAdapter(this, report,
                bgImgID);
        this.mediaGallery.setAdapter(this.mediaAdapter);
        this.mediaGallery.setSelector(new ColorDrawable(0));// 消除点击时的黄色
        this.mediaAdapter.notifyDataSetChanged();
        this.mediaGallery.setOnItemClickListener(new SelfDealMediaItemClickListener(this, report));
    }

    @Override
    protected void onDestroy() {
        // Releases the gallery's context menu and unregisters the receiver once, nulling it so a
        // second pass skips the unregister.
        this.unregisterForContextMenu(this.mediaGallery);
        if (this.reportResultReceiver != null) {
            this.unregisterReceiver(this.reportResultReceiver);
            this.reportResultReceiver = null;
        }
        super.onDestroy();
    }

    private boolean locationRequested;

    /**
     * Plays pick_out on the view and hands parent to VisibleOnAnimationListener; callers here also
     * make parent visible at once.
     */
    private void animateOut(ViewGroup view, ViewGroup parent) {
        Animation locationAnimation = AnimationUtils.loadAnimation(this,
                R.anim.pick_out);
        view.startAnimation(locationAnimation);
        locationAnimation
                .setAnimationListener(new VisibleOnAnimationListener(this,
                        parent));
    }

    /**
     * Plays pick_in on the view and hands parent to GoneOnAnimationListener, which receives it
     * when the animation reports back.
     */
    private void animateIn(ViewGroup view, ViewGroup parent) {
        Animation locationAnimation = AnimationUtils.loadAnimation(this,
                R.anim.pick_in);
        view.startAnimation(locationAnimation);
        locationAnimation.setAnimationListener(new GoneOnAnimationListener(
                this, parent));
    }

    /**
     * Same pattern as the location picker: the media view animates out and the media picker shows
     * at once.
     */
    final void showMediaPicker() {
        animateOut(mediaView, mediaPickerView);
        mediaPickerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when the focused view is an EditText and the
        // touch falls outside its window bounds; the event is always passed on. Example: a field
        // at left 0, top 300, 600 wide and 100 high has bottom 400, so a touch at y 450 hides the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean isShouldHide = false;
            if (v != null && v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                        + v.getWidth();
                // The comparisons are strict, so a touch exactly on the field's edge counts as
                // outside.
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                        && ev.getY() < bottom) {
                    // 点击的是输入框区域，保留点击EditText的事件
                    isShouldHide = false;
                }
                else {
                    isShouldHide = true;
                }
            }
            else { // 如果焦点不是EditText则忽略 ，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
                isShouldHide = false;
            }
            if (isShouldHide) {
                // 隐藏软键盘
                IBinder token = v.getWindowToken();
                // Without a window token nothing is hidden.
                if (token != null) {
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stops at the first photo that fails FileUtil.checkFileSize and asks the user, with
     * ReportOnClickListener and NoopOnClickListener as the two buttons; only when every photo
     * passes, or there are none, is onReport called directly.
     */
    public static void checkPhotoSizesAndReport(SelfDealActivity activity) {
        for (int i = 0; i < activity.report.getPhotoList().size(); i++) {
            if (!FileUtil.checkFileSize(activity.report.getPhotoList().get(i)
                    .getFile())) {
                MessageBox
                        .showMessage(
                                activity,
                                "您选择的单张图片大小超过"
                                        + SysConfig.getPhotoLimitSize()
                                        + "KB，可能导致上传不成功，请调整相机分辨率。点击“确定”继续上传，点击“取消”放弃上传。",
                                new ReportOnClickListener(activity),
                                new NoopOnClickListener(activity));
                return;
            }
        }
        activity.onReport();
    }

/**
 * task to create a new report
 * AsyncTask<Params, Progress, Result>
 */
public static class NewReportTask extends
        AsyncTask<Object, Integer, Object> {
    /**
     * Kept so the task can reach the activity's progress dialog and report across the background
     * call.
     */
    public final SelfDealActivity activity;

    public NewReportTask(SelfDealActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

        // Progress is applied only while the dialog exists and is showing, using the first value
        // passed.
        if (this.activity.progressDialog != null
                && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.setProgress(progress[0]);
        }
    }

    @Override
    protected Object doInBackground(Object... paramArrayOfObject) {
        // Runs off the UI thread; the value returned by reportALL is what onPostExecute receives.
        ReportDAO createReportDAO = new ReportDAO();
        return createReportDAO.reportALL(
                (PublicReportBO) paramArrayOfObject[0], this.activity);

    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result does nothing; otherwise it is cast to an Intent whose boolean extra result
        // picks the success or failure dialog, and those dialogs appear only while the progress
        // dialog is still showing.
        if (result != null) {
            Intent intent = (Intent) result;
            if (this.activity.progressDialog != null
                    && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
                if (intent.getBooleanExtra("result", false)) {
                    new AlertDialog.Builder(this.activity)
                            .setMessage(
                                    SelfDealActivity.getSuccessMessage(this.activity))
                            .setCancelable(false)
                            .setPositiveButton("确定",
                                    new FinishTaskOnClickListener(this))
                            .create().show();
                }
                else {
                    new AlertDialog.Builder(this.activity)
                            .setMessage("提交失败，请重新提交！或者在我的案件中重新提交")
                            .setPositiveButton("确定",
                                    new ResetTaskStateOnClickListener(this))
                            .create().show();
                }
            }
            // Checked even when no dialog was shown; a needDelete of 1 starts
            // DeleteTaskReportThread with this task.
            if (SelfDealActivity.getReport(this.activity).getNeedDelete() == 1) {
                DeleteTaskReportThread thred = new DeleteTaskReportThread(
                        this);
                thred.start();
            }

        }
    }
}
}
