/*
 * Holds display and build details of a device: pixel width and height, density, model, several
 * version strings and a build time. The setters store values as given without checks, so anything
 * never set stays 0 or null.
 */
package com.quanotix.entity;

public class DeviceInfo {

	// 分辨率宽度
	private int deviceWidth;
	// 分辨率高度
	private int deviceHeight;
	// osapk版本
	private String sdk;
	// 壳版本
	private String release;
	// app版本
	private String version;
	// 手机型号
	private String modelNo;
	// 密度
	private float density;
	// 一个版本的构建日期
	private String time;
	
	public float getDensity() {
		return density;
	}

	/*** getter&&setter */
	public int getDeviceHeight() {
		return deviceHeight;
	}

	public int getDeviceWidth() {
		return deviceWidth;
	}

	public String getModelNo() {
		return modelNo;
	}

	public String getRelease() {
		return release;
	}

	public String getSdk() {
		return sdk;
	}

	public String getTime() {
		return time;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Density is a float, unlike the int pixel sizes, so fractional factors are kept.
	 */
	public void setDensity(float density) {
		this.density = density;
	}
	
	public void setDeviceHeight(int deviceHeight) {
		this.deviceHeight = deviceHeight;
	}

	public void setDeviceWidth(int deviceWidth) {
		this.deviceWidth = deviceWidth;
	}

	public void setModelNo(String modelno) {
		this.modelNo = modelno;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public void setTime(String time) {

		this.time = time;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
