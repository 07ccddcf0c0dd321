/*
 * Serializable record for one car park, filled by Gson from the "list" array in
 * ParkListActivity.fetchParks. With the default field naming used there, each JSON key must match
 * a field name exactly.
 */
package cn.com.pelrara.publicinspect.service;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Relies on the implicit no-arg constructor, which lets Gson create instances; keys absent from
 * the JSON leave fields at their Java defaults.
 */
public class ParkDetailBO implements Serializable {
	private static final long serialVersionUID = -8573028494170139281L;
	/**
	 * A missing parkID reads as 0, which cannot be told apart from a real 0; the same holds for
	 * every int and double field here.
	 */
	private int parkID;
	private String parkName;
	private String parkCode;
	private int parkType;
	private String responsible;
	private String responseTel;
	private String consultTel;
	private String address;
	/**
	 * Coordinates are plain doubles that default to 0.0 when absent; nothing here checks their
	 * range.
	 */
	private double coordinateX;
	private double coordinateY;
	/**
	 * Unlike the two coordinates, this value is kept as text and is not parsed here.
	 */
	private String coordinateEntrance;
	private String rateInfo;
	private String introduce;
	private String remark;

	/**
	 * Two independent counters; nothing here ties spaceCount to totalCount or stops negative
	 * values.
	 */
	private int spaceCount;
	private int totalCount;
	/**
	 * Amounts are BigDecimal, so decimal values stay exact. They are null when the JSON omits
	 * them, so check for null before doing arithmetic.
	 */
	private BigDecimal should;
	private BigDecimal pay;
	private BigDecimal freeMoney;
	/**
	 * outletFlow and entranceFlow are ints; a JSON value outside the int range makes Gson fail the
	 * whole parse, which fetchParks turns into null.
	 */
	private int outletFlow;
	private int entranceFlow;
	private String imageName;
	private String fullImage;

	public int getParkID() {
		return parkID;
	}

	public void setParkID(int parkID) {
		this.parkID = parkID;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public int getParkType() {
		return parkType;
	}

	public void setParkType(int parkType) {
		this.parkType = parkType;
	}

	public String getResponsible() {
		return responsible;
	}

	public void setResponsible(String responsible) {
		this.responsible = responsible;
	}

	public String getResponseTel() {
		return responseTel;
	}

	public void setResponseTel(String responseTel) {
		this.responseTel = responseTel;
	}

	public String getConsultTel() {
		return consultTel;
	}

	public void setConsultTel(String consultTel) {
		this.consultTel = consultTel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getCoordinateX() {
		return coordinateX;
	}

	public void setCoordinateX(double coordinateX) {
		this.coordinateX = coordinateX;
	}

	public double getCoordinateY() {
		return coordinateY;
	}

	public void setCoordinateY(double coordinateY) {
		this.coordinateY = coordinateY;
	}

	public String getCoordinateEntrance() {
		return coordinateEntrance;
	}

	public void setCoordinateEntrance(String coordinateEntrance) {
		this.coordinateEntrance = coordinateEntrance;
	}

	public String getRateInfo() {
		return rateInfo;
	}

	public void setRateInfo(String rateInfo) {
		this.rateInfo = rateInfo;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSpaceCount() {
		return spaceCount;
	}

	public void setSpaceCount(int spaceCount) {
		this.spaceCount = spaceCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public BigDecimal getShould() {
		return should;
	}

	public void setShould(BigDecimal should) {
		this.should = should;
	}

	public BigDecimal getPay() {
		return pay;
	}

	public void setPay(BigDecimal pay) {
		this.pay = pay;
	}

	public int getOutletFlow() {
		return outletFlow;
	}

	public void setOutletFlow(int outletFlow) {
		this.outletFlow = outletFlow;
	}

	public int getEntranceFlow() {
		return entranceFlow;
	}

	public void setEntranceFlow(int entranceFlow) {
		this.entranceFlow = entranceFlow;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getFullImage() {
		return fullImage;
	}

	public void setFullImage(String fullImage) {
		this.fullImage = fullImage;
	}

	/**
	 * The freeMoney accessors sit after the image ones but follow the same null-when-absent rule
	 * as the other BigDecimal amounts.
	 */
	public BigDecimal getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(BigDecimal freeMoney) {
		this.freeMoney = freeMoney;
	}

}
