/*
 * Drives the screen on which a citizen verifies a task that was reported earlier. The report
 * object arrives as the "reportBO" intent extra, and most actions read or change that one shared
 * PublicReportBO. The form shows the stored name and phone, a read-only category and the original
 * content with its media. The user can attach media, pick a location and insert a time. The report
 * button runs a chain of checks and confirmation dialogs, and onReport hands the report to
 * CheckDAO.checkALL behind a progress dialog. The static helpers at the end give the listener
 * classes used here access to the private fields.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.app.Activity;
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CheckTaskConfirmClickListener;
import cn.com.pelrara.publicinspect.CheckTaskCancelClickListener;
import cn.com.pelrara.publicinspect.CheckTaskTimeInsertClickListener;
import cn.com.pelrara.publicinspect.CheckTaskTextCounterWatcher;
import cn.com.pelrara.publicinspect.CheckTaskMediaDownloadFailListener;
import cn.com.pelrara.publicinspect.CheckTaskMediaOpenListener;
import cn.com.pelrara.publicinspect.CheckTaskShowKeyboardTask;
import cn.com.pelrara.publicinspect.CheckTaskDismissClickListener;
import cn.com.pelrara.publicinspect.CheckTaskLocationFillClickListener;
import cn.com.pelrara.publicinspect.CheckTaskRefreshClickListener;
import cn.com.pelrara.publicinspect.CheckTaskNoOpClickListener;
import cn.com.pelrara.publicinspect.CheckTaskReportClickListener;
import cn.com.pelrara.publicinspect.HideViewAnimationListener;
import cn.com.pelrara.publicinspect.ShowViewAnimationListener;
import cn.com.pelrara.publicinspect.CheckTaskShowKeyboardRunnable;
import cn.com.pelrara.publicinspect.CheckTaskDeleteConfirmClickListener;
import cn.com.pelrara.publicinspect.CheckResultReceiver;
import cn.com.pelrara.publicinspect.CheckTaskSubmitListener;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.report.adapter.ImageAdapter;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect.report.util.ReportMediaUtil;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.widget.SwitchButton;
import cn.com.pelrara.publicinspect.widget.XGridView;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

/**
 * @description:核查任务Activity
 */
public class CheckTaskActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * 日志Tag
     */
    String logTag = "[CheckTaskActivity]";

    /**
     * 上报信息业务对象
     */
    private PublicReportBO reportBO;

    /**
     * Static, so every instance of the activity shares one formatter, built from the pattern in
     * Format.DATA_FORMAT_YMD_EN.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat(
            Format.DATA_FORMAT_YMD_EN.toString());
    private int tempIndex = 0;
    private int tempCount = 0;
    private String tempText = "";

    /**
     * 姓名输入框
     */
    private EditText nameEdit;
    /**
     * 电话号码输入框
     */
    private EditText phoneEdit;
    /**
     * 核查描述输入框
     */
    public EditText descEdit;
    /**
     * 剩余字数
     */
    public TextView descLeftNoText;

    /**
     * 内容预览
     */
    TextView contentPreview;

    /**
     * 插入位置按钮
     */
    ImageButton locationButton;
    /**
     * 拍照按钮
     */
    ImageButton cameraButton;
    /**
     * 加图片按钮
     */
    ImageButton photoButton;
    /**
     * 录制语音按钮
     */
    ImageButton soundRecButton;
    /**
     * 添加语音按钮
     */
    ImageButton soundAddButton;
    /**
     * 录制视频按钮
     */
    ImageButton videoRecButton;
    /**
     * 添加视频按钮
     */
    ImageButton videoAddButton;

    /**
     * 插入定位信息文本控件
     */
    TextView locationDescText;
    /**
     * 回复开关
     */
    SwitchButton replySwitch;
    /**
     * 核查结果 控制器
     */
    private ToggleButton handledToggle;

    /**
     * 定位服务
     */
    public LocateService locateService;

    /**
     * 是否接收回复信息
     */
    ViewGroup replyView;
    /**
     * 是否接收回复信息标签
     */
    TextView replyTitleText;
    /**
     * 上报按钮
     */
    Button reportButton;
    /**
     * 多媒体集合
     */
    XGridView mediaGallery;
    /**
     * 多媒体预览集合
     */
    XGridView mediaGalleryPreview;
    /**
     * 多媒体集合区域
     */
    ViewGroup mediaGalleryView;
    /**
     * 多媒体选择区域
     */
    ViewGroup mediaPickerView;
    /**
     * 取消添加多媒体按钮
     */
    Button cancelAddMediaButton;
    /**
     * 添加多媒体区域
     */
    ViewGroup mediaView;
    /**
     * 多媒体按钮
     */
    ImageButton mediaButton;

    /**
     * 主类别
     */
    private Spinner mainTypeSpinner;
    /**
     * 子类别
     */
    private Spinner subTypeSpinner;

    /**
     * 进度条对话框
     */
    public ProgressDialog progressDialog;

    /**
     * 输入法管理
     */
    public InputMethodManager inputMethodManager;

    /**
     * 上传成功提示信息
     */
    private String successMessage = "核查任务上报成功，谢谢您的参与！";

    /**
     * 上报工具类
     */
    private ReportMediaUtil reportUtil;

    /**
     * 核查结果广播
     */
    private BroadcastReceiver checkResultReceiver;

    /**
     * 系统定位管理服务
     */
    private LocationManager locationManager;

    /**
     * 多媒体适配器
     */
    MediaAdapter mediaAdapter = null;

    /**
     * 多媒体预览适配器
     */
    private ImageAdapter imageAdapter = null;

    /**
     * 标记选中条目位置，用于标记选中的条目
     */
    int selectedPosition = 0;

    /**
     * 姓名电话操作业务对象
     */
    private InfoPersonalDAO infoPersonalDao = new InfoPersonalDAO();
    /**
     * 上报信息用户的个人信息
     */
    private InfoPersonalBO infoPersonalBO = new InfoPersonalBO();
    /**
     * 日历
     */
    public Calendar date = Calendar.getInstance(Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, and buildTitle already looks
        // up its views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check);
        buildTitle("任务核查", true, "");
        // reportUtil must exist before initSpinners, onClick, onActivityResult and
        // onSaveInstanceState use it.
        reportUtil = new ReportMediaUtil ();
        // Fills reportBO from the intent. Many later steps in onCreate dereference reportBO, so
        // the starting intent is expected to carry the extra.
        initDataAndConfig(savedInstanceState);

        // The stored personal record may be null, and the name and phone prefill checks below
        // allow for that.
        infoPersonalBO = infoPersonalDao.queryCurinfoPersonal();

        nameEdit = (EditText) findViewById(R.id.report_name);
        phoneEdit = (EditText) findViewById(R.id.report_phone);
        descEdit = (EditText) findViewById(R.id.report_desc);
        descLeftNoText = (TextView) findViewById(R.id.report_desc_leftno);
        locationButton = (ImageButton) findViewById(R.id.tool_location);
        cameraButton = (ImageButton) findViewById(R.id.tool_camera);
        photoButton = (ImageButton) findViewById(R.id.tool_photo);
        soundRecButton = (ImageButton) findViewById(R.id.tool_soundrec);
        soundAddButton = (ImageButton) findViewById(R.id.tool_soundadd);
        videoRecButton = (ImageButton) findViewById(R.id.tool_videorec);
        videoAddButton = (ImageButton) findViewById(R.id.tool_videoadd);
        reportButton = (Button) findViewById(R.id.report_btn);
        mediaGallery = (XGridView) findViewById(R.id.media_gallery);
        mediaGalleryView = (ViewGroup) findViewById(R.id.media_gallery_view);
        locationDescText = (TextView) findViewById(R.id.location_desc);
        locationDescText.setClickable(false);
        dateButton = (ImageButton) findViewById(R.id.tool_date);
        replyView = (ViewGroup) findViewById(R.id.report_reply_view);
        replySwitch = (SwitchButton) findViewById(R.id.report_reply);
        // Replying starts switched on, and its label is drawn gray.
        replySwitch.setChecked (true);
        replyTitleText = (TextView) findViewById(R.id.report_reply_title);
        replyTitleText.setTextColor(Color.GRAY);
        mediaPickerView = (ViewGroup) findViewById(R.id.media_picker_view);
        cancelAddMediaButton = (Button) findViewById(R.id.cancel_add_media);
        mediaView = (ViewGroup) findViewById(R.id.media_view);
        mediaButton = (ImageButton) findViewById(R.id.tool_meida);
        mainTypeSpinner = (Spinner) findViewById(R.id.event_maintype);
        subTypeSpinner = (Spinner) findViewById(R.id.event_subtype);
        contentPreview = (TextView) findViewById(R.id.report_content_preview);
        mediaGalleryPreview = (XGridView) findViewById(R.id.media_gallery_preview);
        // The toggle holds the handled result that onReport turns into verifyID.
        handledToggle = (ToggleButton) findViewById(R.id.check_tglbtnHandlged); //处置结果

        // Each of these views routes to the single onClick, which tells them apart by view id.
        locationButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        soundRecButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        videoRecButton.setOnClickListener(this);
        locationDescText.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        soundAddButton.setOnClickListener(this);
        videoAddButton.setOnClickListener(this);
        cancelAddMediaButton.setOnClickListener(this);
        mediaButton.setOnClickListener(this);

        // The spinners show the category already stored in reportBO. They are disabled right
        // after, so the user can see the category but not change it during a check.
        reportUtil.initSpinners(CheckTaskActivity.this, reportBO, null, mainTypeSpinner, subTypeSpinner, "");
        mainTypeSpinner.setEnabled(false);
        subTypeSpinner.setEnabled(false);

        // Prefills the name only when the stored value is non-null and non-empty, so an empty
        // record leaves the field blank for typing.
        if (infoPersonalBO != null && infoPersonalBO.getName() != null && !"".equalsIgnoreCase(infoPersonalBO.getName())) {
            nameEdit.setText(infoPersonalBO.getName());
        }
        if (infoPersonalBO != null &&infoPersonalBO.getTelPhone() != null && !"".equalsIgnoreCase(infoPersonalBO.getTelPhone())) {
            phoneEdit.setText(infoPersonalBO.getTelPhone());
        }
        // Keeps descLeftNoText showing the characters left as the description changes.
        descEdit.addTextChangedListener(new CheckTaskTextCounterWatcher(this));

        // Falls back to "未知地址" when the report carries no address.
        locationDescText.setText(reportBO.getAnjianAddr() == null ? "未知地址" : reportBO.getAnjianAddr());

        // The locate service is not created here; it is taken from the static field on
        // MainActivity.
        locateService = MainActivity.locateService;

        // Moves focus from the media grid to the name field. The keyboard is then requested 300 ms
        // later from a Timer task rather than at once during creation.
        mediaGallery.clearFocus();
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        new Timer().schedule(new CheckTaskShowKeyboardTask(this), 300L);

        replySwitch.setOnCheckedChangeListener(new CheckTaskReplySwitchListener(this));

        contentPreview.setText(reportBO.getContent() == null ? "" : reportBO.getContent());
        // An unset verifyID (negative) counts as handled. For example, -1 or 1 checks the toggle,
        // while 0 or 2 leaves it unchecked.
        handledToggle.setChecked(reportBO.getVerifyID() < 0 || reportBO.getVerifyID() == 1);
        handledToggle.setOnCheckedChangeListener(new CheckTaskHandledToggleListener(this));

        // The preview grid shows the media already in the report, using a small loading image. The
        // editable grid below uses the add-album image and gets the add placeholder appended.
        showInfImagesPreview(reportBO, R.drawable.pic_loading_mini);
        showInfImages(reportBO, R.drawable.add_album);

        // Long-pressing a grid item opens the menu that onContextItemSelected handles.
        registerForContextMenu(mediaGallery);
        mediaGallery.setOnCreateContextMenuListener(new CheckTaskMediaContextMenuListener(this));

        /*----------------------注册广播接收器----------------------*/
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered for the check-result broadcast here and unregistered in
        // onDestroy.
        intentFilter.addAction(ReportDAO.BROADCAST_CHECK_RESULT);
        checkResultReceiver = new CheckResultReceiver(this);
        registerReceiver(checkResultReceiver, intentFilter);
        /*---------------------------------------------------------*/
        //判断系统GPS服务是否开启
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off, a long toast explains why and the system location settings screen
        // opens. The NEW_TASK flag starts that screen in its own task.
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(!gpsEnable)
        {
            Toast.makeText(CheckTaskActivity.this, Html.fromHtml(getString(R.string.location_service_gps_disabled)), Toast.LENGTH_LONG).show();
            Intent gpsOptionsIntent = new Intent(
                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(gpsOptionsIntent);
        }
    }

    /**
     * 初始化数据及系统配置
     */
    protected void initDataAndConfig(Bundle savedInstanceState) {
        // Reads the report only from the intent. The savedInstanceState argument is not consulted
        // here.
        Intent intent = getIntent();
        Serializable intentResult = intent.getSerializableExtra("reportBO");
        if (intentResult != null) {
            reportBO = (PublicReportBO)intentResult;
        }
    }

    /**
     * Sets the title text, then either shows the back button with its listener or removes it from
     * the layout with GONE. The backTxt argument is not read.
     */
    public void buildTitle(String titleTxt, boolean isShowBack, String backTxt) {

        TextView title_txt = (TextView)findViewById(R.id.report_title_txt);
        Button btnBack = (Button) findViewById(R.id.report_title_back);

        title_txt.setText(titleTxt);
        if (isShowBack) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new CheckTaskBackClickListener(this));
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Without menu info the position defaults to 0, the first item.
        android.widget.AdapterView.AdapterContextMenuInfo menuInfo = (android.widget.AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = 0;
        if (menuInfo != null) {
            position = menuInfo.position;
        }

        // The grid lists photos first, then sounds, then videos, and the video list ends with the
        // add placeholder. With 2 photos, 1 sound and 3 videos, positions 0–1 are photos, 2 is
        // sound index 0, and 3–5 are video indexes 0–2. Any position past the total matches no
        // branch and changes nothing.
        int photosCount = reportBO.getPhotoList().size();
        int soundsCount = reportBO.getSoundList().size();
        int videosCount = reportBO.getVideoList().size();

        switch (item.getItemId()) {
            // Remove and delete share the same position mapping. Only the delete calls also
            // receive the activity.
            case R.id.report_menuRemoveMedia:
                if (position < photosCount) {
                    reportUtil.removePhoto(reportBO, mediaGallery, position);
                } else if (position < photosCount + soundsCount) {
                    reportUtil.removeSound(reportBO, mediaGallery, position - photosCount);
                } else if (position < photosCount + soundsCount + videosCount) {
                    //判断是否为添加多媒体操作图片
                    if(reportBO.getVideoList().get(position - photosCount - soundsCount).getType() == 100)
                    {
                        //提示用户不允许执行该操作
                        new AlertDialog.Builder(this)
                                .setMessage("这是一张添加操作图片，您不能执行移除操作！")
                                .setPositiveButton("确定", null).show();
                    } else {
                        // Reached only for real videos. An item whose type is 100 is the add
                        // placeholder and is refused with a dialog instead.
                        reportUtil.removeVideo(reportBO, mediaGallery, position - photosCount - soundsCount);
                    }
                }
                break;

            case R.id.report_menuDeleteMedia:
                if (position < photosCount) {
                    reportUtil.deletePhoto(CheckTaskActivity.this, reportBO, mediaGallery, position);
                } else if (position < photosCount + soundsCount) {
                    reportUtil.deleteSound(CheckTaskActivity.this, reportBO, mediaGallery, position - photosCount);
                } else if (position < photosCount + soundsCount + videosCount) {
                    //判断是否为添加多媒体操作图片
                    if(reportBO.getVideoList().get(position - photosCount - soundsCount).getType() == 100)
                    {
                        //提示用户不允许执行该操作
                        new AlertDialog.Builder(this)
                                .setMessage("这是一张添加多媒体的操作图片，您不能执行删除操作！")
                                .setPositiveButton("确定", null).show();
                    } else {
                        reportUtil.deleteVideo(CheckTaskActivity.this, reportBO, mediaGallery, position - photosCount - soundsCount);
                    }
                }
                break;
        }
        // Always returns the superclass result, even when one of the branches above handled the
        // item.
        return super.onContextItemSelected(item);
    }

    /**
     * 时间选择按钮
     */
    private ImageButton dateButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tool_location:
                // "是" fills the location into the description through
                // CheckTaskLocationFillClickListener, and "否" closes the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("是否插入位置信息到问题描述中？")
                        .setPositiveButton("是", new CheckTaskLocationFillClickListener(this))
                        .setNegativeButton("否", new CheckTaskDismissClickListener(this))
                        .create();
                alertDialog.show();

                break;

            case R.id.location_desc:
                Intent intent = new Intent(this, ChooseLocActivity.class);
                //判断reportBO是否为空
                if(reportBO != null)
                {
                    // The coordinates are stored scaled by 1,000,000, so the int cast keeps whole
                    // microdegrees. For example, a stored 24800000.0 is sent as "24800000". The
                    // address may be null.
                    String[] location = {(int)reportBO.getLatitude() +"", (int)reportBO.getLongitude() +"", reportBO.getAnjianAddr()};
                    intent.putExtra("location", location);
                }
                // The chosen location comes back in onActivityResult under REQUEST_LOCATE.
                startActivityForResult(intent, ReportMediaUtil.REQUEST_LOCATE);
                break;

            case R.id.tool_camera:
                // Each media action first closes the picker panel if it is open, so it is not left
                // over the form when the action returns.
                if(mediaPickerView.getVisibility() == View.VISIBLE)
                    mediaPickerView.setVisibility(View.GONE);
                // The numbers passed in the photo and video calls (1, 2 and 11) match values that
                // onActivityResult routes to the photo and video handlers.
                reportUtil.takePhoto(this,1);
                break;

            case R.id.tool_photo:
                if(mediaPickerView.getVisibility() == View.VISIBLE)
                    mediaPickerView.setVisibility(View.GONE);
                reportUtil.addMedia(this, 2, 0);
                break;

            case R.id.tool_soundrec:
                if(mediaPickerView.getVisibility() == View.VISIBLE)
                    mediaPickerView.setVisibility(View.GONE);
                reportUtil.recordSound(this);
                break;

            case R.id.tool_soundadd:
                if(mediaPickerView.getVisibility() == View.VISIBLE)
                    mediaPickerView.setVisibility(View.GONE);
                reportUtil.addSound(CheckTaskActivity.this);
                break;

            case R.id.tool_videorec:
                if(mediaPickerView.getVisibility() == View.VISIBLE)
                    mediaPickerView.setVisibility(View.GONE);
                reportUtil.takeVideo(this);
                break;

            case R.id.tool_videoadd:
                if(mediaPickerView.getVisibility() == View.VISIBLE)
                    mediaPickerView.setVisibility(View.GONE);
                reportUtil.addMedia(this, 11, 2);
                break;

            case R.id.tool_meida:
                showMediaPicker();
                break;

            case R.id.cancel_add_media:
                // The final locals let the animation listener work on the picker. Playing pick_in
                // on the media view then hides the picker once the animation ends.
                final ViewGroup view = mediaView, picker = mediaPickerView;
                Animation animationOut = AnimationUtils.loadAnimation(CheckTaskActivity.this, R.anim.pick_in);
                view.startAnimation(animationOut);
                animationOut.setAnimationListener(new HideViewAnimationListener(this, picker));

                break;

            case R.id.report_btn:
                // The certificate number is copied from the personal record before validation
                // runs, so it is set even when a check fails.
                reportBO.setCertificateNO(infoPersonalBO.getCertificateNo());
                Animation animation = AnimationUtils.loadAnimation(CheckTaskActivity.this, R.anim.shake);
                // The checks run in order and stop at the first failure, which shakes the field at
                // fault and shows a toast. The order is: name empty, name under 2 characters,
                // phone empty, phone not matching isTeleNo, description empty, no photos. For
                // example, the name "王" is 1 character long and gets report_name_invalid.
                boolean isInfRight = true;
                if ("".equals(nameEdit.getText().toString().trim())) {
                    nameEdit.startAnimation(animation);
                    Toast.makeText(CheckTaskActivity.this, R.string.report_name_miss, Toast.LENGTH_LONG).show();
                    isInfRight = false;
                } else if (nameEdit.getText().toString().trim().length() < 2) {
                    nameEdit.startAnimation(animation);
                    Toast.makeText(CheckTaskActivity.this, R.string.report_name_invalid, Toast.LENGTH_LONG).show();
                    isInfRight = false;
                } else if ("".equals(phoneEdit.getText().toString().trim())) {
                    phoneEdit.startAnimation(animation);
                    Toast.makeText(CheckTaskActivity.this, R.string.report_phone_miss, Toast.LENGTH_LONG).show();
                    isInfRight = false;
                } else if (!RegularExpression.isTeleNo(phoneEdit.getText().toString().trim())) {
                    phoneEdit.startAnimation(animation);
                    Toast.makeText(CheckTaskActivity.this, R.string.report_phone_invalid, Toast.LENGTH_LONG).show();
                    isInfRight = false;
                } else if("".equals(descEdit.getText().toString().trim())){
                    descEdit.startAnimation(animation);
                    Toast.makeText(CheckTaskActivity.this, "请填写核查描述", Toast.LENGTH_LONG).show();
                    isInfRight = false;
                } else if(reportBO.getPhotoList().size()==0){
                    mediaGalleryView.startAnimation(animation);
                    Toast.makeText(CheckTaskActivity.this, R.string.report_photo_miss, Toast.LENGTH_LONG).show();
                    isInfRight = false;
                }

                if (isInfRight) {
                    // If media files are missing, the user is asked whether to go on anyway.
                    // Otherwise, a stage-2 report with newly added media is offered an append. Any
                    // other report shows its estimated traffic before the submit listener runs.
                    // Each of these dialogs gets a null second listener.
                    int missMediaCount = reportBO.getMissMediaCount();
                    if(missMediaCount>0){
                        MessageBox.showMessage(this, "丢失"+String.valueOf(missMediaCount)+"个多媒体文件,是否继续上报？",
                                new CheckTaskRefreshClickListener(this), null);
                    }else{
                        //判断是否添加了多媒体信息
                        if(reportBO.getStage() == 2 && reportBO.getPhotoAddListCount() + reportBO.getSoundAddListCount() + reportBO.getVideoAddListCount() > 0)
                        {
                            MessageBox.showMessage(this, "是否要追加上报多媒体？",
                                    new CheckTaskConfirmClickListener(this), null);
                        } else {
                            MessageBox.showMessage(this, "您本次提交问题大约会消耗流量"+reportBO.getMediaSize()+",是否确认提交？",
                                    new CheckTaskSubmitListener(this), null);
                        }
                    }
                }
                break;
            case R.id.tool_date:
                // Builds a date-time wheel dialog that starts at the current local time.
                // Calendar.MONTH is zero-based and is passed to initDateTimePicker unchanged.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View timepickerview = inflater.inflate(R.layout.timepicker, null);

                final WheelMain wheelMain = new WheelMain(timepickerview, true);
                // The wheel is given the screen height held by the application class.
                wheelMain.screenheight = PublicInspectApp.getScreenHeight();

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                wheelMain.initDateTimePicker(year, month, day, hour, minute);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // On "确定", CheckTaskTimeInsertClickListener reads the time from wheelMain.
                builder.setTitle("选择时间").setView(timepickerview)
                        .setPositiveButton("确定", new CheckTaskTimeInsertClickListener(this, wheelMain))
                        .setNegativeButton("取消", new CheckTaskCancelClickListener(this)).show();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open media picker. The activity finishes only when
        // the picker is already hidden.
        if(mediaPickerView.getVisibility() == View.VISIBLE)
            mediaPickerView.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 上报方法
     */
    public void onReport() {
        // Copies the description untrimmed into the report. An unset verifyID becomes 0, and a
        // checked toggle then forces 1. For example, verifyID -1 with the toggle off ends as 0,
        // verifyID 2 with the toggle off stays 2, and any value with the toggle on becomes 1.
        reportBO.setNeedDelete(0);
        reportBO.setDesc(descEdit.getText().toString());
        if(reportBO.getVerifyID()<0)
            reportBO.setVerifyID(0);
        if(handledToggle.isChecked())
            reportBO.setVerifyID(1);
        // The dialog stays open after checkALL is called. It is a public field, so code outside
        // this method can dismiss it. Its cancel button runs CheckTaskDeleteConfirmClickListener.
        progressDialog = new ProgressDialog(CheckTaskActivity.this);
        progressDialog.setTitle("请稍候...");
        progressDialog.setMessage("正在上报,请稍候...");
        progressDialog.setButton("取消", new CheckTaskDeleteConfirmClickListener(this));
        progressDialog.show();
        new CheckDAO().checkALL(reportBO, CheckTaskActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Canceled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Request codes 1 and 2 go to photos, 3 and 4 to sounds, and 10 and 11 to videos.
                // Each handler updates reportBO and the media grid.
                if (requestCode == 1 || requestCode == 2) {
                    reportUtil.addPhotoResult(this, requestCode, data, reportBO, mediaGallery, mediaGalleryView);
                } else if (requestCode == 3 || requestCode == 4) {
                    reportUtil.addSoundResult(this, requestCode, data, reportBO, mediaGallery, mediaGalleryView);
                } else if (requestCode == 10 || requestCode == 11) {
                    reportUtil.addVideoResult(this, requestCode, data, reportBO, mediaGallery, mediaGalleryView);
                } else if (requestCode == ReportMediaUtil.REQUEST_LOCATE) {
                    //判断如果为删除定位信息
                    if(data.getBooleanExtra("delete", false))
                    {
                        locationDescText.setText("插入位置");
                    }   else {
                        // Degrees are stored times 1,000,000. For example, a latitude of 24.8
                        // becomes 24800000.0. The extra keys, including "longtitude", must match
                        // what the location screen puts in.
                        reportBO.setLatitude(data.getDoubleExtra("latitude", 0) * 1000000);
                        reportBO.setLongitude(data.getDoubleExtra("longtitude", 0) * 1000000);

                        reportBO.setAnjianAddr(data.getStringExtra("addressDesc"));
                        locationDescText.setText(data.getStringExtra("addressDesc"));

                        reportBO.setDistrict(data.getStringExtra("district"));
                        reportBO.setStreet(data.getStringExtra("street"));
                    }
                }
            } catch (Exception e) {
                // Any failure in the handlers is only logged by its message, so the screen keeps
                // running without the result.
                Logger.error(logTag, e.getMessage());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the report, a fixed isDisable flag and reportUtil's own state under this bundle.
        outState.putSerializable("reportBO", reportBO);
        outState.putBoolean("isDisable", true);
        reportUtil.saveInstanceState(outState);
    }

    public void popUpSoftInput(EditText text) {
        // Clearing focus before requesting it again makes the field take focus afresh. The
        // keyboard runnable follows 200 ms later.
        text.clearFocus();
        text.requestFocus();
        text.postDelayed(new CheckTaskShowKeyboardRunnable(this), 200L);
    }

    public void showInfImagesPreview(PublicReportBO reportBO, int downloadingImgId) {
        // A null or empty media path string hides the preview box and switches the content box to
        // the full background. Otherwise an ImageAdapter is built from that path string.
        if (reportBO.getMediaPathStr() == null || ("").equalsIgnoreCase(reportBO.getMediaPathStr())) {
            findViewById(R.id.media_gallery_preview_box).setVisibility(View.GONE);
            findViewById(R.id.report_content_preview_box).setBackgroundResource(R.drawable.setting_full);
        } else {
            imageAdapter = new ImageAdapter(CheckTaskActivity.this, reportBO.getMediaPathStr(), downloadingImgId);
            mediaGalleryPreview.setAdapter(imageAdapter);
            // A color of 0 is fully transparent, so tapping a grid item shows no selection
            // highlight.
            mediaGalleryPreview.setSelector(new ColorDrawable(0));
            // The grid's tag holds the object that imageAdapter.getPublicReportBO returns.
            mediaGalleryPreview.setTag(imageAdapter.getPublicReportBO());
            mediaGalleryPreview.setOnItemClickListener(new CheckTaskPreviewItemClickListener(this));
        }

    }

    public void showInfImages(PublicReportBO reportBO, int downloadingImgId) {
        // Resets the selection, then appends one placeholder of type 100 to the field's video
        // list. Each call appends one more placeholder, and it is shown last in the grid. The
        // context menu refuses to remove or delete it. The method appends to this.reportBO but
        // builds the adapter and listener from the parameter; in onCreate both are the same
        // object.
        selectedPosition = 0;
        //========================================================进入多媒体的时候添加操作图片
        MultimediaBO multimediaBO = new MultimediaBO("", 100, true);
        this.reportBO.getVideoList().add(multimediaBO);
        mediaAdapter = new MediaAdapter(CheckTaskActivity.this, reportBO, downloadingImgId);
        mediaGallery.setAdapter(mediaAdapter);
        mediaGallery.setSelector(new ColorDrawable(0));
        mediaAdapter.notifyDataSetChanged();
        mediaGallery.setOnItemClickListener(new CheckTaskMediaItemClickListener(this, reportBO));
    }

    /**
     * 注销动态注册的广播接收器
     */
    @Override
    protected void onDestroy() {
        // Nulling the receiver after unregistering means a repeated call skips unregisterReceiver.
        unregisterForContextMenu(mediaGallery);
        if (checkResultReceiver != null) {
            unregisterReceiver(checkResultReceiver);
            checkResultReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 显示多媒体选择器
     */
    final void showMediaPicker()
    {
        // The picker is made visible at once, while pick_out plays on the media view and its
        // listener runs when the animation ends.
        final ViewGroup view = mediaView, picker = mediaPickerView;
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.pick_out);
        view.startAnimation(animationIn);
        animationIn.setAnimationListener(new ShowViewAnimationListener(this, picker));

        mediaPickerView.setVisibility(View.VISIBLE);
    }

    //点击文本输入框外侧，关闭键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event always goes on to the superclass, so the touch
        // still reaches the views after the keyboard is hidden.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();//获得当前聚焦的控件
            if(isShouldHideInput(v,ev))  {//判断是否需要隐藏键盘
                IBinder windowToken = v.getWindowToken();
                // A view not attached to a window has no token, so there is nothing to hide.
                if(windowToken != null) {
                    //关闭软键盘
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);//必不可少，否则所有的组件都不会有TouchEvent了
    }

    //判断点击位置是否在当前聚焦的输入框之外
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the focused EditText's bounds in window coordinates. The
        // bounds are strict, so an edge counts as outside. For example, a field at left 40 and top
        // 200, sized 300×60, keeps the keyboard only for 40<x<340 and 200<y<260, so x = 40 hides
        // it. A null or non-EditText focus returns false.
        if (v != null && (v instanceof EditText))  {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);//这里得到该控件的位置
            int left = leftTop[0], top = leftTop[1],
                    right = left + v.getWidth(),
                    bottom = top + v.getHeight();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是EditText的区域，不隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static void checkMediaSizeAndReport(CheckTaskActivity checkTaskActivity) {
        // Stops at the first photo that fails FileUtil.checkFileSize. It shows a warning quoting
        // the limit from SysConfig and returns, so from there only the dialog's listeners decide
        // what happens. When every photo passes, or there are none, onReport runs at once.
        for(int i = 0 ; i < checkTaskActivity.reportBO.getPhotoList().size() ; i++){
            String file = checkTaskActivity.reportBO.getPhotoList().get(i).getFile();
            if(!FileUtil.checkFileSize(file)){
                MessageBox.showMessage(checkTaskActivity, "您选择的单张图片大小超过"+ SysConfig.getPhotoLimitSize()+"KB，可能导致上传不成功，请调整相机分辨率。点击“确定”继续上传，点击“取消”放弃上传。",
                        new CheckTaskReportClickListener(checkTaskActivity), new CheckTaskNoOpClickListener(checkTaskActivity));
                return;
            }
        }
        checkTaskActivity.onReport();
    }

    /**
     * 本地文件存在则直接打开，否则先下载
     */
    static void openOrDownloadMedia(CheckTaskActivity checkTaskActivity, String name, String httpUrl, Context context) {
        // A file already at the local path is opened straight away. Otherwise httpUrl is
        // downloaded to that path, and the success listener opens the same File object.
        File file = new File(name);
        if (file.exists()) {
            FileUtil.openMedia(context, file);
        } else {
            MediaDownloadTask mediaDownloadTask = new MediaDownloadTask(context);
            mediaDownloadTask.setOnDownloadSuccessListener(new CheckTaskMediaOpenListener(checkTaskActivity, context, file));
            mediaDownloadTask.setOnDownloadFailListener(new CheckTaskMediaDownloadFailListener(checkTaskActivity, context));
            // The parameter order is the download URL first, then the local target path.
            mediaDownloadTask.execute(new String[] {httpUrl, name});
        }
    }

    /**
     * Static accessors like these three let listener classes read private fields of a given
     * activity instance.
     */
    public static String getSuccessMessage(CheckTaskActivity checkTaskActivity) {
        return checkTaskActivity.successMessage;
    }

    public static PublicReportBO getReportBO(CheckTaskActivity checkTaskActivity) {
        return checkTaskActivity.reportBO;
    }

    public static EditText getNameEdit(CheckTaskActivity checkTaskActivity) {
        return checkTaskActivity.nameEdit;
    }

}
