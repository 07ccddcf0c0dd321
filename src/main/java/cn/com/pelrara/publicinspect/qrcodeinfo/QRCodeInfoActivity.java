/*
 * Shows a QR code image fetched from the server. onCreate starts a MediaDownloadTask with no
 * progress dialog, which saves the server file at QR_IMAGE to a fixed cache path and then calls
 * the success or fail listener. invokeLoadQrImage decodes whatever file lies at getLocalPath into
 * the image view.
 */
package cn.com.pelrara.publicinspect.qrcodeinfo;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.QRCodeShowFailListener;
import cn.com.pelrara.publicinspect.QRCodeShowSuccessListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;

/**
 * 二维码信息：下载服务器上的应用下载二维码图片并显示
 */
public class QRCodeInfoActivity extends BaseActivity {
	// 二维码图片（与安装包同目录）及本地缓存路径
	public static final String QR_IMAGE = "/update/publicinspect/qrcode.png";
	private ImageView qrImageView;

	public static ImageView getQrImageView(QRCodeInfoActivity activity) {
		return activity.qrImageView;
	}

	public static void invokeLoadQrImage(QRCodeInfoActivity activity) {
		// decodeFile returns null when the file is missing or is not an image, which leaves the
		// view blank.
		activity.qrImageView.setImageBitmap(BitmapFactory.decodeFile(getLocalPath()));
	}

	public static String getLocalPath() {
		// The same fixed file is used by QRCodeInfoFragment, so each download overwrites the last
		// one.
		return Directory.CACHE_PATH + "qrcode.png";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcodeinfo);
		qrImageView = (ImageView) findViewById(R.id.qrcodeimg);
		findViewById(R.id.qrcodeinfo_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		MediaDownloadTask task = new MediaDownloadTask(this);
		task.setShowDialog(false);
		task.setOnDownloadSuccessListener(new QRCodeShowSuccessListener(this));
		task.setOnDownloadFailListener(new QRCodeShowFailListener(this));
		// The arguments are the source URL (server base plus QR_IMAGE), then the local target
		// path.
		task.execute(SysConfig.getServerURL() + QR_IMAGE, getLocalPath());
	}
}
