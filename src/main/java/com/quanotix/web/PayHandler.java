/*
 * A Handler subclass that overrides nothing, so messages sent to it are dropped.
 */
package com.quanotix.web;

import android.os.Handler;

/**
 * 支付页面的 Handler
 */
class PayHandler extends Handler {

	PayHandler(WebViewPayActivity activity) {
	}
}
