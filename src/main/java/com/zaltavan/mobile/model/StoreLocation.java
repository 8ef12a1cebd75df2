/*
 * getFee overrides the parent and returns distance, so setDistance is how the fee is set. Calls to
 * getFee on this type return distance, not anything FreeShippingRule stores itself. name is stored
 * only.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

/** A store's delivery fee (JSON "deliverFee"), read as a FreeShippingRule: distance is the fee. */
public class StoreLocation extends FreeShippingRule implements Serializable {

	private static final long serialVersionUID = 1L;

	private double distance;
	private String name;

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	@Override
	public double getFee() {
		return distance;
	}

	public void setName(String name) {
		this.name = name;
	}
}
