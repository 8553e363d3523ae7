/*
 * As a Runnable, sends a GET for OPT 231 with the activity's response and error listeners. It uses
 * the activity's own requestQueue.
 */
package com.quanotix.activity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.engine.DataHandler;

/**
 * 请求工作环境页面（OPT 231）
 */
class WorkEnvironmentLoadCallback implements Runnable {

	private final WorkEnvironmentActivity activity;

	WorkEnvironmentLoadCallback(WorkEnvironmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestQueue.add(new JsonObjectRequest(DataHandler.getBuildUrl(
				DataHandler.getParameters("231")), null, activity.responseListener, activity.errorListener));
	}
}
