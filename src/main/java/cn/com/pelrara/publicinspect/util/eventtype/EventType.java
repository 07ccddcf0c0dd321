package cn.com.pelrara.publicinspect.util.eventtype;

import java.util.ArrayList;

/**
 * 事件类别，可包含子类别
 */
public class EventType {
	private String eventId;
	private String uniquecode;
	private String eventName;
	private ArrayList<EventType> children;

	/**
	 * @return 返回 eventName。
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @param eventName
	 *            设置 eventName。
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @return 返回 uniquecode。
	 */
	public String getUniquecode() {
		return uniquecode;
	}

	/**
	 * @param uniquecode
	 *            设置 uniquecode。
	 */
	public void setUniquecode(String uniquecode) {
		this.uniquecode = uniquecode;
	}

	/**
	 * @return 返回 iD。
	 */
	public String getID() {
		return eventId;
	}

	/**
	 * @param iD
	 *            设置 iD。
	 */
	public void setID(String iD) {
		this.eventId = iD;
	}

	/**
	 * 返回子节点
	 */
	public ArrayList<EventType> getChildren() {
		// Returns the stored list itself, so changes made by a caller show up in this node.
		return children;
	}

	/**
	 * 设置子节点
	 * 
	 * @param children
	 */
	public void setChildren(ArrayList<EventType> children) {
		// Keeps the given list without copying it; passing null makes the node a leaf.
		this.children = children;
	}

}
