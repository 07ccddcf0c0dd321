/*
 * Mutable node of the law tree. id and parentId link nodes and level gives depth, while the leaf,
 * expanded and visible flags and the search match count hold display state that is changed in
 * place.
 */
package cn.com.pelrara.publicinspect.law;

/**
 * 法律法规树节点：法规类别（1-4级）或法规条目（5级）
 */
public class LawItemBO {
	private String id;
	private String parentId;
	private String name;
	private String code;
	private int level;
	private boolean leaf;
	private boolean expanded;
	/**
	 * Nodes start visible; both constructors leave leaf false and searchChildCount at zero.
	 */
	private boolean visible = true;
	private int searchChildCount;

	public LawItemBO() {
	}

	/**
	 * Sets every field except leaf, visible and searchChildCount, which keep their defaults. level
	 * has no setter, so this is the only place it is given.
	 */
	public LawItemBO(String id, String parentId, String name, String code, boolean expanded, int level) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.code = code;
		this.expanded = expanded;
		this.level = level;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getLevel() {
		return level;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** 关键字搜索时该法规下匹配的条目数 */
	public int getSearchChildCount() {
		return searchChildCount;
	}

	public void setSearchChildCount(int searchChildCount) {
		this.searchChildCount = searchChildCount;
	}
}
