/*
 * Records microphone audio into an AMR narrowband mono file at 8000 Hz at a fixed path.
 * startRecording releases any earlier recorder, configures a new one, creates the file and its
 * folders when absent, starts recording and notes the start time. stopRecoding stops the recorder
 * and turns the elapsed wall-clock time into seconds, deleting an empty file. discardRecording
 * stops the recorder and deletes the file. The recording flag tracks these transitions for
 * isRecording.
 */
package cn.com.pelrara.publicinspect.im.voice;

import android.media.MediaRecorder;

import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 麦克风录制语音
 * 
 */

public class VoiceRecorder {
	private String path = null;
	private final static String TAG = "voice";
	private long startTime;
	private File file;
	private boolean recording;
	MediaRecorder recorder;

	public VoiceRecorder(String path) {
		this.path = path;
		recording = false;
	}

	public String startRecording() {
		file = null;
		try {
			// Releasing the old recorder first means each start works on a fresh MediaRecorder.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}

			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 设置音频输出为AMR
			// 设置采用音频编码为MediaRecorder.AudioEncoder.AMR_NB
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// 设置输出声道
			recorder.setAudioChannels(1);
			// 设置输出音频频率
			recorder.setAudioSamplingRate(8000);
			// 设置输出音质
			recorder.setAudioEncodingBitRate(64);

			file = new File(path);
			// 文件不存在则创建
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}

			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			// The flag is set only after prepare succeeds; an IOException from setup or prepare
			// leaves it unchanged.
			recording = true;
			recorder.start();
		} catch (IOException e) {
			Logger.error(TAG, "prepare() failed");
		}
		// The start time is taken after start returns, even when setup failed.
		startTime = new Date().getTime();
		Logger.debug(TAG, "start voice recording to file:" + file.getAbsolutePath());
		return file == null ? null : file.getAbsolutePath();
	}

	/**
	 * 抛弃录音
	 */
	public void discardRecording() {

		// Exceptions from stop are swallowed, and then release and file deletion inside this try
		// are skipped; the flag is still cleared.
		if (recorder != null) {
			try {

				recorder.stop();
				recorder.release();
				recorder = null;

				if (file != null && file.exists() && !file.isDirectory()) {
					file.delete();
				}
			} catch (IllegalStateException e) {
			} catch (RuntimeException e) {
			}
			recording = false;
		}
	}

	/**
	 * 停止录制语音
	 * 
	 * @return 录音时长（秒）；未在录音时为0，录音文件缺失或为空时为-1
	 */
	public int stopRecoding() {
		int voiceLen = -1;
		if (recorder != null) {
			try {
				// The flag is cleared before stop so it resets even if stop throws.
				recording = false;
				recorder.stop();
				recorder.release();
				recorder = null;
			} catch (IllegalStateException e) {

			} catch (RuntimeException e) {
			}
			// The file check runs whether or not stop succeeded.
			if (file != null && file.exists() && file.isFile()) {
				if (file.length() == 0) {
					file.delete();
				} else {
					// Integer division truncates, so stopping 7.8 seconds after start reports 7.
					long time = (new Date().getTime() - startTime) / 1000;
					voiceLen = (int) time;
					Logger.debug(TAG, "voice recording finished. seconds:" + voiceLen + " file length:" + file.length());
				}
			}
		} else {
			voiceLen = 0;
		}
		return voiceLen;
	}

	/**
	 * Frees a recorder still held when this object is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (recorder != null) {
			recorder.release();
		}
	}

	public boolean isRecording() {
		return recording;
	}
}
