/*
 * Plain data holder for one cell of the more-page grid: a title, an icon resource id and a
 * function type, each set through a setter. Unset fields stay null or 0.
 */
package cn.com.pelrara.publicinspect.home.Model;

/**
 * “更多”页面中的一个功能格：标题、图标和功能类型
 */
public class MoreGridBO {
	private String title;
	private int imageResoureceID;
	private int gridType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageResoureceID() {
		return imageResoureceID;
	}

	public void setImageResoureceID(int imageResoureceID) {
		this.imageResoureceID = imageResoureceID;
	}

	public int getGridType() {
		return gridType;
	}

	public void setGridType(int gridType) {
		this.gridType = gridType;
	}
}
