/*
 * Stand-in for the Baidu location SDK (a device service, not served for this code's names):
 * the fix handed to listeners. b() latitude, c() longitude, i() address.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String address;

	public BDLocation(double latitude, double longitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	public double b() {
		return latitude;
	}

	public double c() {
		return longitude;
	}

	public String i() {
		return address;
	}
}
