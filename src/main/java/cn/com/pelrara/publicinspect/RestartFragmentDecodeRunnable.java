/*
 * Runnable that calls restartDecode on a QRCodeScanerFragment, so the restart can be posted or run
 * later.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.scanner.QRCodeScanerFragment;

public final class RestartFragmentDecodeRunnable implements Runnable {

	final QRCodeScanerFragment fragment;
	
	public RestartFragmentDecodeRunnable(QRCodeScanerFragment qrcodescannerfragment)
	{
		fragment = qrcodescannerfragment;
	}

	public final void run()
	{
		fragment.restartDecode();
	}
}
