/*
 * Runs the public report form. onCreate builds a PublicReportBO from the intent extras and any
 * saved state, wires the text, location, date and media tools, and shows the media gallery.
 * Gallery taps and context-menu picks map a position onto the photo, sound and video lists in that
 * order. Picker and location results come back through onActivityResult into the same
 * PublicReportBO. Submitting starts in confirmSubmit, which only opens dialogs whose listeners
 * take the next step; checkPhotoSizesAndReport ends in onReport, which fills the BO and hands it
 * to NewReportTask off the UI thread. Public fields and static helpers let the separate listener
 * classes reach this state.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LoginDao;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.ReportAnimationHideListener;
import cn.com.pelrara.publicinspect.ReportAnimationShowListener;
import cn.com.pelrara.publicinspect.ReportCancelClickListener;
import cn.com.pelrara.publicinspect.ReportConfirmClickListener;
import cn.com.pelrara.publicinspect.ReportDeleteClickListener;
import cn.com.pelrara.publicinspect.ReportDeleteThread;
import cn.com.pelrara.publicinspect.ReportDialogIgnoreClickListener;
import cn.com.pelrara.publicinspect.ReportDismissClickListener;
import cn.com.pelrara.publicinspect.ReportInsertLocationClickListener;
import cn.com.pelrara.publicinspect.ReportInsertTimeClickListener;
import cn.com.pelrara.publicinspect.ReportMediaConfirmClickListener;
import cn.com.pelrara.publicinspect.ReportSaveClickListener;
import cn.com.pelrara.publicinspect.ReportShowKeyboardTask;
import cn.com.pelrara.publicinspect.ReportSubmitClickListener;
import cn.com.pelrara.publicinspect.ReportTaskFinishClickListener;
import cn.com.pelrara.publicinspect.ReportTaskResetClickListener;
import cn.com.pelrara.publicinspect.ReportTextCounterWatcher;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect.report.util.ReportMediaUtil;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;
import cn.com.pelrara.publicinspect.widget.SwitchButton;
import cn.com.pelrara.publicinspect.widget.XGridView;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Public report screen; extras "item" (type 1-3), "title", "hint", "pageType" (1 = full form).
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag passed to Logger.error when a picker or location result fails to apply.
     */
    String logTag = "[ReportActivity]";
    public EditText reportDesc;
    public TextView descLeftCount;
    public TextView locationDesc;
    /**
     * Created in onReport before the task starts; NewReportTask shows an outcome dialog only while
     * this dialog is still showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Copied from HomeActivity.locateService in onCreate and may be null, which refreshLocation
     * tolerates.
     */
    public LocateService locateService;
    /**
     * Single holder of the form and media state, saved under "reportBO" in onSaveInstanceState and
     * read back in onCreate.
     */
    private PublicReportBO reportBO;
    private ReportMediaUtil reportUtil;
    private XGridView mediaGallery;
    private ViewGroup mediaGalleryView, mediaPickerView, mediaView;
    private SwitchButton replySwitch;
    private MediaAdapter mediaAdapter;
    /**
     * Chosen once in onCreate from the item type and shown by NewReportTask when the send
     * succeeds.
     */
    private String successMessage;

    /**
     * Static accessor that exposes the private reportBO to other classes.
     */
    public static PublicReportBO getReportBO(ReportActivity activity) {
        return activity.reportBO;
    }

    /**
     * Leaves the label and the BO untouched when there is no service, no last location, or an
     * empty address. Otherwise it copies the address to the label and the BO and stores
     * coordinates as degrees times 1E6, so 31.5 becomes 31500000.0.
     */
    public static void refreshLocation(ReportActivity activity) {
        LocateService service = activity.locateService;
        if (service == null || service.getLastLocation() == null) return;
        String addr = service.getLastLocation().getAddrStr();
        if (addr == null || "".equals(addr)) return;
        activity.locationDesc.setText(addr);
        activity.reportBO.setLatitude(service.getLastLocation().getLatitude() * 1E6);
        activity.reportBO.setLongitude(service.getLastLocation().getLongitude() * 1E6);
        activity.reportBO.setAnjianAddr(addr);
        activity.reportBO.setDistrict(service.getLastLocation().getDistrict());
        activity.reportBO.setStreet(service.getLastLocation().getStreet());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);
        Intent intent = getIntent();
        // Both extras default to 1, so an intent without them opens the full form for type 1.
        int item = intent.getIntExtra("item", 1);
        boolean fullForm = intent.getIntExtra("pageType", 1) == 1;
        reportUtil = new ReportMediaUtil();
        Serializable bo = null;
        // After a restart the saved BO and the media util state replace a fresh start, so media
        // picked earlier stay in the gallery.
        if (savedInstanceState != null) {
            bo = savedInstanceState.getSerializable("reportBO");
            reportUtil.restoreInstanceState(savedInstanceState);
        }
        reportBO = bo != null ? (PublicReportBO) bo : new PublicReportBO();
        // The type always comes from the intent, even when a saved BO was restored.
        reportBO.setTypeID(item);

        ((TextView) findViewById(R.id.report_title_txt)).setText(intent.getStringExtra("title"));
        findViewById(R.id.report_title_back).setOnClickListener(this);
        reportDesc = (EditText) findViewById(R.id.report_desc);
        descLeftCount = (TextView) findViewById(R.id.report_desc_leftno);
        locationDesc = (TextView) findViewById(R.id.location_desc);
        mediaGallery = (XGridView) findViewById(R.id.media_gallery);
        mediaGalleryView = (ViewGroup) findViewById(R.id.media_gallery_view);
        mediaPickerView = (ViewGroup) findViewById(R.id.media_picker_view);
        mediaView = (ViewGroup) findViewById(R.id.media_view);
        replySwitch = (SwitchButton) findViewById(R.id.report_reply);
        // Starts on; the listener only recolours the title, and onReport reads isChecked to set
        // isFeedback.
        replySwitch.setChecked(true);
        final TextView replyTitle = (TextView) findViewById(R.id.report_reply_title);
        replySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                replyTitle.setTextColor(checked ? Color.BLUE : Color.GRAY);
            }
        });
        // Same city rule as SelfDealActivity: only these two cities offer the reply option.
        boolean reply = "153".equals(SysConfig.getNowcitycode()) || "218".equals(SysConfig.getNowcitycode());
        // Outside those cities the view is hidden, but the switch stays checked, so onReport still
        // sends isFeedback as 1.
        findViewById(R.id.report_reply_view).setVisibility(reply ? View.VISIBLE : View.GONE);
        int[] clickable = {R.id.report_btn, R.id.location_desc, R.id.tool_location, R.id.tool_date, R.id.tool_meida,
                R.id.tool_camera, R.id.tool_photo, R.id.tool_soundrec, R.id.tool_soundadd, R.id.tool_videorec,
                R.id.tool_videoadd, R.id.cancel_add_media};
        // Every id here is handled in onClick below.
        for (int id : clickable) findViewById(id).setOnClickListener(this);
        String hint = intent.getStringExtra("hint");
        if (hint != null && !"".equals(hint)) reportDesc.setHint(hint);
        reportDesc.addTextChangedListener(new ReportTextCounterWatcher(this));

        // A short form hides location, both type spinners, the gallery and the media tool, and its
        // spinners are never initialised.
        int fullVisibility = fullForm ? View.VISIBLE : View.GONE;
        findViewById(R.id.locationLL).setVisibility(fullVisibility);
        findViewById(R.id.event_maintype).setVisibility(fullVisibility);
        findViewById(R.id.event_subtype).setVisibility(fullVisibility);
        mediaGalleryView.setVisibility(fullVisibility);
        findViewById(R.id.tool_meida).setVisibility(fullVisibility);
        if (fullForm) {
            reportUtil.initSpinners(this, reportBO, null, (Spinner) findViewById(R.id.event_maintype),
                    (Spinner) findViewById(R.id.event_subtype), "");
        }
        // Item 3 gets the consultation message; every other item value gets the report message.
        successMessage = item == 3 ? "您的咨询已提交成功，谢谢您的参与！" : "您的上报已提交成功，我们会尽快处理，谢谢您的参与！";
        // Item 2 counts as "complainNum", 3 as "consultNum", and anything else, including the
        // default 1, as "reportNum".
        MonitorStatUtil.updateActiveNum(item == 2 ? "complainNum" : item == 3 ? "consultNum" : "reportNum");

        // Default label that stays when refreshLocation finds no usable address.
        locationDesc.setText("插入位置");
        locateService = HomeActivity.locateService;
        refreshLocation(this);
        showInfImages();
        // Long presses on the gallery open the menu built in onCreateContextMenu; onDestroy
        // unregisters it.
        registerForContextMenu(mediaGallery);
        reportDesc.requestFocus();
        // The keyboard task is posted 200 ms after the focus request.
        reportDesc.postDelayed(new ReportShowKeyboardTask(this), 200);
    }

    /** Gallery of photos, sounds and videos; a type-100 tile at the end opens the media picker. */
    private void showInfImages() {
        // A restored video list may already hold the type-100 tile, so it is added only when
        // absent, keeping exactly one.
        boolean hasAddTile = false;
        for (int i = 0; i < reportBO.getVideoList().size(); i++) {
            if (reportBO.getVideoList().get(i).getType() == 100) hasAddTile = true;
        }
        if (!hasAddTile) reportBO.getVideoList().add(new MultimediaBO("", 100, true));
        mediaAdapter = new MediaAdapter(this, reportBO, R.drawable.add_album);
        mediaGallery.setAdapter(mediaAdapter);
        // A transparent selector, so the highlight comes only from setSelectedPosition.
        mediaGallery.setSelector(new ColorDrawable(0));
        mediaGallery.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 2 photos and 1 sound, positions 0-1 are photos, 2 is the sound, and 3 onward index
        // the video list as position - 3.
        int photos = reportBO.getPhotoList().size(), sounds = reportBO.getSoundList().size();
        mediaAdapter.setSelectedPosition(position);
        mediaAdapter.notifyDataSetChanged();
        if (position < photos) {
            FileUtil.viewPhoto(this, reportBO.getPhotoList().get(position).getFile());
        } else if (position < photos + sounds) {
            FileUtil.playSound(this, reportBO.getSoundList().get(position - photos).getFile());
        } else if (reportBO.getVideoList().get(position - photos - sounds).getType() == 100) {
            showMediaPicker();
        } else {
            FileUtil.playVideo(this, reportBO.getVideoList().get(position - photos - sounds).getFile());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.report_media_gallery, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Without menu info the position falls back to 0.
        int position = info != null ? info.position : 0;
        int photos = reportBO.getPhotoList().size(), sounds = reportBO.getSoundList().size();
        // The delete item goes to the delete* methods, which also get this activity; any other
        // item goes to the remove* methods.
        boolean delete = item.getItemId() == R.id.report_menuDeleteMedia;
        if (position < photos) {
            if (delete) reportUtil.deletePhoto(this, reportBO, mediaGallery, position);
            else reportUtil.removePhoto(reportBO, mediaGallery, position);
        } else if (position < photos + sounds) {
            if (delete) reportUtil.deleteSound(this, reportBO, mediaGallery, position - photos);
            else reportUtil.removeSound(reportBO, mediaGallery, position - photos);
        } else if (position - photos - sounds < reportBO.getVideoList().size()) {
            int index = position - photos - sounds;
            if (reportBO.getVideoList().get(index).getType() == 100) {
                // The placeholder tile cannot be removed; the user gets a dialog instead.
                new AlertDialog.Builder(this).setMessage("这是一张添加多媒体的操作图片，您不能执行此操作！")
                        .setPositiveButton("确定", null).show();
            } else if (delete) {
                reportUtil.deleteVideo(this, reportBO, mediaGallery, index);
            } else {
                reportUtil.removeVideo(reportBO, mediaGallery, index);
            }
        }
        // Returns the superclass result whichever branch ran.
        return super.onContextItemSelected(item);
    }

    /**
     * Starts the pick_out animation on mediaView, hands the picker view to the show listener, and
     * makes the picker visible at once.
     */
    final void showMediaPicker() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pick_out);
        mediaView.startAnimation(animation);
        animation.setAnimationListener(new ReportAnimationShowListener(this, mediaPickerView));
        mediaPickerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click except cancel and the media tool hides the picker first, so choosing any
        // tool also closes it.
        if (id != R.id.cancel_add_media && id != R.id.tool_meida) mediaPickerView.setVisibility(View.GONE);
        switch (id) {
            case R.id.report_title_back:
                finish();
                break;
            case R.id.tool_camera:
                reportUtil.takePhoto(this, ReportMediaUtil.TAKE_PHOTO_FROM_CAMERA);
                break;
            case R.id.tool_photo:
                reportUtil.addPhoto(this, ReportMediaUtil.ADD_PHOTO);
                break;
            case R.id.tool_soundrec:
                reportUtil.recordSound(this);
                break;
            case R.id.tool_soundadd:
                reportUtil.addSound(this);
                break;
            case R.id.tool_videorec:
                reportUtil.takeVideo(this);
                break;
            case R.id.tool_videoadd:
                reportUtil.addVideo(this, ReportMediaUtil.ADD_VIDEO);
                break;
            case R.id.tool_meida:
                showMediaPicker();
                break;
            case R.id.cancel_add_media:
                // This branch leaves visibility alone; the hide listener receives the picker view.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.pick_in);
                mediaView.startAnimation(animation);
                animation.setAnimationListener(new ReportAnimationHideListener(this, mediaPickerView));
                break;
            case R.id.location_desc:
                Intent intent = new Intent(this, ChooseLocActivity.class);
                // Coordinates are cast to int before going out as strings, so 31500000.0 is sent
                // as "31500000".
                intent.putExtra("location", new String[]{(int) reportBO.getLatitude() + "",
                        (int) reportBO.getLongitude() + "", reportBO.getAnjianAddr()});
                // The chosen location returns through onActivityResult under REQUEST_LOCATE.
                startActivityForResult(intent, ReportMediaUtil.REQUEST_LOCATE);
                break;
            case R.id.tool_location:
                new AlertDialog.Builder(this).setMessage("是否插入位置信息到问题描述中？")
                        .setPositiveButton("是", new ReportInsertLocationClickListener(this))
                        .setNegativeButton("否", new ReportDismissClickListener(this)).create().show();
                break;
            case R.id.tool_date:
                View timeView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
                WheelMain wheelMain = new WheelMain(timeView, true);
                wheelMain.screenheight = PublicInspectApp.getScreenHeight();
                Calendar c = Calendar.getInstance();
                // The wheel starts at the current time; Calendar.MONTH is zero-based and is passed
                // unchanged.
                wheelMain.initDateTimePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                new AlertDialog.Builder(this).setTitle("选择时间").setView(timeView)
                        .setPositiveButton("确定", new ReportInsertTimeClickListener(this, wheelMain))
                        .setNegativeButton("取消", new ReportCancelClickListener(this)).show();
                break;
            case R.id.report_btn:
                confirmSubmit();
                break;
        }
    }

    /** Checks the input, then asks about missing media, appended media or the data volume. */
    private void confirmSubmit() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Empty or blank text shakes the field, shows a toast and stops, with no dialog and no
        // login call.
        if ("".equals(reportDesc.getText().toString().trim())) {
            reportDesc.startAnimation(shake);
            Toast.makeText(this, R.string.report_desc_miss, Toast.LENGTH_LONG).show();
            return;
        }
        int missCount = reportBO.getMissMediaCount();
        // Missing media are asked about first, then appended media at stage 2, and only then the
        // data volume.
        if (missCount > 0) {
            MessageBox.showMessage(this, "丢失" + missCount + "个多媒体文件,是否继续上报？",
                    new ReportMediaConfirmClickListener(this), null);
        } else if (reportBO.getStage() == 2 && reportBO.getPhotoAddListCount() + reportBO.getSoundAddListCount()
                + reportBO.getVideoAddListCount() > 0) {
            MessageBox.showMessage(this, "是否要追加上报多媒体？", new ReportSaveClickListener(this), null);
        } else {
            MessageBox.showMessage(this, "您本次提交问题大约会消耗流量" + reportBO.getMediaSize() + ",是否确认提交？",
                    new ReportConfirmClickListener(this), null);
        }
        // Runs right after the dialog is shown, before the user answers it.
        LoginDao.login(this);
    }

    /** Asks before sending a photo over the size limit; otherwise reports at once. */
    public static void checkPhotoSizesAndReport(ReportActivity activity) {
        // Stops at the first oversized photo, so at most one dialog appears and onReport is not
        // called from here.
        for (MultimediaBO photo : activity.reportBO.getPhotoList()) {
            if (!FileUtil.checkFileSize(photo.getFile())) {
                MessageBox.showMessage(activity, "您选择的单张图片大小超过" + SysConfig.getPhotoLimitSize()
                                + "KB，可能导致上传不成功，请调整相机分辨率。点击“确定”继续上传，点击“取消”放弃上传。",
                        new ReportSubmitClickListener(activity), new ReportDialogIgnoreClickListener(activity));
                return;
            }
        }
        activity.onReport();
    }

    public void onReport() {
        InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
        // A null phone becomes "", which is then used both as the cell phone and inside the unique
        // ID.
        String phone = person.getTelPhone() == null ? "" : person.getTelPhone();
        // The delete flag is reset before every send; NewReportTask starts the delete thread only
        // if it is 1 afterwards.
        reportBO.setNeedDelete(0);
        reportBO.setContent(reportDesc.getText().toString());
        reportBO.setPersonName(person.getName());
        reportBO.setCellPhone(phone);
        reportBO.setIsFeedback(replySwitch.isChecked() ? 1 : 0);
        // If either coordinate is still zero, the last known location is tried once more.
        if (reportBO.getLatitude() == 0 || reportBO.getLongitude() == 0) refreshLocation(this);
        // Same unique ID as SelfDealActivity: phone + yyMMddHHmmss + 4 random digits.
        if (reportBO.getUniqueID() == null || "".equals(reportBO.getUniqueID()) || !reportBO.getUniqueID().contains(phone)) {
            reportBO.setUniqueID(phone + new SimpleDateFormat("yyMMddHHmmss").format(new Date())
                    + String.format("%04d", new Random().nextInt(10000)));
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍候...");
        progressDialog.setMessage("正在上报,请稍候...");
        progressDialog.setButton("取消", new ReportDeleteClickListener(this));
        progressDialog.show();
        // The BO arrives in doInBackground as params[0].
        new NewReportTask(this).execute(reportBO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored.
        if (resultCode != RESULT_OK) return;
        try {
            // Request codes come in pairs for each media kind, and the code is passed on so
            // reportUtil can tell the two apart.
            if (requestCode == 1 || requestCode == 2) {
                reportUtil.addPhotoResult(this, requestCode, data, reportBO, mediaGallery, mediaGalleryView);
            } else if (requestCode == 3 || requestCode == 4) {
                reportUtil.addSoundResult(this, requestCode, data, reportBO, mediaGallery, mediaGalleryView);
            } else if (requestCode == 10 || requestCode == 11) {
                reportUtil.addVideoResult(this, requestCode, data, reportBO, mediaGallery, mediaGalleryView);
            } else if (requestCode == ReportMediaUtil.REQUEST_LOCATE) {
                // Removing the location resets only the label; the coordinates and address already
                // in reportBO are left as they were.
                if (data.getBooleanExtra("delete", false)) {
                    locationDesc.setText("插入位置");
                } else {
                    // Scaled by 1E6 as in refreshLocation; a missing extra gives 0.
                    reportBO.setLatitude(data.getDoubleExtra("latitude", 0) * 1E6);
                    reportBO.setLongitude(data.getDoubleExtra("longtitude", 0) * 1E6);
                    reportBO.setAnjianAddr(data.getStringExtra("addressDesc"));
                    locationDesc.setText(data.getStringExtra("addressDesc"));
                    reportBO.setDistrict(data.getStringExtra("district"));
                    reportBO.setStreet(data.getStringExtra("street"));
                }
            }
        } catch (Exception e) {
            // Any failure, including null data, is logged by its message only, and the gallery
            // stays as it was.
            Logger.error(logTag, e.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putSerializable("reportBO", reportBO);
        reportUtil.saveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open picker without animation; only the next one leaves
        // the screen.
        if (mediaPickerView.getVisibility() == View.VISIBLE) mediaPickerView.setVisibility(View.GONE);
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterForContextMenu(mediaGallery);
        super.onDestroy();
    }

    /** Sends the report off the UI thread and shows the outcome. */
    public static class NewReportTask extends AsyncTask<Object, Integer, Object> {
        public final ReportActivity activity;

        public NewReportTask(ReportActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The DAO result is returned unchanged; onPostExecute treats it as an Intent.
            return new ReportDAO().reportALL((PublicReportBO) params[0], activity);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result leaves the progress dialog up and skips the delete-thread check.
            if (result == null) return;
            // If the progress dialog was already dismissed, no outcome dialog is shown.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                // A missing REPORT_RESULT extra reads as false and leads to the failure dialog.
                if (((Intent) result).getBooleanExtra(ReportDAO.REPORT_RESULT, false)) {
                    // The success dialog cannot be cancelled, so only its button closes it.
                    new AlertDialog.Builder(activity).setMessage(activity.successMessage).setCancelable(false)
                            .setPositiveButton("确定", new ReportTaskFinishClickListener(this)).create().show();
                } else {
                    new AlertDialog.Builder(activity).setMessage("提交失败，请重新提交！或者在我的案件中重新提交")
                            .setPositiveButton("确定", new ReportTaskResetClickListener(this)).create().show();
                }
            }
            // Checked after either outcome dialog, using the flag onReport set to 0 before the
            // send.
            if (activity.reportBO.getNeedDelete() == 1) new ReportDeleteThread(this).start();
        }
    }
}
