/*
 * Holds one banner image for the Banner widget. Its values are filled in through setters, and
 * showIn draws it when the banner displays the page.
 */
package cn.com.pelrara.publicinspect.home.Model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.util.img.UImageloader;

import com.youth.banner.Banner;

/**
 * 轮播图的一张图片：类型0为内存中的图片，类型1为从服务端地址加载的图片
 */
public class BannerImageSource implements Banner.ImageSource {
	private int sourceType;
	private Drawable imageDrawable;
	private String imageUrl;

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setImageDrawable(Drawable imageDrawable) {
		this.imageDrawable = imageDrawable;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public void showIn(ImageView page) {
		// Only type 1 loads from imageUrl. Any other type, including the default 0, sets
		// imageDrawable, which may still be null.
		if (sourceType == 1)
			UImageloader.load(imageUrl, page);
		else
			page.setImageDrawable(imageDrawable);
	}
}
