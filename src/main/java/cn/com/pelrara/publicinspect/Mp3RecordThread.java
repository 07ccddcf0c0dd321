/*
 * Records microphone audio as 16-bit mono PCM and streams it through the MP3 encoder into the
 * recorder's file path, reporting progress as handler codes. Setup errors send -1, -2 or -3. The
 * loop sends 1 at start, 3 and 4 on pause and resume, and -4 to -6 on read, encode or write
 * failure. The encoder is then flushed, the file closed (-7 if closing fails) and 2 sent. The loop
 * runs while the recorder's recording flag stays true, so another thread stops it by clearing that
 * flag.
 */
package cn.com.pelrara.publicinspect;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cn.com.pelrara.util.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description : MP3录音录制流程 线程类
 */
public final class Mp3RecordThread extends Thread {
	final MP3Recorder recorder;
	public Mp3RecordThread(MP3Recorder recorder){
		this.recorder = recorder;
	}
	@Override
	public final void run() {
		// Raises this thread to audio priority so reads keep pace with capture.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		int bufferRead = 0;
		int bufferSize = AudioRecord.getMinBufferSize(MP3Recorder.getSampleRate(recorder), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

		// getMinBufferSize returns a negative error code when the rate or format is unsupported,
		// so nothing is opened in that case.
		if (bufferSize < 0) {
			if (MP3Recorder.getHandler(recorder) != null) {
            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-1);
            }
			
			return;
		}
		
		// The system buffer is twice the minimum, leaving headroom between reads.
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, MP3Recorder.getSampleRate(recorder), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
		// Holds sampleRate × 2 × 1 × 5 shorts, e.g. 80000 at 8000 Hz; each read fills at most
		// bufferSize of them.
		short[] pcmBuffer = new short[MP3Recorder.getSampleRate(recorder) * 2 * 1 * 5];
		// Encoder output bound of 7200 plus 1.25 × the PCM byte count; at 8000 Hz that is 7200 +
		// 80000 × 2 × 1.25 = 207200 bytes.
		byte[] mp3Buffer = new byte[(int) (7200.0 + pcmBuffer.length * 2 * 1 * 1.25)];
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(new File(MP3Recorder.getFilePath(recorder)));
		} catch (FileNotFoundException e) {
			// Released here because the try whose finally would release it has not been entered
			// yet.
			audioRecord.release();
			if (MP3Recorder.getHandler(recorder) != null) {
            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-2);
            }

				return;
		}
		
		// The recording flag is set only after the encoder is ready; the loop below runs while
		// that flag stays true.
		MP3Recorder.init(MP3Recorder.getSampleRate(recorder), 1, MP3Recorder.getSampleRate(recorder), 32);
		MP3Recorder.setRecording(recorder, true);

		//开始前上报开始事件
		MP3Recorder.clearPaused(recorder);
		try {
			try{
				// Start failure releases the recorder, closes the file and sends -3; the outer
				// finally still closes the encoder.
				audioRecord.startRecording();
			}catch(IllegalStateException e){
				audioRecord.release();
				try {
					fileOutputStream.close();
				} catch (IOException ioe) {
				}
	            if (MP3Recorder.getHandler(recorder) != null) {
	            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-3);
	            }

					return ;
			}
			try{
				if (MP3Recorder.getHandler(recorder) != null) {
	            	MP3Recorder.getHandler(recorder).sendEmptyMessage(1);
	            }
				boolean bPaused = false;
				// bPaused makes the pause (3) and resume (4) messages fire once per transition
				// rather than on every pass.
				while (MP3Recorder.isRecordingFlag(recorder)) {
					if(MP3Recorder.isPausedFlag(recorder) == true){
						if(bPaused == false){
							if (MP3Recorder.getHandler(recorder) != null) {
								MP3Recorder.getHandler(recorder).sendEmptyMessage(3);
							}
							bPaused = true;
						}
						// While paused the loop spins without reading, so nothing captured in that
						// time is written to the file.
						continue;
					}else{
						if(bPaused == true){
							if (MP3Recorder.getHandler(recorder) != null) {
			            		MP3Recorder.getHandler(recorder).sendEmptyMessage(4);
							}
			            }
						bPaused = false;
					}
					
					// A negative read is an AudioRecord error code; zero means no samples yet and
					// simply loops again.
					bufferRead = audioRecord.read(pcmBuffer, 0, bufferSize);
					if (bufferRead < 0) {
						if (MP3Recorder.getHandler(recorder) != null) {
			            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-4);
			            }
						break;
					} else if (bufferRead == 0) {
						continue;
					}
					
					// The same buffer is passed as both channels; the return is the number of MP3
					// bytes to write, negative on error and zero when there is nothing to write
					// yet.
					int encResult = MP3Recorder.encode(pcmBuffer, pcmBuffer, bufferRead, mp3Buffer);
					if (encResult < 0) {
						if (MP3Recorder.getHandler(recorder) != null) {
			            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-5);
			            }
						break;
					} else if (encResult== 0) {
						continue;
					}
					
					try {
						fileOutputStream.write(mp3Buffer, 0,encResult);
			
					} catch (IOException e) {
						if (MP3Recorder.getHandler(recorder) != null) {
			            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-6);
			            }
						break;
					}
				}

				// flush LAME
				int flushResult = MP3Recorder.flush(mp3Buffer);
				// A flush error is reported, but the file is still closed below.
				if (flushResult < 0) {
					if (MP3Recorder.getHandler(recorder) != null) {
		            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-5);
		            }
				}
				if (flushResult > 0) {
					try {
						fileOutputStream.write(mp3Buffer, 0, flushResult);
					} catch (IOException e) {
						if (MP3Recorder.getHandler(recorder) != null) {
			            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-6);
			            }
					}
				}
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					if (MP3Recorder.getHandler(recorder) != null) {
		            	MP3Recorder.getHandler(recorder).sendEmptyMessage(-7);
		            }
				}
			}finally{
				// Stops and releases the AudioRecord after the loop ends, whether it ended
				// normally, on an error break or by an exception.
				audioRecord.stop();
				audioRecord.release();
			}
		} finally {
			MP3Recorder.close();
			// Clears the recording flag on every path after initialisation, so the recorder no
			// longer reports itself as recording.
			MP3Recorder.setRecording(recorder, false);
		}
		
		// Code 2 is sent even when the loop ended on an error, so it follows any -4 to -7 message.
		if (MP3Recorder.getHandler(recorder) != null) {
        	MP3Recorder.getHandler(recorder).sendEmptyMessage(2);
        }
		
		return ;
	}
}
