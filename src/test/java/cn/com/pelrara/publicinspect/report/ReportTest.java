/*
 * Robolectric tests file reports, consultations and self-handling reports through the app and
 * check what reaches the StandInServer's database and files. Media comes from a simulated camera,
 * a recorder fed by a synthetic tone, and the phone's media store. Each test launches the app from
 * its launcher intent, waits for Home, and writes the user file as the login screen would. The
 * flows go through the screens with tap and type. Where the app works in the background, until()
 * and untilDialog() run the phone in one-second steps until an expected state appears. Failure
 * cases rename a server table for the length of one submit, so the draft left under the city's
 * report directory can be checked and then sent again.
 */
package cn.com.pelrara.publicinspect.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.FileMusicPickerActivity;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorderActivity;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import stub.Phone;
import stub.StandInServer;

/** Filing reports, their media, the rating and the pending deletions at start, as the phone runs them. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private static final String PHONE = "13900000001";
    /**
     * The dialog text shown when a report is filed. untilDialog waits for it to tell that the
     * submit finished.
     */
    private static final String SUCCESS = "您的上报已提交成功，我们会尽快处理，谢谢您的参与！";
    private StandInServer server;
    private Phone phone;

    @Before
    public void phoneWithSdCardAndMediaStore() throws Exception {
        server = StandInServer.shared();
        phone = new Phone(false);
    }

    /** Launches the app and logs 张三 in as the login screen leaves it: his record in the app's user file. */
    private void launchLoggedIn() throws Exception {
        // The app is started from the package manager's launch intent, as a launcher would. Up to
        // 20 seconds are allowed for the start-up screens to give way to HomeActivity.
        android.app.Application app = RuntimeEnvironment.getApplication();
        phone.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        until(() -> phone.screen instanceof HomeActivity, 20);
        logIn();
    }

    /**
     * Writes a user record with only the name and phone number through InfoPersonalDAO. That
     * record is what the report screens read as the logged-in user.
     */
    private static void logIn() {
        InfoPersonalBO me = new InfoPersonalBO();
        me.setName("张三");
        me.setTelPhone(PHONE);
        new InfoPersonalDAO().saveInfoPerson(me);
    }

    /** Lets the phone run until the condition holds (at most the given seconds). */
    private void until(BooleanSupplier condition, int seconds) throws Exception {
        // The condition is checked before each one-second run, so an already-true condition costs
        // no time. The final assertion carries the screen dump as its message.
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) phone.run(1);
        assertTrue(phone.screen(), condition.getAsBoolean());
    }

    /** Waits for the dialog with this message. */
    private void untilDialog(String message, int seconds) throws Exception {
        // Matches only a dialog that is still showing and has a standard message view with exactly
        // this text. A dismissed or earlier dialog with another text keeps the wait going.
        until(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(android.R.id.message) != null
                    && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString());
        }, seconds);
    }

    /** Taps the home grid's item with this name (the items take taps on their own views). */
    private void tapHomeItem(String name) throws Exception {
        // Only the grid's laid-out children are searched, so the item must be on screen. A missing
        // name fails with an AssertionError that names it.
        ViewGroup grid = phone.view(R.id.home_grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.grid_item_name)).getText().toString())) {
                item.performClick();
                phone.run(1);
                return;
            }
        }
        throw new AssertionError("no home item " + name);
    }

    /** The camera: takes a noisy 1600x1200 photo (over the 200 KB limit) into the file the app asked for, and returns. */
    private File takePhoto() throws Exception {
        // getNextStartedActivityForResult consumes the camera intent, so each call answers one
        // capture request. The photo is written to the file named by EXTRA_OUTPUT, and RESULT_OK
        // is returned with null data, as a camera that wrote to that path would.
        Intent camera = shadowOf(phone.screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePhoto(photo);
        shadowOf(phone.screen).receiveResult(camera, Activity.RESULT_OK, null);
        phone.run(1);
        return photo;
    }

    private static void writePhoto(File photo) throws Exception {
        photo.getParentFile().mkdirs();
        // Random colours on every second pixel of every second row keep the JPEG from compressing
        // well. The fixed seed 1 makes the same bytes on every run, so the 200 KB check is stable.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1200; y += 2)
            for (int x = 0; x < 1600; x += 2) bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        assertTrue(photo.length() > 200 * 1024);
    }

    private ResultSet newestReport() throws Exception {
        // Takes the row with the highest id as the newest report. The assertion fails if the table
        // is empty.
        ResultSet r = StandInServer.query(server.db, "SELECT * FROM report ORDER BY id DESC LIMIT 1");
        assertTrue(r.next());
        return r;
    }

    private File[] drafts() {
        // Drafts are kept per city under FILE_REPORT plus the current city code. A missing
        // directory gives null from listFiles, which is turned into an empty array.
        File[] files = new File(Directory.FILE_REPORT + SysConfig.getNowcitycode()).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void aReportWithACameraPhotoReachesTheServer() throws Exception {
        launchLoggedIn();
        tapHomeItem("我要上报");
        assertEquals(ReportActivity.class, phone.screen.getClass());
        phone.tapItem(R.id.media_gallery, 0, 0); // the "+" tile opens the media tools
        phone.tap(R.id.tool_camera, 0);
        File photo = takePhoto();
        // The 1600-pixel photo must come back 640 pixels wide, which shows the app resized the
        // file in place.
        assertEquals(640, BitmapFactory.decodeFile(photo.getPath()).getWidth()); // resized to PICWH
        phone.type(R.id.report_desc, "路边垃圾没人清理");
        // The counter shows characters used out of 200, so the 8-character description reads
        // "8/200".
        assertEquals("8/200", phone.<TextView>view(R.id.report_desc_leftno).getText().toString());
        phone.tap(R.id.tool_location, 0);
        phone.tap(android.R.id.button1, 0); // insert the location into the text
        phone.tap(R.id.tool_date, 0);
        phone.tap(android.R.id.button1, 0); // and the time picked
        String text = phone.<TextView>view(R.id.report_desc).getText().toString();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The location is inserted before the typed text and the picked date after it, so the
        // description starts with the address and ends in today's date.
        assertTrue(text, text.startsWith("福建省晋江市青阳街道世纪大道路边垃圾没人清理" + today));
        assertEquals(text.length() + "/200", phone.<TextView>view(R.id.report_desc_leftno).getText().toString());
        phone.tap(R.id.report_btn, 0);
        // Submitting first asks whether to spend the estimated data; button1 accepts and the
        // upload begins.
        assertTrue(((TextView) phone.view(android.R.id.message)).getText().toString().startsWith("您本次提交问题大约会消耗流量"));
        phone.tap(android.R.id.button1, 0);
        untilDialog(SUCCESS, 10);

        ResultSet r = newestReport();
        assertEquals(text, r.getString("content"));
        assertEquals(1, r.getInt("type_id"));
        assertEquals(PHONE, r.getString("cell_phone"));
        assertEquals("福建省晋江市青阳街道世纪大道", r.getString("address")); // the LocateService fix
        assertEquals(24.768273, r.getDouble("lat"), 1e-6);
        assertEquals("101", r.getString("main_type_id")); // 市容环境 / 暴露垃圾 from the local event types
        assertEquals("10101", r.getString("sub_type_id"));
        // Media type 0 is the photo here. Its uploaded file, saved under target/stub-files, must
        // equal the resized photo byte for byte.
        ResultSet media = StandInServer.query(server.db, "SELECT media_type, path FROM media_file WHERE report_id = ?", r.getInt("id"));
        assertTrue(media.next());
        assertEquals(0, media.getInt(1));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File("target/stub-files", media.getString(2)).toPath()));
        // A report that was fully sent leaves no draft behind.
        assertEquals(0, drafts().length);

        phone.tap(android.R.id.button1, 0);
        until(() -> phone.screen instanceof HomeActivity, 3);
        tapHomeItem("我的案件"); // its row shows its task number
        // The task number is "JJ" plus the id zero-padded to four digits, e.g. id 7 gives JJ0007.
        assertTrue(phone.screen(), phone.screen().contains(String.format("JJ%04d", r.getInt("id"))));
    }

    @Test
    public void anEmptyDescriptionIsRefusedBeforeAnyQuestion() throws Exception {
        launchLoggedIn();
        tapHomeItem("我要上报");
        // The newest id is read before the attempt, so the test needs at least one report already
        // on the server.
        int before = newestReport().getInt("id");
        phone.type(R.id.report_desc, "   ");
        phone.tap(R.id.report_btn, 0);
        assertEquals(phone.screen.getString(R.string.report_desc_miss), ShadowToast.getTextOfLatestToast());
        // A blank description is rejected by a toast before the data-use question, so no alert
        // dialog was ever created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(before, newestReport().getInt("id"));
    }

    @Test
    public void aServerFailureKeepsTheDraftAndTheRetryFilesItOnce() throws Exception {
        launchLoggedIn();
        tapHomeItem("我要上报");
        phone.type(R.id.report_desc, "井盖缺失");
        // With the report table renamed, the submit's insert fails. The finally block renames it
        // back even if the wait fails, since the database is shared.
        StandInServer.update(server.db, "ALTER TABLE report RENAME TO report_away");
        try {
            phone.tap(R.id.report_btn, 0);
            phone.tap(android.R.id.button1, 0);
            untilDialog("提交失败，请重新提交！或者在我的案件中重新提交", 10);
        } finally {
            StandInServer.update(server.db, "ALTER TABLE report_away RENAME TO report");
        }
        assertEquals(1, drafts().length);
        // Each draft file is named by the report's unique ID plus ".json", and ReportRecord reads
        // it back by that ID.
        String uniqueID = drafts()[0].getName().replace(".json", "");
        assertEquals("井盖缺失", new ReportRecord().getRecord(uniqueID).getContent());

        // The failure dialog is closed before the same screen submits again.
        phone.tap(android.R.id.button1, 0);
        phone.tap(R.id.report_btn, 0);
        phone.tap(android.R.id.button1, 0);
        untilDialog(SUCCESS, 10);
        // Exactly one row with the draft's unique ID proves the retry filed it once and the failed
        // attempt left nothing.
        ResultSet r = StandInServer.query(server.db, "SELECT count(*) FROM report WHERE unique_id = ?", uniqueID);
        r.next();
        assertEquals(1, r.getInt(1));
        assertEquals(0, drafts().length);
    }

    @Test
    public void aRecordedSoundAndAVideoGoWithTheReport() throws Exception {
        // The audio source stands in for the microphone. It sleeps size / 8 ms because 8000
        // samples a second is 8 samples per millisecond, then fills the buffer with a 440 Hz sine
        // of amplitude 8000. An interrupted sleep returns 0 samples read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 8); // 8000 samples a second, a 440 Hz tone
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) audioData[offset + i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 8000));
                return size;
            }
        });
        launchLoggedIn();
        tapHomeItem("我要上报");
        phone.tapItem(R.id.media_gallery, 0, 0);
        phone.tap(R.id.tool_soundrec, 1);
        assertEquals(SoundRecorderActivity.class, phone.screen.getClass());
        phone.tap(R.id.switch_btn, 2); // record
        phone.tap(R.id.switch_btn, 1); // stop
        phone.tap(R.id.recsave, 1);
        assertEquals(ReportActivity.class, phone.screen.getClass());
        // The screen's report object is taken directly so the attached sound and video files can
        // be checked before submitting.
        PublicReportBO report = ReportActivity.getReportBO((ReportActivity) phone.screen);
        byte[] mp3 = Files.readAllBytes(new File(report.getSoundList().get(0).getFile()).toPath());
        assertTrue(mp3.length > 1000);
        assertEquals(0xFFE0, ((mp3[0] & 0xFF) << 8 | mp3[1] & 0xE0)); // an MPEG audio frame

        phone.tapItem(R.id.media_gallery, 1, 0);
        phone.tap(R.id.tool_videorec, 0);
        Intent camera = shadowOf(phone.screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The returned video is a 4096-byte file in the camera folder, handed back as the result
        // intent's data URI, and the report must keep that same path.
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/VID_0001.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[4096]);
        shadowOf(phone.screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        phone.run(1);
        assertEquals(video.getPath(), report.getVideoList().get(0).getFile());

        phone.type(R.id.report_desc, "广场舞音响太吵");
        phone.tap(R.id.report_btn, 0);
        phone.tap(android.R.id.button1, 0);
        untilDialog(SUCCESS, 10);
        // Ordered by media type, the sound (1) comes first and must match the recorded MP3 bytes,
        // then the video (2).
        ResultSet media = StandInServer.query(server.db, "SELECT media_type, path FROM media_file WHERE report_id = ? ORDER BY media_type",
                newestReport().getInt("id"));
        assertTrue(media.next());
        assertEquals(1, media.getInt(1));
        assertArrayEquals(mp3, Files.readAllBytes(new File("target/stub-files", media.getString(2)).toPath()));
        assertTrue(media.next());
        assertEquals(2, media.getInt(1));
    }

    @Test
    public void aSelfHandlingReportGoesInTwoStepsWithBeforeAndAfterPhotos() throws Exception {
        launchLoggedIn();
        tapHomeItem("市民义务处置");
        phone.tap(android.R.id.button1, 1); // the explanation dialog
        assertEquals(SelfDealActivity.class, phone.screen.getClass());
        // Selecting a street loads its communities into the next spinner, so the community is
        // selected only after the phone has run.
        phone.<Spinner>view(R.id.event_street).setSelection(1);
        phone.run(0); // the street's communities fill the next spinner
        phone.<Spinner>view(R.id.event_community).setSelection(1);
        phone.run(0);
        phone.type(R.id.report_desc, "小广告已经清理干净");
        phone.tap(R.id.next_step_btn, 0);
        // The first step cannot go on without a before photo.
        assertEquals(phone.screen.getString(R.string.report_photo_miss), ShadowToast.getTextOfLatestToast());
        phone.tapItem(R.id.media_gallery, 0, 0); // the add tile opens the media picker
        phone.tap(R.id.tool_camera, 0);
        takePhoto();
        phone.tap(R.id.next_step_btn, 0);
        // After the first step the same button becomes the submit for review, and it needs an
        // after photo.
        assertEquals("提交后台审核", phone.<TextView>view(R.id.next_step_btn).getText().toString());

        phone.tap(R.id.next_step_btn, 0);
        assertEquals("请至少上传一张处置后照片，以便我们审核！", ShadowToast.getTextOfLatestToast());
        phone.tapItem(R.id.media_gallery, 0, 0); // the add tile opens the media picker
        phone.tap(R.id.tool_camera, 0);
        Thread.sleep(1000); // the photo's name is its second
        takePhoto();
        phone.tap(R.id.next_step_btn, 0);
        phone.tap(android.R.id.button1, 0);
        untilDialog(SUCCESS, 10);
        ResultSet r = newestReport();
        // The self-handling report is stored with its own type ID, and both the before and after
        // photos are attached as photos.
        assertEquals(7, r.getInt("type_id"));
        assertEquals("小广告已经清理干净", r.getString("content"));
        ResultSet media = StandInServer.query(server.db, "SELECT count(*) FROM media_file WHERE report_id = ? AND media_type = 0", r.getInt("id"));
        media.next();
        assertEquals(2, media.getInt(1));
    }

    /** A handled case on the server, filed by the given phone. */
    private int handledCase(String cellPhone) throws Exception {
        // Inserts a case for the given phone with feedback and state 3 set, and returns its id
        // through newestReport.
        StandInServer.update(server.db, "INSERT INTO report(city_code, type_id, content, cell_phone, feedback_content, state_id)"
                + " VALUES ('2933', 1, '树枝挡住路灯', ?, '已修剪', 3)", cellPhone);
        return newestReport().getInt("id");
    }

    /** Opens the rating screen (started by an intent only) for this report of the server. */
    private void rate(int reportID) throws Exception {
        // Only the report ID is set, so the rating screen sends its choice against that server
        // case.
        PublicReportBO report = new PublicReportBO();
        report.setReportID(reportID);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ReportSatisfyActivity.class).putExtra("reportBO", report));
        phone.run(0);
    }

    @Test
    public void theReporterRatesHowHisCaseWasHandled() throws Exception {
        launchLoggedIn();
        int id = handledCase(PHONE);
        rate(id);
        phone.tap(R.id.report_comm_good, 0);
        phone.type(R.id.publicpoi_comment_desc, "处理很及时，谢谢");
        phone.tap(R.id.publicpoi_comment_button, 0);
        until(() -> "反馈发送成功".equals(ShadowToast.getTextOfLatestToast()), 5);
        phone.run(1); // the finish that came with the toast closes the screen
        assertEquals(HomeActivity.class, phone.screen.getClass());
        ResultSet r = StandInServer.query(server.db, "SELECT satisfy_id, satisfy_desc FROM report WHERE id = ?", id);
        r.next();
        // The good choice is stored as satisfy_id 2, with the typed text.
        assertEquals(2, r.getInt(1));
        assertEquals("处理很及时，谢谢", r.getString(2));
    }

    @Test
    public void aRatingNeedsAChoiceAndFiveCharactersAndIsRefusedForAnothersCase() throws Exception {
        launchLoggedIn();
        int id = handledCase("13900000002"); // 李四's case
        rate(id);
        phone.tap(R.id.publicpoi_comment_button, 0);
        assertEquals("请先选择评价！", ShadowToast.getTextOfLatestToast());
        phone.tap(R.id.report_comm_bad, 0);
        phone.type(R.id.publicpoi_comment_desc, "太慢");
        phone.tap(R.id.publicpoi_comment_button, 0);
        // "太慢" has two characters, under the five required, so the screen refuses it before
        // sending.
        assertEquals("请至少输入5字~", ShadowToast.getTextOfLatestToast());
        phone.type(R.id.publicpoi_comment_desc, "一直没有人来处理");
        phone.tap(R.id.publicpoi_comment_button, 0);
        // The server refuses a rating on a case filed by another phone. The screen stays open and
        // satisfy_id keeps its default 0.
        until(() -> "反馈发送失败，案件不存在".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(ReportSatisfyActivity.class, phone.screen.getClass());
        ResultSet r = StandInServer.query(server.db, "SELECT satisfy_id FROM report WHERE id = ?", id);
        r.next();
        assertEquals(0, r.getInt(1));
    }

    /** A report of 张三's that he deleted while its deletion could not be sent, as the delete leaves it on the phone. */
    private static void deletionPending(String uniqueID, int reportID) {
        // Saves a draft record marked for deletion, with stage 10 and the given server ID, as the
        // delete left it when it could not reach the server.
        PublicReportBO report = new PublicReportBO();
        report.setUniqueID(uniqueID);
        report.setReportID(reportID);
        report.setCellPhone(PHONE);
        report.setContent("删除未送达");
        report.setStage(10);
        report.setNeedDelete(1);
        report.saveRecord();
    }

    @Test
    public void theNextStartSendsTheDeletionsLeftPending() throws Exception {
        // Only the first pending deletion has a server row. The second points at an id that does
        // not exist.
        StandInServer.update(server.db, "INSERT INTO report(city_code, type_id, content, cell_phone) VALUES ('2933', 1, '删除未送达', ?)", PHONE);
        int onServer = newestReport().getInt("id");
        SysConfig.setNowcitycode("2933"); // the city of the last session
        deletionPending(PHONE + "1", onServer);
        deletionPending(PHONE + "2", 99999); // not on the server: the server refuses, the draft stays
        // The user file is written before launch so the start-up sees a logged-in phone and sends
        // its pending deletions.
        logIn();
        assertEquals(2, drafts().length);

        launchLoggedIn();
        // The sent deletion's draft is removed. The refused one stays, as its file name shows.
        until(() -> drafts().length == 1, 10);
        assertEquals(PHONE + "2.json", drafts()[0].getName());
        // The first deletion reached the server, so its report row is gone.
        assertFalse(StandInServer.query(server.db, "SELECT id FROM report WHERE id = ?", onServer).next());
    }

    /** A file on the SD card, indexed by the phone's media scanner. */
    private static File scanned(String path, Uri table) throws Exception {
        // The file is created with 4096 zero bytes only when it does not exist, so a photo written
        // beforehand keeps its content. Then a DATA row for it is inserted into the given media
        // table.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        if (!file.exists()) Files.write(file.toPath(), new byte[4096]);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
        return file;
    }

    /** Picks the first item of the gallery screen (photos or videos) and confirms. */
    private void pickFromGallery() throws Exception {
        // The gallery fills its grid in the background, so the wait lasts up to five seconds
        // before the first item's select box is clicked and the choice confirmed.
        assertEquals(PelraraGalleryActivity.class, phone.screen.getClass());
        until(() -> phone.<GridView>view(R.id.id_gridView).getChildCount() > 0, 5);
        phone.<GridView>view(R.id.id_gridView).getChildAt(0).findViewById(R.id.id_item_select).performClick();
        phone.tap(R.id.id_select, 1);
    }

    @Test
    public void photoSoundAndVideoArePickedFromThePhone() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.jpg");
        writePhoto(picked);
        scanned("DCIM/Camera/IMG_0001.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        scanned("DCIM/Camera/VID_0002.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        File sound = scanned("Music/voice.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // The permission lets the gallery and music picker query the media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launchLoggedIn();
        tapHomeItem("我要上报");
        PublicReportBO report = ReportActivity.getReportBO((ReportActivity) phone.screen);

        phone.tapItem(R.id.media_gallery, 0, 0);
        phone.tap(R.id.tool_photo, 1);
        until(() -> phone.<GridView>view(R.id.id_gridView).getChildCount() > 0, 5);
        phone.tap(R.id.id_preview, 1);
        assertEquals(GalleryActivity.class, phone.screen.getClass());
        // The preview pages through the selection, here one of one.
        assertTrue(phone.screen(), phone.screen().contains("gallery_page_flag: \"1/1\""));
        phone.back(1);
        pickFromGallery();
        assertEquals(ReportActivity.class, phone.screen.getClass());
        File photo = new File(report.getPhotoList().get(0).getFile());
        assertTrue(photo.getName().matches("\\d{14}\\.jpg")); // renamed to its time, resized, watermarked
        // The picked file no longer exists at its original path, and the report holds a file named
        // by its 14-digit timestamp, resized to 640 wide.
        assertFalse(picked.exists());
        assertEquals(640, BitmapFactory.decodeFile(photo.getPath()).getWidth());

        phone.tapItem(R.id.media_gallery, 1, 0);
        phone.tap(R.id.tool_soundadd, 1);
        assertEquals(FileMusicPickerActivity.class, phone.screen.getClass());
        until(() -> phone.<ListView>view(android.R.id.list).getAdapter().getCount() == 1, 5);
        phone.tapItem(android.R.id.list, 0, 0);
        phone.tap(R.id.okayButton, 1);
        // The sound is attached by its own path, not copied.
        assertEquals(sound.getPath(), report.getSoundList().get(0).getFile());

        phone.tapItem(R.id.media_gallery, 2, 0);
        phone.tap(R.id.tool_videoadd, 1);
        pickFromGallery();
        // Only the path's end is compared, since the stored video path may have a different
        // storage prefix.
        assertTrue(report.getVideoList().get(0).getFile().endsWith("DCIM/Camera/VID_0002.mp4"));
    }

    @Test
    public void aMediaUploadFailureKeepsTheDraftAndTheRetrySendsOnlyTheMedia() throws Exception {
        launchLoggedIn();
        tapHomeItem("我要上报");
        phone.tapItem(R.id.media_gallery, 0, 0);
        phone.tap(R.id.tool_camera, 0);
        takePhoto();
        phone.type(R.id.report_desc, "路面塌陷");
        // With media_file renamed, the report text is filed but the photo upload fails, so the
        // draft keeps the stage reached and the server row keeps its unique ID.
        StandInServer.update(server.db, "ALTER TABLE media_file RENAME TO media_file_away");
        try {
            phone.tap(R.id.report_btn, 0);
            phone.tap(android.R.id.button1, 0);
            untilDialog("提交失败，请重新提交！或者在我的案件中重新提交", 10);
        } finally {
            StandInServer.update(server.db, "ALTER TABLE media_file_away RENAME TO media_file");
        }
        String uniqueID = drafts()[0].getName().replace(".json", "");
        assertEquals(2, new ReportRecord().getRecord(uniqueID).getStage()); // the text is on the server, the photo is not
        int id = newestReport().getInt("id");
        assertEquals(uniqueID, newestReport().getString("unique_id"));

        phone.tap(android.R.id.button1, 0);
        phone.tap(R.id.report_btn, 0);
        phone.tap(android.R.id.button1, 0);
        untilDialog(SUCCESS, 10);
        // The retry sends only the media: the newest report is still the same id, and it now has a
        // media row.
        assertEquals(id, newestReport().getInt("id"));
        assertTrue(StandInServer.query(server.db, "SELECT path FROM media_file WHERE report_id = ?", id).next());
        assertEquals(0, drafts().length);
    }

    @Test
    public void aConsultationIsTheShortFormWithItsOwnType() throws Exception {
        launchLoggedIn();
        // The "item", "pageType" and "title" extras open ReportActivity as the consultation form,
        // which hides the location and media views.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("item", 3)
                .putExtra("pageType", 2).putExtra("title", "咨询"));
        phone.run(0);
        assertFalse(phone.screen().contains("location_desc"));
        assertFalse(phone.screen().contains("media_gallery"));
        phone.type(R.id.report_desc, "垃圾清运是几点？");
        phone.tap(R.id.report_btn, 0);
        phone.tap(android.R.id.button1, 0);
        untilDialog("您的咨询已提交成功，谢谢您的参与！", 10);
        // A consultation is stored with type ID 3.
        assertEquals(3, newestReport().getInt("type_id"));
    }
}
