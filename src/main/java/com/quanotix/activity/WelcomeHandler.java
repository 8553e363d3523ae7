/*
 * Opens MainActivity2 and finishes the welcome screen on the first message, whatever its what
 * value. The isFinishing check turns any later message into a no-op.
 */
package com.quanotix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 欢迎界面跳转：0 游客，1 已登录，都打开主界面并关闭欢迎界面
 */
class WelcomeHandler extends Handler {

	private final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 跳过与倒计时各发一次，只跳转一次
		if (activity.isFinishing()) {
			return;
		}
		activity.startActivity(new Intent(activity, MainActivity2.class));
		activity.finish();
	}
}
