/*
 * Same QR code screen as QRCodeInfoActivity, but as a fragment page. onCreateView inflates the
 * shared layout, builds the title bar and starts a download of the same server file to the same
 * cache path. It returns the root at once while the download runs.
 */
package cn.com.pelrara.publicinspect.qrcodeinfo;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.QRCodeFragmentFailListener;
import cn.com.pelrara.publicinspect.QRCodeFragmentSuccessListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

/**
 * 二维码信息（MainActivity 内的页面），同 QRCodeInfoActivity
 */
public class QRCodeInfoFragment extends BaseFragment {
	private ImageView qrImageView;

	public static ImageView getQrImageView(QRCodeInfoFragment fragment) {
		return fragment.qrImageView;
	}

	public static void invokeLoadQrImage(QRCodeInfoFragment fragment) {
		// Reads the activity's cache path, so whichever screen downloaded last supplies the image;
		// a missing file gives a null bitmap and an empty view.
		fragment.qrImageView.setImageBitmap(BitmapFactory.decodeFile(QRCodeInfoActivity.getLocalPath()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.qrcodeinfo, container, false);
		buildTitle("二维码信息", true, root, R.id.qrcodeinfo_title, R.id.qrcodeinfo_back);
		qrImageView = (ImageView) root.findViewById(R.id.qrcodeimg);
		// The task is built on the main activity rather than on the fragment.
		MediaDownloadTask task = new MediaDownloadTask(getMainActivity());
		task.setShowDialog(false);
		task.setOnDownloadSuccessListener(new QRCodeFragmentSuccessListener(this));
		task.setOnDownloadFailListener(new QRCodeFragmentFailListener(this));
		task.execute(SysConfig.getServerURL() + QRCodeInfoActivity.QR_IMAGE, QRCodeInfoActivity.getLocalPath());
		return root;
	}
}
