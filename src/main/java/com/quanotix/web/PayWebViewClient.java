/*
 * Keeps every link inside the WebView. When a page whose URL contains /front/PaymentAction
 * finishes loading, it injects JavaScript that passes the inner HTML of the page's html element to
 * window.localObj.showResult.
 */
package com.quanotix.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面在 WebView 内打开；结果页面加载完后交给 window.localObj 读取
 */
class PayWebViewClient extends WebViewClient {

	PayWebViewClient(WebViewPayActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (url.contains("/front/PaymentAction")) {
			view.loadUrl("javascript:window.localObj.showResult(document.getElementsByTagName('html')[0].innerHTML);");
		}
	}
}
