/*
 * Passes each location result straight to WelcomeActivity.onLocationReceived, with no filtering
 * here.
 */
package com.quanotix.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 欢迎界面定位回调
 */
class WelcomeLocationListener implements BDLocationListener {

	private final WelcomeActivity activity;

	WelcomeLocationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.onLocationReceived(location);
	}
}
