/*
 * As a Runnable, sends a GET for OPT 230 with the activity's response and error listeners. It uses
 * a newly created request queue, not the activity's own.
 */
package com.quanotix.activity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.engine.DataHandler;

/**
 * 请求团队介绍页面（OPT 230）
 */
class TeamLoadCallback implements Runnable {

	private final TeamInfoActivity activity;

	TeamLoadCallback(TeamInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Volley.newRequestQueue(activity).add(new JsonObjectRequest(DataHandler.getBuildUrl(
				DataHandler.getParameters("230")), null, activity.responseListener, activity.errorListener));
	}
}
