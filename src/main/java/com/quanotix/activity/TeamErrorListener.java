/*
 * Toasts a timeout or generic network message when a page load fails. It accepts any Activity, so
 * WorkEnvironmentErrorListener reuses it unchanged.
 */
package com.quanotix.activity;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quanotix.engine.DataHandler;
import com.quanotix.manager.ToastManager;

/**
 * 页面加载失败时提示
 */
class TeamErrorListener implements Response.ErrorListener {

	private final Activity activity;

	TeamErrorListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastManager.showShort(activity, DataHandler.getErrorMsg(error));
	}
}
