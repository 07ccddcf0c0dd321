/*
 * Runs an Android screen that records an MP3 into the public music directory, plays it back with a
 * countdown, lets the user delete or re-record it, and on OK registers the file in the system
 * audio MediaStore and returns its content URI as the activity result. Recording, playback and the
 * buttons all turn on shared state: the recording and playing flags, outputFile and duration.
 * startRecording sets the chronometer base, and stopRecording later turns that base into duration,
 * which playback and the MediaStore entry both use. The public static accessors give helper
 * listener and timer classes access to private fields and methods.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.CancelConfirmListener;
import cn.com.pelrara.publicinspect.DeleteConfirmListener;
import cn.com.pelrara.publicinspect.MediaScanListener;
import cn.com.pelrara.publicinspect.PlayCountDownTimer;
import cn.com.pelrara.publicinspect.SoundRecorderPlaybackEndListener;
import cn.com.pelrara.publicinspect.RecordTimeoutTask;
import cn.com.pelrara.publicinspect.RerecordConfirmListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.util.mp3recorder.MP3Recorder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 声音录制
 */
public class SoundRecorder extends Activity implements View.OnClickListener
{	
	
	/**
	 * Its enabled state flips on every chronometer tick while recording, and is reset to false
	 * when recording stops or the recording is deleted.
	 */
	private ImageView recordImage;
	private TextView  remarkText;
	private TextView  countDownText;
	private TextView  mediaNameText;
	
	/**
	 * Its base holds the recording start time, so stopRecording can work out the duration from it.
	 */
	private Chronometer chronometer = null;
	/**
	 * Null means no recording is kept. A non-null value gates the OK result, the delete and cancel
	 * confirmations, and the re-record prompt.
	 */
	private File	outputFile;

	private ImageButton recordButton;
	private ImageButton stopButton;
	private ImageButton playButton;
	private ImageButton deleteButton;
	private Button		okButton;
	private Button		cancelButton;
	
	/**
	 * A new instance is created on each startRecording. onDestroy stops it if it still exists.
	 */
	private MP3Recorder	recorder;
	/**
	 * A new player is created for each playback and released in the playing branch of
	 * stopRecording.
	 */
	private MediaPlayer	player;
	
	private CountDownTimer countDownTimer;
	/**
	 * Length of the last recording in milliseconds, written by stopRecording or setDuration. It
	 * drives the playback countdown and the MediaStore DURATION value.
	 */
	private long		duration;
	
	private boolean 	recording = false;
	private boolean 	playing = false;

	/**
	 * Computed once when the class loads. The trailing slash lets a file name be appended
	 * directly.
	 */
	private static final String musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/";
	
	private Handler handler = new Handler();
	/**
	 * Holds this activity. startRecording posts it and stopRecording removes it, so it only runs
	 * if recording is not stopped in time.
	 */
	private Runnable timeoutTask = new RecordTimeoutTask(this);
	
	// Accessors used by the listener and timer classes
	public static long setDuration(SoundRecorder recorder, long duration)
	{
		recorder.duration = duration;
		return duration;
	}
	
	public static boolean isRecording(SoundRecorder recorder)
	{
		return recorder.recording;
	}
	
	public static MP3Recorder getRecorder(SoundRecorder recorder)
	{
		return recorder.recorder;
	}
	
	public static Chronometer getChronometer(SoundRecorder recorder)
	{
		return recorder.chronometer;
	}
	
	public static boolean clearRecordingFlag(SoundRecorder recorder)
	{
		// Clears only the flag; the recorder, chronometer and buttons are left as they are.
		recorder.recording = false;
		return false;
	}
	
	public static ImageButton getRecordButton(SoundRecorder recorder)
	{
		return recorder.recordButton;
	}
	
	public static ImageButton getPlayButton(SoundRecorder recorder)
	{
		return recorder.playButton;
	}
	
	public static ImageButton getDeleteButton(SoundRecorder recorder)
	{
		return recorder.deleteButton;
	}
	
	public static ImageButton getStopButton(SoundRecorder recorder)
	{
		return recorder.stopButton;
	}
	
	public static File getOutputFile(SoundRecorder recorder)
	{
		return recorder.outputFile;
	}
	
	public static TextView getMediaNameText(SoundRecorder recorder)
	{
		return recorder.mediaNameText;
	}
	
	public static ImageView getRecordImage(SoundRecorder recorder)
	{
		return recorder.recordImage;
	}
	
	public static Button getOkButton(SoundRecorder recorder)
	{
		return recorder.okButton;
	}
	
	public static Button getCancelButton(SoundRecorder recorder)
	{
		return recorder.cancelButton;
	}
	
	public static File clearOutputFile(SoundRecorder recorder)
	{
		// Drops the reference only. Unlike deleteRecording, the file stays on disk.
		recorder.outputFile = null;
		return null;
	}
	
	public static void beginRecording(SoundRecorder recorder)
	{
		recorder.startRecording();
	}
	
	public static TextView getCountDownText(SoundRecorder recorder)
	{
		return recorder.countDownText;
	}
	
	public static void requestStop(SoundRecorder recorder)
	{
		recorder.stopRecording();
	}
	
	@Override
	protected void onCreate(Bundle bundle) 
	{
		super.onCreate(bundle);
		// The layout must be set before the findViewById calls below can resolve views.
		setContentView(R.layout.soundrecorder);
		
		recordImage = (ImageView) findViewById(R.id.recorder_imgvRec);
		remarkText = (TextView) findViewById(R.id.recorder_tvRemark);
		chronometer = (Chronometer) findViewById(R.id.recorder_chronometer);
		countDownText = (TextView) findViewById(R.id.recorder_tvCountDown);
		mediaNameText = (TextView) findViewById(R.id.recorder_tvMediaName);
		
		recordButton = (ImageButton) findViewById(R.id.recorder_btnRec);
		stopButton = (ImageButton) findViewById(R.id.recorder_btnStop);
		playButton = (ImageButton) findViewById(R.id.recorder_btnPlay);
		deleteButton = (ImageButton) findViewById(R.id.recorder_btnDel);
		okButton = (Button) findViewById(R.id.recorder_btnOK);
		cancelButton = (Button) findViewById(R.id.recorder_btnCancel);
		
		recordButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Of the image buttons, only record starts enabled. OK and Cancel keep their layout state
		// until the first stop.
		recordImage.setEnabled(false);
		recordButton.setEnabled(true);
		stopButton.setEnabled(false);
		playButton.setEnabled(false);
		deleteButton.setEnabled(false);
		// The 300-second limit shown here matches the timeout delay posted in startRecording.
		remarkText.setText("限时300秒");
		
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener()
		{
			@Override
			public void onChronometerTick(Chronometer chronometerView) 
			{
				recordImage.setEnabled(!recordImage.isEnabled());
			}
		});
		
		// mkdir creates only the last directory level, not missing parents.
		File musicDirectory = new File(musicDir);
		if(!musicDirectory.exists())
			musicDirectory.mkdir();
	}
	

	/**
	 * 删除录音
	 * @param recorder
	 */
	public static void deleteRecording(SoundRecorder recorder)
	{
		try
		{
			// During playback the recording flag is false, so stopRecording takes its playing
			// branch and releases the player before the file is removed.
			if(recorder.playing)
				recorder.stopRecording();
			
			if(recorder.outputFile != null)
			{
				recorder.outputFile.delete();
				recorder.outputFile = null;
			}
			
			recorder.deleteButton.setEnabled(false);
			recorder.playButton.setEnabled(false);
			recorder.okButton.setEnabled(false);
			recorder.mediaNameText.setText("");
			
			// Setting the base to now resets the display to 00:00.
			recorder.chronometer.setBase(SystemClock.elapsedRealtime());
			recorder.chronometer.setVisibility(View.VISIBLE);
			recorder.countDownText.setVisibility(View.GONE);
			
			recorder.recordImage.setEnabled(false);
		}
		catch(Exception e)
		{			
			Logger.error("[SoundRecorder]", "[delete]", e);				
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Guards against destruction before any recording was made, since the recorder is only
		// created in startRecording.
		if(recorder != null)
		{
			recorder.stop();
			recorder = null;
		}
			
		super.onDestroy();
	}

	// 屏蔽掉返回按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// Back is always consumed. While recording or playing it does nothing; otherwise
				// it acts like Cancel, including the confirmation when a file exists.
				if(!recording && !playing)
					cancelButton.performClick();
	
				return true;
			}
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
		case R.id.recorder_btnRec:  //record
			try
			{
				chronometer.setVisibility(View.VISIBLE);
				countDownText.setVisibility(View.GONE);
				
				// If a recording already exists, the user is asked before a new one starts;
				// otherwise recording starts at once.
				if(outputFile != null && outputFile.exists())
					MessageBox.showMessage(SoundRecorder.this, "重新开始录音？", new RerecordConfirmListener(SoundRecorder.this), null);
				else
					startRecording();
			}
			catch(Exception e)
			{			
				Logger.error("[SoundRecorder]", "[record]", e);				
			}
			break;
			
		case R.id.recorder_btnStop: //stop
			stopRecording();
			break;
			
		case R.id.recorder_btnPlay: //play
		{
			try
			{
				chronometer.setVisibility(View.GONE);
				countDownText.setVisibility(View.VISIBLE);
				
				SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
				// Shows one second less than the length. For duration 65000 it formats 64000 ms as
				// "01:04".
				countDownText.setText(sdf.format(duration - 1000));
				
				countDownTimer = new PlayCountDownTimer(SoundRecorder.this, duration, sdf);
				countDownTimer.start();
				
				player = new MediaPlayer();
				// outputFile is non-null here, because the play button is only enabled by
				// stopRecording after a recording exists.
				player.setDataSource(outputFile.getAbsolutePath());
				
				player.setLooping(false);
				player.setOnCompletionListener(new SoundRecorderPlaybackEndListener(SoundRecorder.this));
	            player.prepare();
	            player.start();
	            
	            // Set only after start succeeds, so a failed prepare leaves the flag false.
	            playing = true;
	            
				stopButton.setEnabled(true);
				playButton.setEnabled(false);
				recordButton.setEnabled(false);
				
				okButton.setEnabled(false);
				cancelButton.setEnabled(false);
				
				mediaNameText.setText("正在播放...");
			}
			catch(Exception e)
			{			
				Logger.error("[SoundRecorder]", "[play]", e);				
			}
		}	
		break;
		
		case R.id.recorder_btnDel: //delete
			if(outputFile != null)
				MessageBox.showMessage(view.getContext(), "确定删除录音？", new DeleteConfirmListener(SoundRecorder.this), null);
			break;
			
		case R.id.recorder_btnOK: //OK
			// Without a file the activity finishes with no setResult call, so the caller gets
			// RESULT_CANCELED.
			if(outputFile != null)
			{				
				// Returns null if registration fails, in which case the result intent carries no
				// data.
				Uri uri = insertAudioIntoMediaStore(
						SoundRecorder.this, outputFile.getAbsolutePath(), duration);
				
				Intent intent=new Intent();
				intent.setData(uri);
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
			break;
			
		case R.id.recorder_btnCancel: //cancel
			if(outputFile != null)
				MessageBox.showMessage(view.getContext(), "确定放弃录音并退出？", new CancelConfirmListener(SoundRecorder.this), null);
			else
				finish();
			break;	
		}
	}
	
	/**
	 * 开始录音
	 */
	private void startRecording() 
	{
		try
		{
			// Names have one-second resolution. Two starts in the same second map to the same
			// path, and createNewFile then leaves the existing file in place.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String strDate = sdf.format(new Date());
			String strPath = musicDir + strDate + ".mp3";
			outputFile = new File(strPath);
			outputFile.createNewFile();
			
			chronometer.setBase(SystemClock.elapsedRealtime());
			recording = true;
			recordButton.setEnabled(false);
			playButton.setEnabled(false);
			deleteButton.setEnabled(false);
			
			stopButton.setEnabled(true);
			okButton.setEnabled(false);
			cancelButton.setEnabled(false);
			
			recorder = new MP3Recorder(outputFile.getAbsolutePath(), 8000);
			recorder.start();
			chronometer.start();
			
			// 300 * 1000 + 500 = 300500 ms, so the task fires 300.5 s after start unless
			// stopRecording removes it first.
			handler.postDelayed(timeoutTask, 300 * 1000 + 500);
			
			mediaNameText.setText(outputFile.getName());
		}
		catch(Exception e)
		{			
			Logger.error("[SoundRecorder]", "[recording]", e);				
		}
	}

	/**
	 * 停止录音
	 */
	private void stopRecording() 
	{
		try
		{
			// The recording branch is checked first. Each branch only acts if its object exists,
			// so a stray stop press does nothing but the final button updates.
			if(recording && recorder != null)
			{
				// Removing the timeout first keeps it from firing after a manual stop.
				handler.removeCallbacks(timeoutTask);				
				
				recorder.stop();
				
				// For example, a base of 10000 and a current time of 75000 give a duration of
				// 65000 ms.
				duration = SystemClock.elapsedRealtime() - chronometer.getBase();
				
				recording = false;				
				recordButton.setEnabled(true);
				playButton.setEnabled(true);
				deleteButton.setEnabled(true);
				
				stopButton.setEnabled(false);
				
				mediaNameText.setText(outputFile.getName());
				chronometer.stop();
				
				recordImage.setEnabled(false);
			}
			else if(playing && player != null)
			{
				player.stop();
				player.release();
				
				playing = false;
	
				stopButton.setEnabled(false);
				recordButton.setEnabled(true);
				playButton.setEnabled(true);
				
				mediaNameText.setText(outputFile.getName());				
				
				chronometer.setVisibility(View.VISIBLE);
				countDownText.setVisibility(View.GONE);
				
				if(countDownTimer != null)
					countDownTimer.cancel();
			}
		}
		catch(Exception e)
		{			
			Logger.error("[SoundRecorder]", "[stop]", e);				
		}
		
		// Runs after either branch and after a caught exception, so Cancel always becomes usable
		// again and OK follows whether a file exists.
		okButton.setEnabled(outputFile != null);
		cancelButton.setEnabled(true);
	}
	
	 /**
     * 向系统多媒体库插入语音
     * @param context
     * @param strPath
     * @param duration
     * @return
     */
    public Uri insertAudioIntoMediaStore(Context context, String strPath, long duration)
    {
        Cursor cursor = null;
        try
        {
            // Looks for an existing MediaStore row with the same file path. If one is found, its
            // ID is used without inserting again.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + "=?", new String[] { strPath }, null);
            if (cursor == null || !cursor.moveToFirst())
            {
                ContentValues values = new ContentValues();
                File photofile = new File(strPath);

                values.put(MediaStore.Audio.Media.TITLE, photofile.getName());
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, photofile.getName());
                values.put(MediaStore.Audio.Media.SIZE, photofile.length());
                values.put(MediaStore.Audio.Media.DATA, strPath);
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/amr");
                values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
                values.put(MediaStore.Audio.Media.DATE_MODIFIED, new File(strPath).lastModified() / 1000);
                values.put(MediaStore.Audio.Media.DURATION, duration);  //Indicate this song's duration.
                // After inserting the row and requesting a media scan, the code queries again to
                // read the ID of the new row.
                context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                MediaScannerConnection.scanFile(SoundRecorder.this, new String[] { strPath }, null, new MediaScanListener(SoundRecorder.this));
                cursor.close();
 
                cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + "=?", new String[] { strPath }, null);
                cursor.moveToFirst();
            }
            // The first column of the first row is used as the ID appended to the audio content
            // URI.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            return uri;
        }
        catch (Exception ex)
        {
            // Any failure is logged and yields null. The finally block still closes the cursor.
            Logger.error("[SoundRecorder]", "[insertPhotoIntoSystem]插入音频至系统多媒体库失败, strPath=" + strPath, ex);
            return null;
        }
        finally
        {
            if (cursor != null) 
            	cursor.close();
        }
    }
}
