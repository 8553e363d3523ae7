/*
 * Wraps a Baidu LocationClient: callers register listeners, build and apply an option, then start
 * and stop updates.
 */
package com.quanotix.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDLocationListener;

/**
 * 定位：百度定位客户端的封装
 */
public class LocationTracker {

	private LocationClient client;

	public LocationTracker(Context ctx) {
		// Uses the application context, so the client holds no reference to the calling activity.
		client = new LocationClient(ctx.getApplicationContext());
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	/** 每 5 秒定位一次，需要地址 */
	public LocationClientOption createOption() {
		// Only builds the option; it takes effect once it is passed to applyOption.
		LocationClientOption option = new LocationClientOption();
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		return option;
	}

	public void applyOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
