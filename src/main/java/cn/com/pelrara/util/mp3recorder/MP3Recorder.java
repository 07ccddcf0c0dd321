package cn.com.pelrara.util.mp3recorder;

import android.os.Handler;

import cn.com.pelrara.publicinspect.Mp3RecordThread;
import cn.com.pelrara.publicinspect.util.Logger;

/**
 * @功能描述：录音器
 */
public class MP3Recorder {
	// 输出路径采样率
	private String filePath;
    /**
     * Both are read by the recording thread through the static getters.
     */
    private int sampleRate;
    private Handler handler;
	// 正在录音true，不是正在录音false
    private boolean recording = false;
    private boolean paused= false;
    // 最近启动的录音线程
    private Mp3RecordThread recordThread;

	/**
	 * @功能描述：MP3录音
	 * @param path
	 * @param sampleRate
	 */
	public MP3Recorder(String path, int sampleRate)
	{
		this.filePath = path;
		this.sampleRate = sampleRate;
	}

	/**
	 * @功能描述：开始录音
	 */
	public synchronized void start()
	{
		// While recording is true or the last started thread is still alive, a second start is
		// ignored.
		if (recording || (recordThread != null && recordThread.isAlive()))
		{
			return;
		}
		recordThread = new Mp3RecordThread(this);
		recordThread.start();
	}
	
	public void stop()
	{
		recording=false;
	}

	public void pause()
	{
		paused=true;
	}
	
	public void restore()
	{
		paused=false;
	}
	
	public boolean isRecording()
	{
		return recording;
	}
	
	/**
	 * A pause only counts while recording. When stopped this returns false even if paused is still
	 * set.
	 */
	public boolean isPaus()
	{
		if(!recording)
		{
			return false;
		}
		return paused;
	}
	
	/**
	 * Target for the MSG_* codes below.
	 */
	public void setHandle(Handler handle)
	{
		handler=handle;
    }

	/**
	 * 初始化编码器
	 */
	public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality);

	/**
	 * Uses quality 7 when the caller gives none.
	 */
	public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate)
	{
		init(inSampleRate, outChannel, outSampleRate, outBitrate,7);
	}

	/**
	 * 编码
	 */
	public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

	/**
	 * 输出编码缓存中剩余的数据
	 */
	public static native int flush(byte[] mp3buf);

	/**
	 * 关闭编码器
	 */
	public static native void close();

	/**
	 * The native encoder library is loaded once, when the class is first used. A failure is only
	 * logged, so the native methods fail later when called.
	 */
	static
	{
		try
		{
			System.loadLibrary("mp3lame");
		} catch (Throwable e)
		{
			Logger.error("[MP3Recorder]", "loadLibrary error: " + e.getMessage(), e);
		}
	}

	/**
	 * Codes 1 to 4 report state changes. Negative codes report the step that failed.
	 */
	public final static int MSG_REC_STARTED = 1;

	public final static int MSG_REC_STOPPED = 2;

	public final static int MSG_REC_PAUSE = 3;

	public final static int MSG_REC_RESTORE = 4;

	public final static int MSG_ERROR_GET_MIN_BUFFERSIZE = -1;

	public final static int MSG_ERROR_CREATE_FILE = -2;

	public final static int MSG_ERROR_REC_START = -3;

	public final static int MSG_ERROR_AUDIO_RECORD = -4;

	public final static int MSG_ERROR_AUDIO_ENCODE = -5;

	public final static int MSG_ERROR_WRITE_FILE = -6;

	public final static int MSG_ERROR_CLOSE_FILE = -7;

	/**
	 * @Title:getFilePath
	 * @Description:获取录音文件路径
	 * @return String
	 */
	public static String getFilePath(MP3Recorder _mp3Recorder) {
		return _mp3Recorder.filePath;
	}

	/**
	 * @Title: getHandler
	 * @return Handler
	 */
	public static Handler getHandler(MP3Recorder mp3Recorder) {
		return mp3Recorder.handler;
	}

	/**
	 * @Title: isRecordingFlag
	 * @Description: 正在录音标记
	 * @param _mp3Recorder
	 * @return boolean
	 */
	public static boolean isRecordingFlag(MP3Recorder _mp3Recorder) {
		return _mp3Recorder.recording;
	}

	/**
	 * @Title: isPausedFlag
	 * @param _mp3Recorder
	 * @return boolean
	 */
	public static boolean isPausedFlag(MP3Recorder _mp3Recorder) {
		return _mp3Recorder.paused;
	}

	/**
	 * @Title:clearPaused
	 * @Description:clear pauseState
	 */
	public static boolean clearPaused(MP3Recorder _mp3Recorder) {
		// Always returns false, the value just stored.
		_mp3Recorder.paused = false;
		return _mp3Recorder.paused;
	}

	/**
	 * @Title: getSampleRate
	 * @Description: 采样率
	 * @param _mp3Recorder
	 * @return int
	 */
	public static int getSampleRate(MP3Recorder _mp3Recorder) {
		return _mp3Recorder.sampleRate;
	}

	/**
	 * @Title: setRecording
	 * @param _mp3Recorder
	 * @param _recording
	 * @return boolean
	 */
	public static boolean setRecording(MP3Recorder _mp3Recorder, boolean _recording) {
		// Returns the value passed in.
		_mp3Recorder.recording = _recording;
		return _recording;
	}
}
