/*
 * A holder for one menu entry: a title, a resource id, a hint and a content ViewGroup, all set in
 * the constructor and read through getters. The fields are package-private, so other code in this
 * package can also read or change them directly.
 */
package cn.com.pelrara.publicinspect.widget;

import android.view.ViewGroup;

public class MenuItemBO
{
	String title;
	int resID;
	String hint;
	ViewGroup contentView;
	public MenuItemBO(String title, int resID, String hint, ViewGroup contentView) {
		super();
		this.title = title;
		this.resID = resID;
		this.hint = hint;
		this.contentView=contentView;
	}
	
	public String getTitle() {
		return title;
	}

	public ViewGroup getContentview() {
		return contentView;
	}
	
	public int getResID() {
		return resID;
	}

	public String getHint() {
		return hint;
	}
	
	
	
}
