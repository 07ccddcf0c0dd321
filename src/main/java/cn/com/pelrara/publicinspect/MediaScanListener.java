/*
 * Receives media scanner completion callbacks for the sound recorder and logs each scanned path.
 */
package cn.com.pelrara.publicinspect;

import android.media.MediaScannerConnection;
import android.net.Uri;

import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspect.util.Logger;

public final class MediaScanListener implements
		MediaScannerConnection.OnScanCompletedListener {
	final SoundRecorder recorder;
	public MediaScanListener(SoundRecorder recorder){
		this.recorder = recorder;
	}
	@Override
	public final void onScanCompleted(String path, Uri uri){
		// The content uri from the scan is not used; only the path is logged.
		Logger.info("[SoundRecorder]","ExternalStorage, Scanned "+ path + ":");
	}
}
