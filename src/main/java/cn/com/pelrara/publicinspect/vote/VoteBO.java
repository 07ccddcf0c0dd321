/*
 * Plain value pair of an item name and a vote count, with a constructor that sets both and a
 * getter and setter for each.
 */
package cn.com.pelrara.publicinspect.vote;

public class VoteBO {
	private String itemName = "";
	private int count = 0;
	
	public VoteBO(String itemName, int count) {
		super();
		this.itemName = itemName;
		this.count = count;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
