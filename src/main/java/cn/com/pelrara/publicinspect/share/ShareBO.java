/*
 * Serializable holder of one share's data, so it can travel as an intent extra. The lists and
 * strings are stored as given without copying, and the getters return those same references.
 */
package cn.com.pelrara.publicinspect.share;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享的数据：本地图片、图片地址、分享文字和标题。
 */
public class ShareBO implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<String> picList;
	private ArrayList<String> picUrlList;
	private String content;
	private String title;

	public ShareBO(ArrayList<String> picList, ArrayList<String> picUrlList, String content, String title, String url) {
		this.picList = picList;
		this.picUrlList = picUrlList;
		this.content = content;
		this.title = title;
	}

	public ArrayList<String> getPicList() {
		return picList;
	}

	public ArrayList<String> getPicUrlList() {
		return picUrlList;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}
}
