/*
 * Maps message what codes to actions. Code 1 shows a timeout dialog, code 2 sets
 * PayManager.PROCESSED as the result without finishing the activity, and any other code is
 * ignored.
 */
package com.quanotix.web;

import android.os.Handler;
import android.os.Message;

import com.quanotix.sq.PayManager;

/**
 * 支付页面消息：1 超时，2 托管平台已返回（处理中）
 */
class PaymentHandler extends Handler {

	private final WebViewPaymentActivity activity;

	PaymentHandler(WebViewPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showDialog("网络连接超时，请稍后重试");
		} else if (msg.what == 2) {
			activity.setResult(PayManager.PROCESSED);
		}
	}
}
