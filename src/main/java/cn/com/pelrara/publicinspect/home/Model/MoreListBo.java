/*
 * Plain data holder for one group on the more page: a title and an icon resource id, both set
 * through setters.
 */
package cn.com.pelrara.publicinspect.home.Model;

/**
 * “更多”页面中的一个分组：标题和图标
 */
public class MoreListBo {
	private String title;
	private int imageResource;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageResource() {
		return imageResource;
	}

	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}
}
