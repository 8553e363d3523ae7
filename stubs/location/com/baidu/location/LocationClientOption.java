/*
 * Stand-in for the Baidu location SDK: how often a fix is asked for, and whether it carries an address.
 */
package com.baidu.location;

public class LocationClientOption {

	int scanSpan = 1000;
	boolean needAddress;

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
