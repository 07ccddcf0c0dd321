/*
 * Shows a ShareBO passed in the intent: its text in an editable field and its first picture. It
 * then sends them through WeixinShareTool or SohuShareTool. onCreate either treats the local
 * picture as ready at once or downloads the first picture URL to that local path, and both routes
 * end in ShareDownloadSuccessListener. onClick checks the file again at send time, so a picture
 * that never arrived falls back to a text share.
 */
package cn.com.pelrara.publicinspect.share;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ShareDownloadFailListener;
import cn.com.pelrara.publicinspect.ShareDownloadSuccessListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.sharetools.IShareTools;
import cn.com.pelrara.publicinspect.sharetools.SohuShareTool;
import cn.com.pelrara.publicinspect.sharetools.WeixinShareTool;

import java.io.File;

/**
 * 分享页面：显示分享文字和第一张图片（本地没有时先下载），分享到微信或搜狐微博。参数 shareBO
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
	public ShareBO shareBO;
	private ImageView picView;
	private EditText contentEdit;

	/**
	 * Static accessor that gives code outside this class the private picture view.
	 */
	public static ImageView getPicView(ShareActivity activity) {
		return activity.picView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		// The extra is required, because a missing shareBO makes the setText call below throw.
		shareBO = (ShareBO) getIntent().getSerializableExtra("shareBO");
		picView = (ImageView) findViewById(R.id.share_pic);
		contentEdit = (EditText) findViewById(R.id.share_edit);
		contentEdit.setText(shareBO.getContent());
		findViewById(R.id.share_back).setOnClickListener(this);
		findViewById(R.id.share_weixin).setOnClickListener(this);
		findViewById(R.id.share_sohu).setOnClickListener(this);
		String pic = getPicPath();
		if (pic != null && new File(pic).exists()) {
			new ShareDownloadSuccessListener(this).doWhenDownloadSuccess();
		} else if (pic != null && shareBO.getPicUrlList() != null && !shareBO.getPicUrlList().isEmpty()) {
			MediaDownloadTask task = new MediaDownloadTask(this);
			task.setShowDialog(false);
			task.setOnDownloadSuccessListener(new ShareDownloadSuccessListener(this));
			task.setOnDownloadFailListener(new ShareDownloadFailListener(this));
			task.execute(shareBO.getPicUrlList().get(0), pic);
		}
	}

	private String getPicPath() {
		return shareBO.getPicList() == null || shareBO.getPicList().isEmpty() ? null : shareBO.getPicList().get(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_back) {
			finish();
			return;
		}
		// Any non-back click that is not the Weixin button picks SohuShareTool.
		IShareTools tool = v.getId() == R.id.share_weixin ? new WeixinShareTool(this) : new SohuShareTool(this);
		tool.register();
		String content = contentEdit.getText().toString();
		String pic = getPicPath();
		if (pic != null && new File(pic).exists()) {
			tool.sendPic(pic, content, shareBO.getTitle());
		} else {
			// Without a picture, the edited text is passed as both the first and the description
			// argument.
			tool.sendText(content, content, shareBO.getTitle());
		}
	}
}
