/*
 * When the QR code image download for the QR code activity fails, hides the activity's QR image
 * view and shows a long failure toast.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoActivity;

public final class QRCodeShowFailListener implements MediaDownloadTask.OnDownloadFailListener {
	final QRCodeInfoActivity activity;

	public QRCodeShowFailListener(QRCodeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doWhenDownloadFail() {
		QRCodeInfoActivity.getQrImageView(activity).setVisibility(View.GONE);
		Toast.makeText(activity, "生成二维码失败！", Toast.LENGTH_LONG).show();
	}

}
