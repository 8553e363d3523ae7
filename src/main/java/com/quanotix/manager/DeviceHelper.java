/*
 * Static helpers that read the app version name, the device model and the current screen size in
 * pixels.
 */
package com.quanotix.manager;

import android.content.Context;
import android.os.Build;

import com.quanotix.entity.DeviceInfo;

/**
 * 设备与屏幕信息
 */
public class DeviceHelper {

	/** 应用版本与机型 */
	public static DeviceInfo getDeviceInfo(Context ctx) {
		DeviceInfo info = new DeviceInfo();
		// Any failure in the package lookup leaves the version as "" instead of throwing to the
		// caller.
		try {
			info.setVersion(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
		} catch (Exception e) {
			info.setVersion("");
		}
		info.setModelNo(Build.MODEL);
		return info;
	}

	public static int getScreenWidth(Context ctx) {
		// Raw pixels from the resources' display metrics, not density-independent units.
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}
}
