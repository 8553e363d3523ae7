package com.quanotix.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.e_2;

/**
 * 引导界面定位回调
 */
class SwitchLocationListener implements e_2 {

	private final SwitchActivity activity;

	SwitchLocationListener(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.onLocationReceived(location);
	}
}
