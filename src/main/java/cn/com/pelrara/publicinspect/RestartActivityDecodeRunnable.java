/*
 * Runnable that calls restartDecode on a QRCodeScanerActivity, so the restart can be posted or run
 * later.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.scanner.QRCodeScanerActivity;

public final class RestartActivityDecodeRunnable implements Runnable {

	final QRCodeScanerActivity activity;
	
	public RestartActivityDecodeRunnable(QRCodeScanerActivity qrcodescanneractivity)
	{
		activity = qrcodescanneractivity;
	}

	public final void run()
	{
		activity.restartDecode();
	}
}
