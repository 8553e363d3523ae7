/*
 * Updates the activity's currentUrl both when a navigation is intercepted and when a page starts,
 * and keeps every load inside the WebView. On a load error it clears the WebView through the
 * activity and makes the activity's errorLayout visible.
 */
package com.quanotix.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 记录当前地址，加载失败时显示重试
 */
class PaymentWebViewClient extends WebViewClient {

	private final WebViewPaymentActivity activity;

	PaymentWebViewClient(WebViewPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.currentUrl = url;
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.currentUrl = url;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.clearWebView();
		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
