/*
 * Receives the result page's HTML from page JavaScript, parses the embedded JSON with
 * PaymentJsInterface.readResult, and shows the result in a dialog. The WebView's JavaScript bridge
 * calls showResult off the UI thread, so all the work is posted to the activity's UI thread. JSON
 * that cannot be read gives an error dialog. Confirming a readable result returns msg, error and
 * the whole JSON with PayManager.PROCESSED, broadcasts a refresh_user intent, and finishes the
 * activity.
 */
package com.quanotix.web;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.quanotix.manager.UIManager;
import com.quanotix.sq.PayManager;

import org.json.JSONObject;

/**
 * 页面中的 window.localObj：读取结果页面里的 JSON，确认后带 PayManager.PROCESSED 返回并通知刷新用户
 */
class PayJsInterface {

	final WebViewPayActivity activity;

	PayJsInterface(WebViewPayActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void showResult(final String html) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final JSONObject json = PaymentJsInterface.readResult(html);
				if (json == null) {
					UIManager.getCommonDialog(activity, "无法读取处理结果", null).show();
					return;
				}
				UIManager.getCommonDialog(activity, json.optString("msg"), new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("msg", json.optString("msg"));
						intent.putExtra("error", json.optInt("error"));
						intent.putExtra("returnData", json.toString());
						activity.setResult(PayManager.PROCESSED, intent);
						activity.sendBroadcast(new Intent("com.quanotix.refresh_user"));
						activity.finish();
					}
				}).show();
			}
		});
	}
}
