/*
 * Serializable value object for one service point. ServicePOIDAO fills it from a server row, and
 * the list screen passes it to the map screen inside an ArrayList Intent extra.
 */
package cn.com.pelrara.publicinspect.convenienceservice;

import java.io.Serializable;

/**
 * 便民服务点：RW is the server's row index used for paging, coordX/coordY are latitude and
 * longitude in millionths of a degree (as GeoPoint takes them).
 */
public class ServicePOIBO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 4406372011934318213L;
	private int rowIndex;
	private String name;
	private String address;
	private String tel;
	/**
	 * Set from the row's X element by ServicePOIDAO, with 0 passed as the default.
	 */
	private int coordX;
	private int coordY;

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getCoordX() {
		return coordX;
	}

	public void setCoordX(int coordX) {
		this.coordX = coordX;
	}

	public int getCoordY() {
		return coordY;
	}

	public void setCoordY(int coordY) {
		this.coordY = coordY;
	}
}
