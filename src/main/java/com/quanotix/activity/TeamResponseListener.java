/*
 * Loads the reply's HTML content into the activity's webView when the reply's error code is -1;
 * otherwise it toasts the reply's message. Any Activity that has that view can use it.
 */
package com.quanotix.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.android.volley.Response;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.sqjrl.R;

import org.json.JSONObject;

/**
 * 把服务器返回的页面 content 显示在界面的 webView 里
 */
class TeamResponseListener implements Response.Listener<JSONObject> {

	private final Activity activity;

	TeamResponseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Only code -1 takes the display branch. The HTML uses DOMAIN as its base, so relative
		// links resolve against the server.
		if (JSONManager.getError(response) == -1) {
			((WebView) activity.findViewById(R.id.webView)).loadDataWithBaseURL(DataHandler.DOMAIN,
					response.optString("content"), "text/html", "utf-8", null);
		} else {
			ToastManager.showShort(activity, JSONManager.getMsg(response));
		}
	}
}
