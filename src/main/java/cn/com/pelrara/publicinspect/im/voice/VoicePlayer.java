/*
 * Plays one audio file through the ring stream with the speakerphone switched on. startPlay
 * notifies the listener, builds and prepares a new MediaPlayer held in the public player field,
 * and hands completion to VoicePlayCompletionListener. stopPlay stops and releases that player and
 * reports the stop. getDuration prepares a separate local player only to read the length.
 */
package cn.com.pelrara.publicinspect.im.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.com.pelrara.publicinspect.VoicePlayCompletionListener;

/**
 * 语音播放类
 * 
 */
public class VoicePlayer {
	public MediaPlayer player = null;
	private String path = null;
	private Context context = null;
	private OnPlayListener listener;

	/**
	 * 播放语音状态监听
	 * 
	 */
	public interface OnPlayListener {
		public void onPlayStart();

		public void onPlaying();

		public void onPlayEnd();
		
		public void onPlayStop();

	}

	public VoicePlayer(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	/**
	 * An IllegalStateException from stop is printed and release still runs; onPlayStop fires even
	 * when no player exists.
	 */
	public void stopPlay() {
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			player.release();
			player = null;
		}
		if (listener != null) {
			this.listener.onPlayStop();
		}
	}
	public int getDuration(){
		MediaPlayer player= new MediaPlayer();
		AudioManager m = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		m.setMode(AudioManager.MODE_NORMAL);
		// 使用扩音器输出
		m.setSpeakerphoneOn(true);

		player.setAudioStreamType(AudioManager.STREAM_RING);
		int duration=0;
		try {
			player.setDataSource(path);
			player.prepare();
			// Milliseconds are truncated to whole seconds, e.g. 2900 ms gives 2; 0 is returned
			// when setting the source or preparing throws.
			duration=player.getDuration()/1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duration;
	}
	public void startPlay() {
		if (listener != null) {
			this.listener.onPlayStart();
		}
		AudioManager m = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		player = new MediaPlayer();
		m.setMode(AudioManager.MODE_NORMAL);
		// 使用扩音器输出
		m.setSpeakerphoneOn(true);

		player.setAudioStreamType(AudioManager.STREAM_RING);
		try {
			player.setDataSource(path);
			player.prepare();
			// The completion listener receives this VoicePlayer rather than the MediaPlayer.
			player.setOnCompletionListener(new VoicePlayCompletionListener(VoicePlayer.this));
			player.start();
		} catch (Exception e) {
			System.out.println();
		}
	}

	public void setOnPlayListener(OnPlayListener listener) {
		this.listener = listener;
	}

}
