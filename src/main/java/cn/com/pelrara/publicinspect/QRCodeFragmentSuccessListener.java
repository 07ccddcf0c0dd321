/*
 * When the QR code download succeeds, has the QR code fragment load the image through
 * invokeLoadQrImage; QRCodeFragmentFailListener handles the failure case.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoFragment;

public final class QRCodeFragmentSuccessListener implements MediaDownloadTask.OnDownloadSuccessListener {
	final QRCodeInfoFragment fragment;

	public QRCodeFragmentSuccessListener(QRCodeInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void doWhenDownloadSuccess() {
		QRCodeInfoFragment.invokeLoadQrImage(fragment);
	}

}
