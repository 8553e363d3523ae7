/*
 * Singleton that reads the launch ad settings from the private app_config preferences. Each key
 * falls back to its bundled resource default when it is absent. The preferences are read on every
 * call, so newly stored values apply to the next read.
 */
package com.quanotix.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanotix.sqjrl.R;

/**
 * 启动广告设置：偏好 "app_config" 中的值，没有时用随应用发布的 res/values/config.xml
 */
public class AppConfig {

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("app_config", Context.MODE_PRIVATE);
	}

	/** 广告图片在服务器上的路径，空为无广告 */
	public String getAdImagePath(Context ctx) {
		return prefs(ctx).getString("adImagePath", ctx.getString(R.string.ad_image_path));
	}

	/** 广告显示秒数 */
	public int getAdSeconds(Context ctx) {
		return prefs(ctx).getInt("adSeconds", ctx.getResources().getInteger(R.integer.ad_seconds));
	}

	/** 点击广告打开的链接 */
	public String getAdClickUrl(Context ctx) {
		return prefs(ctx).getString("adClickUrl", ctx.getString(R.string.ad_click_url));
	}
}
