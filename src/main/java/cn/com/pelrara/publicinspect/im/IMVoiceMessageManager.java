package cn.com.pelrara.publicinspect.im;

import cn.com.pelrara.publicinspect.im.voice.VoiceRecorder;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.im.basetlibrary.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Records voice messages to an AMR file through a lazily created singleton. startCreateVoiceFile
 * calls inReady and then onReady on every listener, builds a per-user path under the temp media
 * directory, and starts a VoiceRecorder. stopCreateVoiceFile stops the recorder and always calls
 * onStop on every listener. getVoiceFile and getVoiceFileName return the path of the last
 * recording started.
 */
public class IMVoiceMessageManager {
	
	private static IMVoiceMessageManager instance;
	
	/**
	 * A HashSet, so adding the same listener twice keeps one entry and add returns false.
	 */
	private Set<IMVoiceStatusListener> statusListeners;
	
	private VoiceRecorder recorder = null;
	SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtil.FORMAT_YMDHMS.toString());
	private String tempDir = Directory.DIR_TEMP_MEDIA.toString();
	private String voiceFile = null;
	private String voiceFileName = null;
	
	private IMVoiceMessageManager() {
		if (statusListeners == null) {
			statusListeners = new HashSet<IMVoiceStatusListener>();
		}
	}

	public static IMVoiceMessageManager getInstance() {
		// Created on the first call and reused afterwards.
		if (instance == null) {
			instance = new IMVoiceMessageManager();
		}
		return instance;
	}
	
	public boolean addStatusListener(IMVoiceStatusListener listener) {
		return statusListeners.add(listener);
	}
	
	public boolean removeStatusListener(IMVoiceStatusListener listener) {
		return statusListeners.remove(listener);
	}
	
	public boolean startCreateVoiceFile() {
		boolean result = false;
		if (statusListeners != null) {
			for (Iterator<IMVoiceStatusListener> it = statusListeners.iterator(); it.hasNext();) {
				// This loop is outside the try, so an exception from inReady reaches the caller
				// instead of producing false.
				it.next().inReady();
			}
		}
		try {
			if (statusListeners != null) {
				for (Iterator<IMVoiceStatusListener> it = statusListeners.iterator(); it.hasNext();) {
					it.next().onReady();
				}
			}
			String username = InfoPersonalDAO.getIDStr();
			// Example: ID "u7" at millis 1000 gives "u7/1000-u7.amr", and voiceFile is tempDir
			// followed by that name.
			voiceFileName = username + "/" + System.currentTimeMillis() + "-" + username + ".amr";
			voiceFile = tempDir + voiceFileName;
			
			recorder = new VoiceRecorder(voiceFile);
			recorder.startRecording();
			result = true;
		} catch (Exception e) {
			// Any failure in onReady, the ID lookup or the recorder returns false; the path fields
			// may already hold the new name.
			result = false;
		}
		return result;
	}
	
	public boolean stopCreateVoiceFile() {
		try {
			// With no recorder running this still returns true, and listeners still get onStop.
			if (recorder != null) {
				recorder.stopRecoding();
				recorder = null;
			}
		} catch (Exception e) {
			return false;
		} finally {
			// The finally block runs onStop even when stopping throws, before false is returned.
			if (statusListeners != null) {
				for (Iterator<IMVoiceStatusListener> it = statusListeners.iterator(); it.hasNext();) {
					it.next().onStop();
				}
			}
		}
		return true;
	}
	
	public boolean sendVoice() {
		boolean result = false;
		stopCreateVoiceFile();
		return result;
	}
	
	public String getVoiceFile() {
		return voiceFile;
	}
	
	public String getVoiceFileName() {
		return voiceFileName;
	}

	/**
	 * At start, inReady is called before onReady; onStop is called when recording stops.
	 */
	public static interface IMVoiceStatusListener {
		
		void onReady();
		
		void onStop();
		
		void inReady();
	}
}
