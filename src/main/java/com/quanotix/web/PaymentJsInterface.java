/*
 * Bridges the result page to WebViewPaymentActivity. showResult moves to the UI thread, parses the
 * page's JSON, and stores the result dialog in activity.dialog before showing it. Confirming
 * returns msg, error and the full JSON with PayManager.PROCESSED and finishes, without the refresh
 * broadcast the pay bridge sends. Failed parsing shows the activity's own error dialog. readResult
 * is static and shared with PayJsInterface.
 */
package com.quanotix.web;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.quanotix.manager.UIManager;
import com.quanotix.sq.PayManager;

import org.json.JSONObject;

/**
 * 页面中的 window.localObj：读取结果页面里的 JSON，确认后带 PayManager.PROCESSED 返回
 */
class PaymentJsInterface {

	final WebViewPaymentActivity activity;

	PaymentJsInterface(WebViewPaymentActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void showResult(final String html) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final JSONObject json = readResult(html);
				if (json == null) {
					activity.showDialog("无法读取处理结果");
					return;
				}
				activity.dialog = UIManager.getCommonDialog(activity, json.optString("msg"),
						new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("msg", json.optString("msg"));
								intent.putExtra("error", json.optInt("error"));
								intent.putExtra("returnData", json.toString());
								activity.setResult(PayManager.PROCESSED, intent);
								activity.finish();
							}
						});
				activity.dialog.show();
			}
		});
	}

	/**
	 * 结果页面里的 JSON，读不出时为 null
	 */
	static JSONObject readResult(String html) {
		try {
			// Takes the text from the first '{' to the last '}', inclusive: "<p>{"error":-1}</p>"
			// yields {"error":-1}. With no '{', indexOf gives -1 and substring throws. A missing
			// '}', a '}' before the '{', invalid JSON or a null html also throw, and the catch
			// turns each of these into null.
			return new JSONObject(html.substring(html.indexOf('{'), html.lastIndexOf('}') + 1));
		} catch (Exception e) {
			return null;
		}
	}
}
