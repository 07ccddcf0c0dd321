/*
 * When the QR code image download for the QR code fragment fails, hides the fragment's QR image
 * view and shows a long failure toast on the fragment's main activity.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoFragment;

public final class QRCodeFragmentFailListener implements MediaDownloadTask.OnDownloadFailListener {
	final QRCodeInfoFragment fragment;

	public QRCodeFragmentFailListener(QRCodeInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void doWhenDownloadFail() {
		QRCodeInfoFragment.getQrImageView(fragment).setVisibility(View.GONE);
		Toast.makeText(fragment.getMainActivity(), "生成二维码失败！",
				Toast.LENGTH_LONG).show();
	}

}
