/*
 * Holds tracking data for one shipment: carrier, estimated arrival, tracking number, a numeric
 * status and a package count. packageCount can be written but has no getter, and status is a bare
 * int whose codes are not defined here.
 */
package com.zaltavan.mobile.model;

public class Shipment {

	private String carrier;
	private String eta;
	private int packageCount;
	private int status;
	private String trackingNo;

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getEta() {
		return eta;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	public void setPackageCount(int packageCount) {
		this.packageCount = packageCount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTrackingNo() {
		return trackingNo;
	}

	public void setTrackingNo(String trackingNo) {
		this.trackingNo = trackingNo;
	}
}
