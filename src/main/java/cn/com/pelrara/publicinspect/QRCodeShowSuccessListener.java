/*
 * When the QR code download succeeds, has the QR code activity load the image through
 * invokeLoadQrImage; QRCodeShowFailListener handles the failure case.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoActivity;

public final class QRCodeShowSuccessListener implements MediaDownloadTask.OnDownloadSuccessListener {
	final QRCodeInfoActivity activity;

	public QRCodeShowSuccessListener(QRCodeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doWhenDownloadSuccess() {
		QRCodeInfoActivity.invokeLoadQrImage(activity);
	}

}
