/*
 * Holds one report category row: its type id, icon drawable resource, name, hint and page type.
 * ReportHomeActivity builds these and reads them through the getters to fill rows and launch
 * ReportActivity.
 */
package cn.com.pelrara.publicinspect.report;

public class SheetItemBO {
	int typeId;
	int icon;
	String name;
	String hint;
	int pageType;

	public SheetItemBO(int itemID, int resourceID, String name, String hint,
			int pageType) {
		this.typeId = itemID;
		this.icon = resourceID;
		this.name = name;
		this.hint = hint;
		this.pageType = pageType;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getHint() {
		return hint;
	}

	public int getTypeID() {
		return typeId;
	}

	public int getPageType() {
		return pageType;
	}

}
