/*
 * Records audio into a timestamped .mp3 under the public Music directory and can register an audio
 * file in the Android media store. beginRecording starts the recorder, the chronometer and a
 * delayed stop task. stopAll ends whichever of recording or playback is active and, for a
 * recording, computes its length from the chronometer base. The static methods at the bottom
 * expose the activity's fields and its start and stop steps to other classes, such as the click
 * listeners and timeout task built from this activity. onDestroy stops any recorder still held.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.SoundRecorderActivityTimeoutTask;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.util.mp3recorder.MP3Recorder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SoundRecorderActivity extends BaseActivity {

	/**
	 * Read once when the class loads; insertAudioIntoMediaStore uses it to choose how it triggers
	 * a media scan.
	 */
	private static int sdkVersion = Build.VERSION.SDK_INT;
	File recordFile;
	public View lineView;
	TextView countDownText;
	TextView mediaNameText;
	TextView switchText;
	ImageView cancelButton;
	ImageView saveButton;
	public ImageView switchButton;
	View cancelView;
	View saveView;
	/**
	 * Milliseconds from the chronometer base to the stop, set by stopAll or through setDuration.
	 */
	long recordedDuration;
	CountDownTimer playbackTimer;

	Chronometer chronometer = null;
	/**
	 * Ends with a slash so beginRecording can append a file name directly.
	 */
	static final String musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + '/';
	private MP3Recorder recorder;
	MediaPlayer player;
	private boolean recording = false;
	boolean playing = false;
	int state = 1; //1录音、2停止、3播放
	public WaveView waveView;
	
	private Handler handler = new Handler();
	/**
	 * Posted by beginRecording and removed by stopAll, so stopping before the delay runs out
	 * cancels it.
	 */
	private Runnable stopRunnable = new SoundRecorderActivityTimeoutTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediasoundrecoder);
		
		lineView = (View)findViewById(R.id.lineview);
		waveView = (WaveView) findViewById(R.id.waveview);
		switchButton = (ImageView)findViewById(R.id.switch_btn);
		saveButton = (ImageView) findViewById(R.id.recsave);
		cancelButton = (ImageView) findViewById(R.id.reccancel);
		cancelView = (View) findViewById(R.id.reccancelview);
		saveView = (View) findViewById(R.id.recsaveview);
		switchText = (TextView) findViewById(R.id.switch_text);
		countDownText = (TextView) findViewById(R.id.recorder_tvCountDown);
		mediaNameText = (TextView) findViewById(R.id.recorder_tvMediaName);
		chronometer = (Chronometer) findViewById(R.id.recorder_chronometer);

		cancelView.setVisibility(4); //保留占位符以保证左右按钮的水平位置不变
		saveView.setVisibility(4);

		// Each listener receives this activity so it can reach its state through the static
		// methods below.
		cancelButton.setOnClickListener(new SoundRecorderActivityCancelClickListener(this));
		saveButton.setOnClickListener(new SoundRecorderActivitySaveClickListener(this));
		switchButton.setOnClickListener(new SoundRecorderActivitySwitchClickListener(this));
		this.setTitle("录音");
	}

	@Override
	protected void onDestroy() {
		// stopAll does not null this field, so a recorder that was already stopped normally is
		// stopped again here.
		if(recorder != null){
			recorder.stop();
			recorder = null;
		}
		super.onDestroy();
	}

	/**
	 * Looks up the audio row whose _data equals strPath and inserts one first when none is found.
	 * The id appended to the URI is the first column's long value in the matched row. Any
	 * exception is logged and yields null, and the finally block closes whichever cursor is
	 * current.
	 */
	public static Uri insertAudioIntoMediaStore(Context context, String strPath, long newDuration) {

		Cursor c = null;
		Uri uri = null;
		try {
			c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null, "_data=?", new String[]{strPath}, null);
			if (c == null || !c.moveToFirst()) {
				ContentValues values = new ContentValues();

				File file = new File(strPath);
				values.put(MediaStore.Audio.Media.TITLE, file.getName());
				values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
				values.put(MediaStore.Audio.Media.SIZE, file.length());
				values.put(MediaStore.Audio.Media.DATA, strPath);
				values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/amr");
				values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
				// lastModified is in milliseconds and the column takes seconds, so 5,000 ms is
				// stored as 5.
				values.put(MediaStore.Audio.Media.DATE_MODIFIED, new File(strPath).lastModified() / 1000);
				values.put(MediaStore.Audio.Media.DURATION, newDuration);

				// The returned URI is not kept; the row is queried again below to read its id.
				context.getContentResolver().insert(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

				//4.4及以上系统不能再发送MEDIA_MOUNTED广播，改用MediaScannerConnection扫描
				if(sdkVersion < 19){
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
							Uri.parse("file://" + file.getParent())));
				} else {
					MediaScannerConnection.scanFile(context, new String[]{strPath}, null, null);
				}

				// The first cursor is closed before the requery, so finally only has to close the
				// newest one.
				c.close();
				c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						null, "_data=?", new String[]{strPath}, null);
				c.moveToFirst();
			}

			uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
			return uri;
		} catch (Exception e) {
			Logger.error("[SoundRecorder]", "[insertPhotoIntoSystem]插入音频至系统多媒体库失败, strPath=" + strPath, e);
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	final void beginRecording() {
		try {
			// The pattern yields 14 digits with one-second resolution, so recordings started in
			// the same second map to the same path.
			SimpleDateFormat tf = new SimpleDateFormat("yyyyMMddHHmmss");
			final String audiopath = musicDir + tf.format(new Date()) + ".mp3";

			recordFile = new File(audiopath);
			if (!recordFile.getParentFile().exists()) {
				// mkdir creates only the last missing level, not missing ancestors.
				recordFile.getParentFile().mkdir();
			}
			recordFile.createNewFile();

			// The base is set before the recorder starts; stopAll subtracts it, so a base of
			// 10,000 and a stop at 25,000 elapsed ms give 15,000 ms.
			chronometer.setBase(SystemClock.elapsedRealtime());
			recording = true;
			recorder = new MP3Recorder(recordFile.getAbsolutePath(), 8000);
			recorder.start();
			chronometer.start();
			mediaNameText.setVisibility(View.VISIBLE);

			// 300000L + 500 is 300,500 ms from this point, unless stopAll removes the task first.
			handler.postDelayed(stopRunnable, 300000L + 500);//在最大录音时长之后再延迟500ms执行超时任务
			mediaNameText.setText(recordFile.getName());

		} catch (Exception e) {
			// Errors are only logged, so fields already changed before the failure, such as
			// recording, keep their new values.
			Logger.error("[SoundRecorder]", "[recording]", e);
		}
	}

	final void stopAll() {
		try {
			// Recording is checked first; if both flags were set, only the recording is stopped in
			// this call.
			if (recording && recorder != null) {
				//去掉自定义的定时器
				handler.removeCallbacks(stopRunnable);
				recorder.stop();
				// Uses the same elapsedRealtime clock as the base set in beginRecording.
				recordedDuration = SystemClock.elapsedRealtime() - chronometer.getBase();
				recording = false;
				mediaNameText.setText(recordFile.getName());
				chronometer.stop();

			} else if (playing && player != null) {
				//停止播放
				player.stop();
				// The player is released but the field keeps its reference, so playing=false is
				// what stops this branch from running again.
				player.release();
				playing = false;
				mediaNameText.setText(recordFile.getName());
				// Swaps the countdown text back out for the chronometer.
				chronometer.setVisibility(View.VISIBLE);
				countDownText.setVisibility(View.GONE);
				if(playbackTimer != null){
					playbackTimer.cancel();
				}
			}
		} catch (Exception e) {
			Logger.error("[SoundRecorder]", "[stop]", e);
		}
	};

	/**
	 * 检查当前是否正在录制
	 */
	public static boolean isRecording(SoundRecorderActivity sra){
		return sra.recording;
	}

	/**
	 * Static accessors let classes that hold this activity read and write its private and
	 * package-private fields.
	 */
	public static MP3Recorder getRecorder(SoundRecorderActivity sra){
		return sra.recorder;
	}
	public static Chronometer getChronometer(SoundRecorderActivity sra){
		return sra.chronometer;
	}

	/**
	 * 清除正在录制的标识
	 */
	public static boolean clearRecordingFlag(SoundRecorderActivity sra) {
		// Returns the assigned value, so the result is always false.
		return sra.recording = false;
	}

	/**
	 * 清除录音页面上的录音文件
	 */
	public static File clearRecordFile(SoundRecorderActivity sra) {
		// Always returns null after clearing the field.
		return sra.recordFile = null;
	}
	public static File getRecordFile(SoundRecorderActivity sra){
		return sra.recordFile;
	}
	public static TextView getCountDownText(SoundRecorderActivity sra){
		return sra.countDownText;
	}
	public static TextView getMediaNameText(SoundRecorderActivity sra){
		return sra.mediaNameText;
	}

	public static TextView getSwitchText(SoundRecorderActivity sra){
		return sra.switchText;
	}
	public static View getCancelView(SoundRecorderActivity sra){
		return sra.cancelView;
	}
	public static View getSaveView(SoundRecorderActivity sra){
		return sra.saveView;
	}
	public static int setState(SoundRecorderActivity sra, int state){
		// Returns the value just stored.
		return sra.state = state;
	}
	public static long setDuration(SoundRecorderActivity sra, long duration){
		return sra.recordedDuration = duration;
	}

	/**
	 * Static entry points that let outside classes run the final instance steps beginRecording and
	 * stopAll.
	 */
	public static void startRecording(SoundRecorderActivity sra){
		sra.beginRecording();
	}

	public static void stopRecording(SoundRecorderActivity sra){
		sra.stopAll();
	}
}
