/*
 * Passes each location result straight to SwitchActivity.onLocationReceived, with no filtering
 * here.
 */
package com.quanotix.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 引导界面定位回调
 */
class SwitchLocationListener implements BDLocationListener {

	private final SwitchActivity activity;

	SwitchLocationListener(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.onLocationReceived(location);
	}
}
